/*
 * Feeds Gladiator objects to an AdapterView in one of two layouts. A grid cell is used when a
 * planner is present or the list type is TRAINING; otherwise a list row is used. The two shorter
 * constructors fill the missing listType or planner with null. Each getView call inflates only
 * when no view is recycled, then builds a new holder and stores it as the view's tag.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.IPlanner;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.world.Gladiator;

import java.util.ArrayList;

public class GladiatorAdapter extends BaseAdapter {
    private final IPlanner _planner;
    private final ArrayList<Gladiator> _data;
    private final Context _c;
    private final ListType _listType;

    public GladiatorAdapter(Context context, ArrayList<Gladiator> a, ListType listType) {
        // With no planner, this constructor gives the grid only when listType is TRAINING.
        this(context,a,listType,null);
	}

    public GladiatorAdapter(Context context, ArrayList<Gladiator> a, IPlanner planner) {
        // listType is null here, so the layout depends only on whether planner is non-null.
        this(context,a,null,planner);
    }

    public GladiatorAdapter(Context context, ArrayList<Gladiator> a, ListType listType, IPlanner planner) {
        _data = a;
        _c = context;
        _listType = listType;
        _planner = planner;
    }

    public int getCount() {
        return _data.size();
    }
    
    public Object getItem(int position) {
        return _data.get(position);
    }
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        // A planner wins over the list type: any non-null planner gives the grid, and without one
        // only TRAINING does.
        if(_planner != null || _listType == ListType.TRAINING)
            return gridView(position, convertView, parent);
        else
            return listView(position, convertView, parent);
    }

    private View listView(int position, View convertView, ViewGroup parent){
        View vi = convertView;

        Gladiator o = _data.get(position);
        if (vi == null)
        {
            LayoutInflater inflator = (LayoutInflater)_c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated without a parent, so the root element's XML layout params are
            // not applied.
            vi = inflator.inflate(R.layout.gladiator_list_layout, null);
        }

        GladiatorListViewHolder view_holder = new GladiatorListViewHolder(vi, parent, _c, o, _listType);
        vi.setTag( view_holder);

        return vi;
    }

    private View gridView(int position, View convertView, ViewGroup parent){
        View vi = convertView;

        Gladiator o = _data.get(position);
        if (vi == null)
        {
            LayoutInflater inflator = (LayoutInflater)_c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflator.inflate(R.layout.gladiator_grid_layout, null);
        }

        GladiatorGridViewHolder view_holder = new GladiatorGridViewHolder(vi, parent, _c, o, _listType, _planner);
        // GladiatorGridViewHolder.activate casts every sibling's tag to GladiatorGridViewHolder,
        // so each grid cell must carry this tag.
        vi.setTag(view_holder);

        return vi;
    }
}
