/*
 * Feeds achievement tiles to a list widget: each position maps to one AchievementInfo in the given
 * list. getView inflates the upgrade_tile layout only when no recycled view is offered, then has
 * an AchievementViewHolder draw that position's achievement into the view and stores the holder as
 * the view's tag.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.AchievementData;

import java.util.ArrayList;

public class AchievementAdapter extends BaseAdapter {
    private Context context;
    private AchievementData achievementData;
    private ArrayList<AchievementInfo> _data;


    public AchievementAdapter(Context context, ArrayList<AchievementInfo> data, AchievementData achievementData) {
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
        // The position doubles as the item id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AchievementInfo info = this._data.get(position);


        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.upgrade_tile, null);
            AchievementViewHolder vh = new AchievementViewHolder(convertView, context, info, achievementData);
            convertView.setTag(vh);
        }

        // A holder is built for the current position whether the view is new or recycled, so a
        // reused view never keeps an older achievement; its constructor clears the tile and
        // redraws it.
        AchievementViewHolder vh = new AchievementViewHolder(convertView, context, info, achievementData);
        convertView.setTag(vh);

        return convertView;
    }

}
