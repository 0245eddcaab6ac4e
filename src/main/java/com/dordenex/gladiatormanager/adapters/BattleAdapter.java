/*
 * Feeds battle rows to a list widget: each position maps to one Battle in the given list. getView
 * inflates battle_list_layout only when no recycled view is offered, then has a
 * BattleListViewHolder fill the row with that battle's teams and winner.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.world.Battle;

import java.util.ArrayList;

public class BattleAdapter extends BaseAdapter {
    private final ArrayList<Battle> _battles;
    private final Context _c;

    public BattleAdapter(Context context, ArrayList<Battle> battles) {

        _battles = battles;
        _c = context;
    }

    @Override
    public int getCount() {
        return _battles.size();
    }

    @Override
    public Object getItem(int position) {
        return _battles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    public View getView(int position, View convertView, ViewGroup parent) {
        Battle battle = _battles.get(position);


        if (convertView == null) {
            convertView = ((LayoutInflater) _c.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.battle_list_layout, null);
            BattleListViewHolder vh = new BattleListViewHolder(convertView, _c, battle);
            convertView.setTag(vh);
        }

        // A holder is built on every call, for new and recycled views alike, so the row always
        // shows this position's battle and the tag is replaced each time.
        BattleListViewHolder vh = new BattleListViewHolder(convertView, _c,  battle);
        convertView.setTag(vh);


        return convertView;
    }

}
