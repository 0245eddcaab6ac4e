/*
 * Shows one page of combatants as tiles in a GridView through CombatantArrayGridAdapter and, when
 * drag is enabled, lets the user drop one tile on another to reorder them. newInstance packs the
 * arguments into a Bundle, and onCreate unpacks them into fields. onCreateView inflates the layout
 * and keeps the grid, and onActivityCreated, which runs after it, builds the adapter, scrolls and
 * installs the touch listener. A drop rearranges mCombatants, the same list object the
 * ArrayAdapter was built on, then moves the player's own gladiator or beast to the matching place.
 * setMenuVisibility passes page visibility on to the adapter.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.ClipData;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.CombatantInfo;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;

import java.util.ArrayList;

public class CombatantArrayFragment extends Fragment
{
    // Store instance variables
    int mNum;
    /**
     * Grid position that is smooth-scrolled to once the adapter is set; it is 0 when there are no
     * arguments.
     */
    int scrollTo;
    GridView grid;
    ArrayList<CombatantInfo> mCombatants;
    ListType listType;
    /**
     * Null until onActivityCreated runs, which is why setMenuVisibility checks it before use.
     */
    VisibleAdapter adapter;
    /**
     * When true, the touch listener below is installed and the adapter attaches no click listeners
     * to the tiles.
     */
    boolean dragEnabled;

    // Create a new fragment with its arguments stored in a bundle
    static CombatantArrayFragment newInstance
            (int num, ArrayList<CombatantInfo> combatants, ListType listType, int scrollPosition, boolean dragEnabled)
    {
        CombatantArrayFragment fragment = new CombatantArrayFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putInt("scrollTo", scrollPosition);
        args.putParcelableArrayList("combatants", combatants);
        args.putString("listType", listType.toString());
        // The flag travels as an int 1 or 0, and onCreate treats only 1 as enabled.
        args.putInt("dragEnabled", dragEnabled ? 1 : 0);
        fragment.setArguments(args);
        return fragment;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments each field takes a default, and mCombatants stays null.
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        scrollTo = getArguments() != null ? getArguments().getInt("scrollTo") : 0;
        mCombatants = getArguments() != null ? getArguments().getParcelableArrayList("combatants") : null;
        // valueOf reads back the name written by toString in newInstance and throws if the string
        // is not a constant name.
        listType = getArguments() != null ? ListType.valueOf(getArguments().getString("listType")) : ListType.OVERVIEW;
        dragEnabled = getArguments() != null && getArguments().getInt("dragEnabled") == 1;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // When the page is hidden the adapter receives false, and its tooltip is closed.
        super.setMenuVisibility(menuVisible);
        if (adapter != null) {
            adapter.setVisible(menuVisible);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View view;

        // Inflate the layout container
        view = inflater.inflate(R.layout.fragment_pager_grid, container, false);
        // Kept in a field because the adapter is attached later, in onActivityCreated.
        grid = view.findViewById(R.id.gridView);

        // ********** Set the clipping behavior of the views **********

        // Disables clipping of child views to the bounds of the GridView (off screen views)
        grid.setClipChildren(false);
        // Clipping is turned off on both the grid and its root view, so child content can draw
        // past their edges and padding.
        grid.setClipToPadding(false);

        // Disables clipping of child views to the bounds of the parent view (off screen views)
        ((ViewGroup) view).setClipChildren(false);
        ((ViewGroup) view).setClipToPadding(false);

        return view;
    }

    private boolean shouldBeGrid() {
        return listType.equals(ListType.OVERVIEW) && mCombatants.size() > 3;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Create the custom list adapter
        CombatantArrayGridAdapter adapter = new CombatantArrayGridAdapter(this.getActivity(), R.layout.combatant_grid_tile, R.id.name, mCombatants, listType, dragEnabled);
        // The field keeps the adapter for setMenuVisibility; the local variable of the same name
        // shadows it here.
        this.adapter = adapter;
        // Assign the custom adapter to the grid
        grid.setAdapter(adapter);

        // Scroll to the currently selected combatant in the grid of combatants
        grid.smoothScrollToPosition(scrollTo);

        if (dragEnabled) {
            // On each ACTION_DOWN over a tile, drag listeners are set again on every visible
            // child, and a drag is started from the touched tile.
            grid.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        GridView gridView = (GridView) v;
                        // pointToPosition returns -1 when the touch is not over an item, and then
                        // nothing happens.
                        int pos = gridView.pointToPosition((int) event.getX(), (int) event.getY());
                        if (pos > -1) {
                            // WIRE UP THE DRAG & DROP END-POINTS
                            final int position = pos;
                            int numChildren = gridView.getChildCount();
                            // Only the children visible at touch time get listeners, and each
                            // touch replaces them, so the captured position is always the latest
                            // one.
                            for (int i = 0; i < numChildren; i++) {
                                View view = gridView.getChildAt(i);
                                view.setOnDragListener(new View.OnDragListener() {
                                    @Override
                                    public boolean onDrag(View view, DragEvent event) {
                                        switch(event.getAction()) {
                                            case DragEvent.ACTION_DRAG_STARTED:
                                                break;
                                            case DragEvent.ACTION_DRAG_ENDED:
                                                break;
                                            case DragEvent.ACTION_DRAG_LOCATION:
                                                break;
                                            case DragEvent.ACTION_DROP:
                                                // Dropped, move the dragged combatant to the drop position
                                                if (event.getLocalState() == view) {
                                                    return false;
                                                }
                                                // The local state is the tile view that was passed
                                                // to startDrag.
                                                View draggedView = (View) event.getLocalState();
                                                if (draggedView == null) {
                                                    break;
                                                }
                                                GridView gridView = (GridView) draggedView.getParent();
                                                if (gridView == null) {
                                                    break;
                                                }

                                                CombatantArrayGridAdapter adapter = (CombatantArrayGridAdapter) gridView.getAdapter();
                                                CombatantInfo draggedItem = adapter.getItem(position);
                                                // The target tile's x and y inside the grid give its
                                                // adapter position.
                                                int dropPosition = gridView.pointToPosition((int) view.getX(), (int) view.getY());

                                                // Removes the highlight set on DRAG_ENTERED.
                                                view.setBackground(null);

                                                if (dropPosition > -1) {
                                                    CombatantInfo droppedOnItem = adapter.getItem(dropPosition);
                                                    // The index is taken before the removal. With
                                                    // [A,B,C,D], dragging A onto C gives index 2, and
                                                    // after remove and add the list is [B,C,A,D], so A
                                                    // lands after C. Dragging D onto B gives index 1 and
                                                    // [A,D,B,C], so D lands before B.
                                                    int index = mCombatants.indexOf(droppedOnItem);

                                                    mCombatants.remove(draggedItem);
                                                    mCombatants.add(index, draggedItem);

                                                    // The adapter wraps mCombatants, so this redraws the
                                                    // tiles in their new order.
                                                    adapter.notifyDataSetChanged();

                                                    // The player's own gladiator or beast list is
                                                    // reordered in the same way, using the dragged
                                                    // item's place among combatants of its own type.
                                                    Player playerState = ((GladiatorApp) getActivity().getApplicationContext()).getPlayerState();
                                                    int newIndex = mCombatants.indexOf(draggedItem);
                                                    // Counts the combatants of the dragged item's type
                                                    // that come before its new place. For [G1,G2,B1]
                                                    // with G2 at index 1, one gladiator comes first, so
                                                    // playerIndex is 1.
                                                    int playerIndex = 0;
                                                    for (int i = 0; i < newIndex; i++) {
                                                        if (mCombatants.get(i).isGladiator() == draggedItem.isGladiator()) {
                                                            playerIndex++;
                                                        }
                                                    }

                                                    // Which player list is reordered depends on the type
                                                    // of the dragged item.
                                                    if (draggedItem.isGladiator()) {
                                                        // The player's object is found by id, then removed
                                                        // and re-added at playerIndex.
                                                        Gladiator gladiator = playerState.GetGladiatorById(draggedItem.getId());

                                                        playerState.GetGladiators().remove(gladiator);
                                                        playerState.GetGladiators().add(playerIndex, gladiator);
                                                    } else {
                                                        Beast beast = playerState.GetBeastById(draggedItem.getId());

                                                        playerState.GetBeasts().remove(beast);
                                                        playerState.GetBeasts().add(playerIndex, beast);
                                                    }
                                                }
                                                break;
                                            case DragEvent.ACTION_DRAG_ENTERED:
                                                // Highlight the drop target unless it is the dragged tile itself
                                                if (event.getLocalState() != view) {
                                                    // Highlights a tile that another tile is being
                                                    // dragged over.
                                                    view.setBackgroundColor(getContext().getColor(R.color.accent_green1));
                                                    return true;
                                                } else {
                                                    view.setBackground(null);
                                                    return true;
                                                }
                                            case DragEvent.ACTION_DRAG_EXITED:
                                                view.setBackground(null);
                                                return true;
                                            default:
                                                return false;
                                        }

                                        // DRAG_STARTED, DRAG_ENDED, DRAG_LOCATION and a completed
                                        // DROP all return true. A true result on DRAG_STARTED is
                                        // what keeps the view receiving events for that drag.
                                        return true;
                                    }
                                });
                            }
                            // getChildAt takes an index among visible children, so the first
                            // visible position is subtracted. For example, position 7 with 4 as
                            // the first visible gives child 3.
                            View selected = gridView.getChildAt(pos - gridView.getFirstVisiblePosition());
                            // The tile itself is passed as local state so that the drop handler
                            // can find the dragged view and its grid.
                            selected.startDrag(
                                    ClipData.newPlainText("DragData", "????"),
                                    new View.DragShadowBuilder(selected),
                                    selected, 0
                            );
                        }
                    }

                    // Returning false lets the grid still handle the touch as usual.
                    return false;
                }
            });
        }
    }
}
