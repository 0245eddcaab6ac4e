/*
 * Supplies list rows for a list of traits. A row is inflated only when none is recycled, but a
 * fresh holder that fills it is attached every time. An optional reincarnation level goes to every
 * holder, and the two-argument constructor uses 0, which shows no ascension details.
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

public class RedesignTraitAdapter extends BaseAdapter {
    private final Context                   _c;
    /**
     * The caller's list is kept by reference, not copied, so the count and items follow that list.
     */
    private final ArrayList<Trait>          _traits;
    private final int                       reincLevel;

    public RedesignTraitAdapter(Context context, ArrayList<Trait> traits) {
        _traits = traits;
        _c = context;
        reincLevel = 0;
    }

    public RedesignTraitAdapter(Context context, ArrayList<Trait> traits, int reincLevel) {
        _traits = traits;
        _c = context;
        this.reincLevel = reincLevel;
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final Trait data = _traits.get(position);

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.trait_list_layout_revisited, null);
        }

        // Every row gets the same reincarnation level, whatever its trait.
        RedesignTraitListViewHolder holder = new RedesignTraitListViewHolder(row, parent, _c, data, reincLevel);
        row.setTag(holder);

        return row;
    }
}
