package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.AchievementData;

import java.util.ArrayList;

/**
 * Backs the upgrades grid; each cell is rebuilt from the UpgradeInfo at its position.
 */
public class UpgradeAdapter extends BaseAdapter {
    private Context context;
    private AchievementData achievementData;
    private ArrayList<UpgradeInfo> _data;

    /**
     * data is kept, not copied; the same AchievementData is handed to every cell holder.
     */
    public UpgradeAdapter(Context context, ArrayList<UpgradeInfo> data, AchievementData achievementData) {
        this.context = context;
        this._data = data;
        this.achievementData = achievementData;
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
        // Ids are positions; with the list from UpgradesActivity, position 0 is the summary cell.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so layout parameters on the tile's root element are not
            // applied.
            convertView = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.upgrade_tile, null);
        }

        // The holder builds the cell in its constructor, so a recycled view is rebuilt for the
        // item at this position.
        UpgradeViewHolder vh = new UpgradeViewHolder(convertView, context, _data.get(position), achievementData);
        convertView.setTag(vh);

        return convertView;
    }
}
