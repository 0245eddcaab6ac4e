/*
 * Supplies a list view with objective tiles, building each row through ObjectiveListViewHolder and
 * giving it the player, world and opponent data this adapter holds. The objective list is stored
 * as the caller passed it, so remove and the caller's list change together.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

import java.util.ArrayList;

public class ObjectiveAdapter extends BaseAdapter {
    private final Context _c;
    private final ArrayList<Objective> objectives;
    private final Player player;
    private final World world;
    private final OpponentData opponentData;

    public ObjectiveAdapter(Context c, Player p, World w, OpponentData opp, ArrayList<Objective> objList) {
        player = p;
        world = w;
        opponentData = opp;
        objectives = objList;
        _c = c;
    }

    /**
     * Removes the first objective equal to o; getCount and getView see the shorter list from then
     * on.
     */
    public void remove( Objective o ) {
        objectives.remove(o);
    }

    public int getCount() {
        return objectives.size();
    }

    public Object getItem(int position) {
        return objectives.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Objective objective = objectives.get(position);
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.objective_tile, null);
        }
        // A fresh holder is built on every call, so recycled tiles are rebound each time; the
        // adapter also passes a reference to itself.
        ObjectiveListViewHolder holder = new ObjectiveListViewHolder(convertView, _c, world, player, opponentData, objective, this );
        convertView.setTag(holder);


        return convertView;
    }
}
