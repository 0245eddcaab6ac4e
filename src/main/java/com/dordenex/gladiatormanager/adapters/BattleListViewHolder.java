/*
 * Fills one battle row. The constructor looks up the row's views, writes both team names and a
 * winner line from the Battle, and wires the details button to open BattleReportActivity with that
 * battle's action reports.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.BattleReportActivity;
import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.world.Battle;

import java.util.ArrayList;

class BattleListViewHolder {

    private final Context _c;
    public TextView glad1;
    public TextView glad2;
    public TextView winner;
    public final Button detailsButton;

    public LinearLayout layout;

    private final Battle _battle;

    public BattleListViewHolder(View view, Context c, Battle battle) {
        _c = c;
        glad1 = (TextView) view.findViewById(R.id.text_glad1);
        glad2 = (TextView) view.findViewById(R.id.text_glad2);
        winner = (TextView) view.findViewById(R.id.text_winner);
        detailsButton = (Button) view.findViewById(R.id.button_details);
        layout = (LinearLayout) view.findViewById(R.id.battle_layout);

        _battle = battle;

        // Needs _battle, which is set just above, and runs before the click listener is attached.
        BuildInterface();

        detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report list is built on each tap rather than when the row is drawn, and it
                // is sent as a parcelable list extra under the key report.
                ArrayList<Report> reportArray = _battle.getReportFactory().ActionReport();
                Intent intent2 = new Intent(_c, BattleReportActivity.class);
                intent2.putParcelableArrayListExtra("report", reportArray);
                _c.startActivity(intent2);
            }
        });

        // Runs over the whole row view after its texts are set.
        BaseActivity.overrideFonts(view, c);

    }

    private void BuildInterface() {
        glad1.setText(_battle.getFirstTeamNames());
        glad2.setText(_battle.getSecondTeamNames());

        // Picks the winning side's names: the first team's when firstWins is true, otherwise the
        // second team's. The house comes separately from GetWinningHouse.
        String team1 = _battle.firstWins() ? _battle.getFirstTeamNames() : _battle.getSecondTeamNames();

        // The format string receives two arguments: the winning names and the name of the winning
        // house's dominus.
        winner.setText(String.format(_c.getString(R.string.winner_x_of_house_y), team1, _battle.GetWinningHouse().dominus.GetName()));
    }

}
