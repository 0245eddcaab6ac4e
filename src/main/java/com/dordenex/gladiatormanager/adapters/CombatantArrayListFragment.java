/*
 * Shows one page of combatants as rows in a ListView through CombatantArrayAdapter. It uses the
 * same argument Bundle pattern as the grid page, without scroll position or drag. newInstance
 * stores the arguments, onCreate reads them back, onCreateView inflates the page, and
 * onActivityCreated creates the adapter once the view exists. setMenuVisibility passes page
 * visibility on to that adapter.
 */
package com.dordenex.gladiatormanager.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.CombatantInfo;
import com.dordenex.gladiatormanager.enums.ListType;

import java.util.ArrayList;

public class CombatantArrayListFragment extends ListFragment
{
    // Store instance variables
    int mNum;
    ArrayList<CombatantInfo> mCombatants;
    ListType listType;
    /**
     * Null until onActivityCreated, so setMenuVisibility checks it first.
     */
    CombatantArrayAdapter adapter;

    // Create a new fragment with its arguments stored in a bundle
    static CombatantArrayListFragment newInstance(int num, ArrayList<CombatantInfo> combatants, ListType listType)
    {
        CombatantArrayListFragment fragment = new CombatantArrayListFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putParcelableArrayList("combatants", combatants);
        args.putString("listType", listType.toString());
        fragment.setArguments(args);
        return fragment;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        mCombatants = getArguments() != null ? getArguments().getParcelableArrayList("combatants") : null;
        // Fails with an exception if the stored string is not the name of a ListType constant.
        listType = getArguments() != null ? ListType.valueOf(getArguments().getString("listType")) : ListType.OVERVIEW;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (adapter != null) {
            adapter.setVisible(menuVisible);
        }
    }

    /**
     * ListFragment expects the inflated layout to contain a ListView with the id android:id/list,
     * which setListAdapter uses.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // Inflate the layout container
        return inflater.inflate(R.layout.fragment_pager_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Create the custom list adapter
        adapter = new CombatantArrayAdapter(this.getActivity(), listType == ListType.INTRIGUE ? R.layout.combatant_info_small : R.layout.combatant_info, R.id.name, mCombatants, listType);
        // Assign the custom adapter to the list view
        setListAdapter(adapter);
    }

    /**
     * Rows are not acted on here; a tap on a list row does nothing at this level.
     */
    @Override
    public void onListItemClick(ListView list, View view, int position, long itemId) {

    }
}
