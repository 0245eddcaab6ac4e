/*
 * Shows every trait in allTraits as a row and marks which ones also appear in addedTraits. getView
 * reuses or inflates the row and builds a new ManagedTraitListViewHolder for each call with that
 * flag.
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

public class ManagedTraitAdapter extends BaseAdapter {

    private final ArrayList<Trait> allTraits;
    private final ArrayList<Trait> addedTraits;

    private final Context _c;

    public ManagedTraitAdapter(Context c, ArrayList<Trait> allTraits, ArrayList<Trait> addedTraits) {
        this.allTraits = allTraits;
        this._c = c;
        this.addedTraits = addedTraits;
    }
    @Override
    public int getCount() {
        return this.allTraits.size();
    }

    @Override
    public Object getItem(int i) {
        return this.allTraits.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Trait value = allTraits.get(i);

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.trait_list_layout_managed, null);
        }

        // contains compares with Trait's equals, so membership follows that method and the two
        // lists need not share instances unless it is identity.
        view.setTag(new ManagedTraitListViewHolder(view, viewGroup, _c, value, addedTraits.contains(value)));

        return view;
    }


}
