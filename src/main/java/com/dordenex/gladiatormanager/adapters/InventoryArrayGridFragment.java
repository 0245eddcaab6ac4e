/*
 * Shows one page of inventory as a grid of large tiles. newInstance packs the item list, list
 * type, stables flag and scroll target into the arguments Bundle, and onCreate reads them back
 * with defaults when arguments are absent. The grid is inflated in onCreateView, and the
 * InventoryArrayGridAdapter is attached in onActivityCreated, so the adapter exists only after
 * that call. setMenuVisibility forwards hiding to the adapter so its tooltip closes when the page
 * leaves view.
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

public class InventoryArrayGridFragment extends Fragment {
    int mNum;
    ArrayList<Inventory> inventory;
    ListType listType;
    boolean isStablesView;
    int scrollTo;
    InventoryArrayGridAdapter adapter;
    GridView grid;

    /**
     * The list is copied into an ArrayList for putParcelableArrayList, which needs Inventory to be
     * Parcelable. The list type is stored as its string and restored with valueOf, and the boolean
     * is stored as 1 or 0.
     */
    static InventoryArrayGridFragment newInstance(int num, ArrayList<Inventory> inventory, ListType LT, boolean isStables, int scrollTo) {
        InventoryArrayGridFragment f = new InventoryArrayGridFragment();

        Bundle args = new Bundle();
        args.putInt("num", num);
        ArrayList<Inventory> parcelable = new ArrayList<>(inventory);
        args.putParcelableArrayList("inventory", parcelable);
        args.putString("listType", LT.toString());
        args.putInt("isStablesView", isStables ? 1 : 0);
        args.putInt("scrollTo", scrollTo);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each value falls back when no arguments exist: num 1, inventory null, OVERVIEW, not
        // stables, scroll target 0.
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        inventory = getArguments() != null ? getArguments().getParcelableArrayList("inventory") : null;
        listType = getArguments() != null ? ListType.valueOf(getArguments().getString("listType")) : ListType.OVERVIEW;
        isStablesView = getArguments() != null ? (getArguments().getInt("isStablesView") == 1) : false;
        scrollTo = getArguments() != null ? getArguments().getInt("scrollTo") : 0;
    }

    /**
     * Pagers call this to mark which page is current; false closes the adapter's tooltip, and
     * calls before onActivityCreated find no adapter and are ignored.
     */
    @Override
    public void setMenuVisibility(boolean b) {
        super.setMenuVisibility(b);
        if (adapter != null) adapter.setVisible(b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pager_grid_large, container, false);
        grid = (GridView) v.findViewById(R.id.gridView);
        // Clipping is turned off on the grid and its root so tile content can draw past their
        // bounds and padding.
        grid.setClipChildren(false);
        grid.setClipToPadding(false);

        ((ViewGroup)v).setClipChildren(false);
        ((ViewGroup)v).setClipToPadding(false);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because the grid only exists after onCreateView; the restored inventory list
        // becomes the adapter's backing list.
        adapter = new InventoryArrayGridAdapter(getActivity(), R.layout.weapon_tile, R.id.name, inventory, listType);
        grid.setAdapter(adapter);
        // Targets 0 to 3 leave the grid at its top; scrollTo 5, for example, selects the sixth
        // item and brings it into view.
        if (scrollTo > 3) {
            grid.setSelection(scrollTo);
        }
    }

}
