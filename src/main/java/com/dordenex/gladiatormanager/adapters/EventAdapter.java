/*
 * Supplies Event rows to an AdapterView. It inflates event_list_layout only when no recycled view
 * is offered. It then binds the row through an EventListViewHolder built with the world's current
 * week and leagues, so the timing label and league icon are computed against the world at call
 * time.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Event;

import java.util.ArrayList;

public class EventAdapter extends BaseAdapter {
	private final World _world;
	private ArrayList<Event> _data;
	private final Context _c;
	
    public EventAdapter(Context context, ArrayList<Event> a, World world) {
        _data = a;
        _world = world;
        _c = context;
    }

    public int getCount() {
        return _data.size();
    }

    public Object getItem(int position) {
        return _data.get(position);
    }

    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever the list order changes.
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        
        Event o = _data.get(position);
        if (vi == null)
        {
	        LayoutInflater vi1 = (LayoutInflater)_c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        vi = vi1.inflate(R.layout.event_list_layout, null); 
	        
	        vi.setTag( new EventListViewHolder(vi, _c, o, _world.getWeek(), _world.getLeagues()));
        }
    	
        // A new holder is built on every call, including for recycled views, so the row shows this
        // position's event rather than the one the view displayed before.
        EventListViewHolder view_holder = new EventListViewHolder(vi, _c, o, _world.getWeek(), _world.getLeagues());
        vi.setTag(view_holder);
        
        view_holder.name.setText(o.getName());

        return vi;
    }
}
