/*
 * Shows one page of inventory items as a grid of small tiles inside a pager. newInstance packs the
 * page number, a copy of the list, the list type, a stables flag and a scroll target into the
 * argument bundle, and onCreate reads them back, so the settings survive when the system
 * re-creates the fragment. onCreateView only inflates the layout and turns off clipping.
 * onActivityCreated then builds the adapter over the restored list, attaches it to the grid and
 * scrolls. setMenuVisibility passes the pager's visibility on to the adapter once the adapter
 * exists.
 */
package com.dordenex.gladiatormanager.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class InventoryArrayGridSmallFragment extends Fragment {

    int mNum;
    ArrayList<Inventory> inventory;
    ListType listType;
    boolean isStablesView;

    static InventoryArrayGridSmallFragment newInstance(int num, ArrayList<Inventory> inventory, ListType listType, boolean isStables, int scrollTo) {
        InventoryArrayGridSmallFragment f = new InventoryArrayGridSmallFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        // The list is copied into a new ArrayList before it goes into the bundle, and
        // putParcelableArrayList needs Inventory to be Parcelable.
        args.putParcelableArrayList("inventory", new ArrayList<Inventory>(inventory));
        args.putString("listType", listType.toString());
        // Stored as 1 or 0; onCreate treats only 1 as true.
        args.putInt("isStablesView", isStables ? 1 : 0);
        args.putInt("scrollTo", scrollTo);
        f.setArguments(args);

        return f;
    }

    /**
     * When creating, retrieve this instance's settings from its arguments.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field falls back to a default: page 1, a null list, OVERVIEW,
        // not stables, and no scroll.
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        inventory = getArguments() != null ? getArguments().<Inventory>getParcelableArrayList("inventory") : null;
        // valueOf works only if the stored string names a ListType constant, as newInstance writes
        // it from toString.
        listType = getArguments() != null ? ListType.valueOf(getArguments().getString("listType")) : ListType.OVERVIEW;
        isStablesView = getArguments() != null && getArguments().getInt("isStablesView") == 1;
        scrollTo = getArguments() != null ? getArguments().getInt("scrollTo") : 0;
    }

    InventoryArrayGridSmallAdapter adapter;

    GridView grid;

    int scrollTo;

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // adapter stays null until onActivityCreated, so a visibility change before then is
        // dropped by this check.
        if (adapter != null) {
            adapter.setVisible(visible);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_pager_grid_small, container, false);

        grid = (GridView) v.findViewById(R.id.gridView);
        // Clipping is turned off on both the grid and its root, so tile content may draw past the
        // bounds of its cell and of the padding.
        grid.setClipChildren(false);
        grid.setClipToPadding(false);
        ((ViewGroup) v).setClipChildren(false);
        ((ViewGroup) v).setClipToPadding(false);


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new InventoryArrayGridSmallAdapter(getActivity(), R.layout.weapon_tile_small, R.id.name, inventory, listType);
        grid.setAdapter(adapter);

        // The grid scrolls only when the target index is above 12, and the selection lands 6
        // before the target; for example, scrollTo 20 selects 14, while scrollTo 12 leaves the
        // grid at the top.
        if (scrollTo > 4 * 3) {
            grid.setSelection(scrollTo - 6);
        }
    }


}
