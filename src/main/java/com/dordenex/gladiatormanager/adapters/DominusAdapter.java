/*
 * Backs a grid of Dominus entries from a list kept by reference; each cell's view is handed to a
 * DominusGridViewHolder that fills it from the dominus at that position.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.world.Dominus;

import java.util.ArrayList;

/**
 * Grid of domini; each cell shows portrait, name and influence and opens the dominus details.
 */
public class DominusAdapter extends BaseAdapter {
    private final ArrayList<Dominus> _domini;
    private final Context _c;

    public DominusAdapter(Context context, ArrayList<Dominus> domini) {
        _domini = domini;
        _c = context;
    }

    @Override
    public int getCount() {
        return _domini.size();
    }

    @Override
    public Object getItem(int position) {
        return _domini.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new holder is built on every call, so a recycled cell is refilled for its new position
     * instead of keeping the previous dominus.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) _c.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.dominus_grid_layout, null);
        }

        DominusGridViewHolder vh = new DominusGridViewHolder(convertView, _c, _domini.get(position));
        convertView.setTag(vh);

        return convertView;
    }
}
