/*
 * Feeds a fixed seven-cell grid from one WeaponProficiency object. getItem maps each position to
 * one weapon's proficiency level, in the order sword, spear, axe, dagger, bow, fist, whip. getView
 * inflates the grid cell layout and passes it, with the whole data object and the position, to
 * WeaponSpecialisationGridViewHolder.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.world.WeaponProficiency;

public class WeaponSpecialisationAdapter extends BaseAdapter {

    private final Context _c;
    private final WeaponProficiency _data;
    private ViewGroup parent;

    public WeaponSpecialisationAdapter(final Context c, final WeaponProficiency data) {
        _data = data;
        _c = c;
    }

    /**
     * Positions 0 to 6 each return one weapon's level. Any other position, such as 9 or -1, falls
     * back to the sword level.
     */
    public Object getItem(int position) {
        if(position == 0 ) {
            return _data.getSwordProficiencyLevel();
        }
        if(position == 1 ) {
            return _data.getSpearProficiencyLevel();
        }
        if(position == 2 ) {
            return _data.getAxeProficiencyLevel();
        }
        if(position == 3 ) {
            return _data.getDaggerProficiencyLevel();
        }
        if(position == 4 ) {
            return _data.getBowProficiencyLevel();
        }
        if(position == 5 ) {
            return _data.getFistProficiencyLevel();
        }
        if(position == 6 ) {
            return _data.getWhipProficiencyLevel();
        }
        return _data.getSwordProficiencyLevel();
    }

    /**
     * The id is just the position, 0 to 6.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new view is inflated only when there is no view to recycle.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater)
                        _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.weapon_specialisation_grid_layout, null);
                WeaponSpecialisationGridViewHolder finishSwipeHolder = new WeaponSpecialisationGridViewHolder(convertView, parent, _c, _data, position);
                convertView.setTag(finishSwipeHolder);
            }
            // A new holder is built on every call and replaces any earlier tag. A recycled view is
            // therefore handed again to a holder with the current position.
            convertView.setTag(new WeaponSpecialisationGridViewHolder(convertView, parent, _c, _data, position));

        return convertView;
    }

    /**
     * The count is fixed at seven, one for each weapon branch in getItem.
     */
    public int getCount() {
        return 7;
    }
}
