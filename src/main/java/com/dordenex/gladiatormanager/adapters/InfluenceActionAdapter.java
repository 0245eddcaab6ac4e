package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.influence.InfluenceAction;

import java.util.ArrayList;

/**
 * Lists influence actions for a player, creating a fresh InfluenceActionListViewHolder on every
 * getView call so that each row is bound to its action, the player and the elections flag. The
 * holder is stored as the row's tag, and the row view comes from a recycled view or a new
 * inflation of the list layout.
 */
public class InfluenceActionAdapter extends BaseAdapter {

    private final Context context;
    private final Player player;
    ArrayList<InfluenceAction> influenceActions;
    private final boolean elections;

    public InfluenceActionAdapter(Context context, ArrayList<InfluenceAction> influenceActions, Player player, boolean elections) {
        this.context = context;
        this.player = player;
        this.influenceActions = influenceActions;
        this.elections = elections;
    }

    @Override
    public int getCount() {
        return influenceActions.size();
    }

    @Override
    public Object getItem(int position) {
        return influenceActions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InfluenceAction influenceAction = influenceActions.get(position);
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.influence_action_list_layout, null);
        }
        // A new holder is built even when the row is recycled, so each bind starts from the
        // current action rather than from stale tag state.
        InfluenceActionListViewHolder holder = new InfluenceActionListViewHolder(convertView, parent, context, influenceAction, player, elections);
        convertView.setTag(holder);
        return convertView;
    }
}
