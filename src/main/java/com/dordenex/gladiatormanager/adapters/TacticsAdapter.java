/*
 * Feeds a list of techniques into an adapter view as tactics tiles. getView inflates the tile
 * layout when no recycled view is given, then tags the view with a new TacticViewHolder that binds
 * the technique at that position and paints its selection border. Count and items are read
 * straight from the list passed in, so changes to that list appear on the next redraw.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.TacticsActivity;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;

public class TacticsAdapter extends ArrayAdapter<Technique> {
    private TacticsActivity c;
    private ArrayList<Technique> _data;
    private AchievementData achievementData;

    public TacticsAdapter(TacticsActivity controller, ArrayList<Technique> data, AchievementData achievementData) {
        // The list is also handed to ArrayAdapter, but the overrides below read the stored
        // reference instead of the superclass copy.
        super(controller, R.layout.tactics_tile  , R.id.name, data);
        // Stores the objects we got in the constructor
        this.c = controller;
        this._data = data;
        this.achievementData = achievementData;
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Technique getItem(int position) {
        return _data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so an ID stays attached to the same technique only while the
        // list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        Technique technique = _data.get(position);


        if (itemView == null) {
            LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.tactics_tile, null);
            itemView.setTag(new TacticViewHolder(itemView, c, technique, achievementData, parent));
        }

        // A holder is built on every call, recycled view or not, so a reused view is rebound to
        // the technique at the current position.
        itemView.setTag(new TacticViewHolder(itemView, c, technique, achievementData, parent));

        return itemView;
    }
}
