/*
 * Lists rival dominuses in a grid, with the player's influence in the banner. The list holds the
 * visible local opponents plus any online ones, sorted by influence with the highest first.
 * onResume and rerender both reload player, opponent and world state from the application and then
 * call render. onResume closes the screen when world or player is missing, and render's tutorial
 * check closes it during early tutorial steps.
 */
package com.dordenex.gladiatormanager.activities;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.DominusAdapter;
import com.dordenex.gladiatormanager.adapters.GladiatorAdapter;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class IntrigueActivity extends MenuActivity implements Renderable {
    private World world;
    private Player player;
    private OpponentData opponentData;
    private GladiatorAdapter gladiatorAdapter;

    // Initialize state
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intrigue);

        overrideFonts(this.getWindow().getDecorView());
    }

    // Grab state from global state
    @Override
    protected void onResume() {
        super.onResume();
        GladiatorApp app = ((GladiatorApp) getApplicationContext());
        player = app.getPlayerState();
        opponentData = app.getOpponentState();
        world = app.getWorldState();
        // render needs both objects, so the screen is closed instead.
        if (world == null || player == null) {
            finish();
            return;
        }

        render();
    }

    public void render() {
        // Populate grid view
        GridView gridView = findViewById(R.id.gridView);
        ArrayList<Dominus> dominuses = new ArrayList<>();
        dominuses.addAll(opponentData.getVisibleOpponents());
        // Online opponents may be absent, so they are added only when present.
        if(opponentData.getOnlineOpponents() != null) {
            dominuses.addAll(opponentData.getOnlineOpponents());
        }
        // Sorts by influence, highest first; equal influence returns 0, so ties keep their
        // existing order.
        Collections.sort(dominuses, new Comparator<Dominus>() {
            @Override
            public int compare(Dominus d1, Dominus d2) {
                if (d1.GetInfluence() > d2.GetInfluence()) {
                    return -1;
                } else if (d1.GetInfluence() < d2.GetInfluence()) {
                    return 1;
                } else {
                    return 0;
                }

            }
        });
        // A new adapter is built on each render from the freshly sorted list.
        gridView.setAdapter(new DominusAdapter(this, dominuses));

        // Render page
        SetTitle(getString(R.string.intrigue_and_subterfuge));
        TakeTutorialSteps(world.getWeek(), world.getTutorialStep());
        TextView influenceText = findViewById(R.id.banner_right);
        influenceText.setText(player.GetInfluence() + "");
    }

    @Override
    public void rerender() {
        GladiatorApp app = ((GladiatorApp) getApplicationContext());
        player = app.getPlayerState();
        opponentData = app.getOpponentState();
        world = app.getWorldState();
        render();
    }

    /**
     * Closes the screen in a negative week while the tutorial step is below 19; render still goes
     * on to fill the banner after this call.
     */
    private void TakeTutorialSteps(int week, int tutorialStep) {
        // Tutorial override
        if (week < 0 && tutorialStep < 19) {
            finish();
        }
    }
}
