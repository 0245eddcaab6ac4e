/*
 * Lets the player choose how their ascended gladiator comes back: as a young version or an old
 * one. onCreate loads the player, world and AchievementData from the app state. In hard mode it
 * uses the hard-mode ascended gladiator when one exists; otherwise it uses the normal one. render
 * shows both head portraits, and the choice goes back to the caller as a boolean "old" extra with
 * RESULT_OK.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;

public class ReincarnatedSelectionActivity extends BaseFragmentActivity {

    /**
     * Age passed to reincarnateYoung for the young option.
     */
    public static int timeWarpKidAge = 14;
    /**
     * Added to a third of the current age for the old option: a 31-year-old gives 31 / 3 = 10 in
     * integer division, plus 49, so 59.
     */
    public static int timeWarpOldAgeBonus = 49;

    private UiSoundHandler soundHandler;
    private World world;
    private Player player;
    private AchievementData achievementData;

    TournamentEvent _selectedTournament;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reincarnated_selection);

        GladiatorApp appState = (GladiatorApp) getApplicationContext();

        Intent data =getIntent();
        data.getStringExtra("name");

        player = appState.getPlayerState();
        world = appState.getWorldState();
        soundHandler = appState.getSoundHandler();

        // Without a player there is no login id for the achievement lookup, so the screen closes
        // before it.
        if (this.player == null) {
            finish();
            return;
        }

        achievementData = appState.getAchievementState(player.getLoginId());

        Gladiator g;

        if (world.isHardModeEnabled()) {
            g = achievementData.getAscendedGladiatorHard();
            if (g == null) { // if no hard-mode gladiator exists, use normal
                g = achievementData.getAscendedGladiator();
            }
        } else
            g = achievementData.getAscendedGladiator();

        render(g);

        overrideFonts(getWindow().getDecorView());
    }

    public void render(Gladiator g) {
        if (g != null) {
            ImageView ageIcon = (ImageView) findViewById(R.id.icon_young);
            ImageView oldAgeIcon = (ImageView) findViewById(R.id.icon_old);

            // Both versions are built only to read their appearance and load the drawable named
            // gladiator_head_ plus appearance plus _zoomed; nothing else from them is kept. The
            // young one gets 2 as its second argument when the Ascendancy upgrade is owned,
            // otherwise 1.
            Gladiator glad = g.reincarnateOld(g.GetAgeInYears() / 3 + timeWarpOldAgeBonus, player.getAscensionLevel(), 0);

                Drawable d = getDrawable(getResources().getIdentifier("gladiator_head_" + glad.getAppearance() + "_zoomed", "drawable", getPackageName()));

                // No filtering keeps the pixel art sharp when scaled.
                d.setFilterBitmap(false);

                Gladiator gy = g.reincarnateYoung(timeWarpKidAge, achievementData.hasUpgrade(UpgradeType.Ascendancy) ? 2 : 1,
                        player.getAscensionLevel(),
                        0);

                Drawable d2 = getDrawable(getResources().getIdentifier("gladiator_head_" + gy.getAppearance() + "_zoomed", "drawable", getPackageName()));
                d2.setFilterBitmap(false);

            ageIcon.setImageDrawable(d2);
            oldAgeIcon.setImageDrawable(d);
        }
    }

    /**
     * These take a View so they can serve as click handlers; each ends the screen through
     * selected.
     */
    public void ChooseOld(View v) {
        selected(true);
    }

    public void ChooseYoung(View v) {
        selected(false);
    }

    public void selected(boolean old) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("old",old));
        finish();
    }

    /**
     * Closes without setting a result, so the caller receives RESULT_CANCELED.
     */
    public void back(View view) {
        GladiatorApp appState = (GladiatorApp) getApplicationContext();
        UiSoundHandler s = appState.getSoundHandler();
        if (s != null) {
            s.playUiSound(SoundEffectType.Back);
        }
        finish();
    }
}
