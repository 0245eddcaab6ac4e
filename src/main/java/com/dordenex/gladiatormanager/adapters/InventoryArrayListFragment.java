/*
 * Shows one page of inventory items as a vertical list inside a pager. It follows the same
 * argument round trip as the small grid page: newInstance writes the page number, a copy of the
 * list, the list type, a stables flag and a scroll target into the bundle, and onCreate restores
 * them. onActivityCreated picks a row layout by list type, builds an InventoryArrayAdapter, sets
 * it as the list adapter and scrolls. setMenuVisibility forwards visibility to that adapter once
 * it exists.
 */
package com.dordenex.gladiatormanager.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class InventoryArrayListFragment extends ListFragment {
    int mNum;

    ListType listType;

    ArrayList<Inventory> inventory;

    boolean isStablesView;

    static InventoryArrayListFragment newInstance(int num, ArrayList<Inventory> inventory, ListType listType, boolean isStables, int scrollTo) {
        InventoryArrayListFragment f = new InventoryArrayListFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putParcelableArrayList("inventory", new ArrayList<Inventory>(inventory));
        args.putString("listType", listType.toString());
        // Encoded as 1 or 0; only 1 reads back as true.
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
        // With no arguments the defaults are page 1, a null list, OVERVIEW, false and 0.
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        inventory = getArguments() != null ? getArguments().<Inventory>getParcelableArrayList("inventory") : null;
        listType = getArguments() != null ? ListType.valueOf(getArguments().getString("listType")) : ListType.OVERVIEW;
        isStablesView = getArguments() != null && getArguments().getInt("isStablesView") == 1;
        scrollTo = getArguments() != null ? getArguments().getInt("scrollTo") : 0;
    }

    InventoryArrayAdapter adapter;

    int scrollTo;

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (adapter != null) {
            adapter.setVisible(visible);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A ListFragment with its own layout needs a ListView with the id android.R.id.list in it,
        // otherwise getListView below throws.
        View v = inflater.inflate(R.layout.fragment_pager_list, container, false);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Row layout by list type: INTRIGUE uses weapon_info_small, FORGE uses weapon_info_forge,
        // and every other type uses weapon_info.
        adapter = new InventoryArrayAdapter(getActivity(), listType.equals(ListType.INTRIGUE) ? R.layout.weapon_info_small : listType.equals(ListType.FORGE) ? R.layout.weapon_info_forge : R.layout.weapon_info, R.id.name, inventory, listType);
        setListAdapter(adapter);
        // Targets 0 and 1 leave the list at the top; a larger target selects the row before it, so
        // scrollTo 5 selects row 4.
        if (scrollTo > 1) {
            getListView().setSelection(scrollTo - 1);
        }
    }

    /**
     * Clicks on a row are ignored at the fragment level.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

    }

}
