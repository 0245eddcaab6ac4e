/*
 * Feeds a list of tournament events to a list view, one row per event, and uses the row's position
 * as its id. Each call to getView inflates a row layout only when no recycled view is given. It
 * then builds a fresh TournamentGridViewHolder for the event at that position, passing it the
 * shared tooltip manager.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.world.TournamentEvent;

import java.util.ArrayList;

public class TournamentAdapter extends BaseAdapter {
    /**
     * The list is assigned directly and not copied, so the count and rows follow the owner's list
     * whenever the view redraws.
     */
    private ArrayList<TournamentEvent> _data;
    private Context _c;
    private TooltipManager tooltip;

    public TournamentAdapter(Context c, ArrayList<TournamentEvent> data, TooltipManager inTooltip){
        _data = data;
        _c = c;
        tooltip = inTooltip;
    }

    public int getCount(){
        return _data.size();
    }

    public Object getItem(int pos){
        return _data.get(pos);
    }

    public long getItemId(int pos){
        return pos;
    }

    public View getView(int pos, View convertView, ViewGroup parent){

        TournamentEvent tournament = _data.get(pos);
        TournamentGridViewHolder holder = null;

        // The holder, with its listeners, borders and tooltips, is built for the tournament each
        // time a row is shown.
        if(convertView == null){

            LayoutInflater inflater =
                    (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with no parent means the layout parameters on the row's root in XML are
            // not resolved against the list.
            convertView = inflater.inflate(R.layout.tournament_list_layout, null);

            holder = new TournamentGridViewHolder(convertView, _c, tournament, tooltip);

            convertView.setTag(holder);
        }

        else {
            holder = new TournamentGridViewHolder(convertView, _c, tournament, tooltip);
            convertView.setTag(holder);
        }
        // The row's name is taken from the current tournament.
        holder.actionButton.setText(tournament.getName());

        // The same view is returned whether it was newly inflated or recycled.
        return convertView;
    }

}
