/*
 * Lists league scores, one row for each LeagueScore in the order the list holds them. getView
 * reuses or inflates a row and resolves the score's dominus id against the player and the opponent
 * data. If that dominus equals the player, it substitutes the player object. It then looks up the
 * combatant by id on that dominus and tags the row with a new view holder, which fills in the
 * text.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.league.LeagueScore;

import java.util.ArrayList;

public class LeagueScoreAdapter extends BaseAdapter {

    private final ArrayList<LeagueScore> scores;
    private final Player player;
    private final OpponentData opponentData;

    private final Context _c;

    public LeagueScoreAdapter(Context c, Player player, OpponentData opponentData, ArrayList<LeagueScore> scores) {
        this.scores = scores;
        this.player = player;
        this.opponentData = opponentData;
        this._c = c;
    }
    @Override
    public int getCount() {
        return this.scores.size();
    }

    @Override
    public Object getItem(int i) {
        return this.scores.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LeagueScore value = scores.get(i);

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root the inflated row gets no layout parameters from a parent.
            view = inflater.inflate(R.layout.league_score, null);
        }

        Dominus dominus = player.GetDominusById(value.getDominusId(), this.opponentData.getOpponents(), this.opponentData.getDefaultOpponent(), this.opponentData.getOnlineOpponents());
        boolean isPlayer = false;

        // Swapping in the player instance lets the combatant lookup and the holder use the
        // player's own data, and marks the row as the player's.
        if (player.equals(dominus)) {
            dominus = player;
            isPlayer = true;
        }

        ICombatant c = dominus.GetCombatantById(value.getCombatantId());

        // A new holder is built on every call, recycled rows included, so the row always shows the
        // current position's data.
        view.setTag(new LeagueScoreViewHolder(view, _c, value.getScore(), c, dominus, isPlayer, i));

        return view;
    }

}
