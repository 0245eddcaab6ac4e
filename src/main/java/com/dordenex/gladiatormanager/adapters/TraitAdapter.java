/*
 * Supplies trait rows to a list view. getView inflates or reuses a row and attaches a new
 * TraitListViewHolder. It passes along the adapter's mode flags and the shared trait list, so the
 * holder can remove entries from that list or return a trait to the calling activity.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.world.Trait;

import java.util.ArrayList;

public class TraitAdapter extends BaseAdapter {

    private final Context _c;
    private final ArrayList<Trait> _traits;
    /**
     * Both flags are false unless the four-argument constructor is used, and then rows hide their
     * action button.
     */
    private boolean canRemove, canAdd = false;

    public TraitAdapter(final Context context, ArrayList<Trait> traits) {
        // The caller's list is kept by reference, so a removal made through a row changes getCount
        // on the next redraw.
        _traits = traits;
        _c = context;
    }

    public TraitAdapter(final Context context, ArrayList<Trait> traits, boolean canRemove, boolean canAdd) {
        _traits = traits;
        _c = context;
        this.canRemove = canRemove;
        this.canAdd = canAdd;
    }

    @Override
    public int getCount() {
        return _traits.size();
    }

    @Override
    public Object getItem(int position) {
        return _traits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        final Trait trait = _traits.get(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.trait_list_layout, null);
        }

        row.setTag(new TraitListViewHolder(row, parent, _c, trait, position, canRemove, canAdd, _traits));

        return row;
    }
}
