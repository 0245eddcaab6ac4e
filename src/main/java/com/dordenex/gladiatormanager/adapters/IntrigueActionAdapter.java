/*
 * Feeds a list of intrigue actions to a grid, one cell per action. Each cell gets a new holder
 * that does the binding and the click handling, and all holders share the one planner passed in.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.IntrigueActionPlanner;
import com.dordenex.gladiatormanager.world.intrigue.IntrigueAction;

import java.util.ArrayList;

public class IntrigueActionAdapter extends BaseAdapter{
    private final ArrayList<IntrigueAction> _data;
    private final Context _c;
    private final IntrigueActionPlanner _planner;
    private ViewGroup parent;

    /**
     * The list is kept as given, not copied, so it should not be changed while the grid shows it.
     */
    public IntrigueActionAdapter(Context c, ArrayList<IntrigueAction> actions, IntrigueActionPlanner planner){
        _data = actions;
        _c=c;
        _planner = planner;
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int position) {
        return _data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntrigueAction action = _data.get(position);
        // A fresh cell layout is inflated only when the grid has no recycled view to reuse.
        if (convertView == null) {
            // Get a new instance of the row layout view
            LayoutInflater inflater = (LayoutInflater) _c.getSystemService(_c.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.intrigue_action_list_layout, null);

            convertView.setTag(new IntrigueActionGridViewHolder(convertView,parent,_c,action,_planner));
        }
        // Rebind the holder to the action at this position
        convertView.setTag(new IntrigueActionGridViewHolder(convertView,parent,_c,action,_planner));
        return convertView;
    }
}
