/*
 * Holds one league score row. The constructor finds the views, writes the combatant's name, the
 * owner's name and the score once, and then applies the app's fonts to the row.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.ICombatant;

class LeagueScoreViewHolder {

    public TextView nameView;
    public TextView dominusNameView;
    public TextView scoreView;
    public LinearLayout layout;
    public ImageView imageView;
    public int score;
    public ICombatant combatant;
    public Dominus dominus;
    public boolean isPlayer;


    private final Context _c;
    public LeagueScoreViewHolder(View base, Context context, int score, ICombatant combatant, Dominus dominus, boolean isPlayer, int pos) {
        this._c = context;
        this.score = score;
        this.combatant = combatant;
        this.dominus = dominus;
        this.isPlayer = isPlayer;
        nameView = (TextView)base.findViewById(R.id.name);
        dominusNameView = (TextView)base.findViewById(R.id.dominus_name);
        scoreView = (TextView)base.findViewById(R.id.score);
        layout = (LinearLayout)base.findViewById(R.id.score_container);

        BuildInterface();
        BaseActivity.overrideFonts(base, context);
    }

    private void BuildInterface() {
        nameView.setText(combatant.GetName());
        dominusNameView.setText(dominus.GetName());
        // Concatenating with an empty string turns the int score into its decimal text.
        scoreView.setText(score + "");
    }
}
