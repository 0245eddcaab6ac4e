/*
 * Lets the player choose one of their gladiators or beasts for the tournament named by the "id"
 * extra, and returns the choice to the launching screen. onCreate reads the extras and app state,
 * then calls render, which styles the two tabs and fills the list through renderCombatants. Tab1
 * and Tab2 only flip activeTab1 and re-render. Each row is a DialogGladiator whose draw call
 * reports eligibility, and tapping an eligible row sets an RESULT_OK result carrying the combatant
 * id and the unchanged "replace" extra, then finishes.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.views.DialogGladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;

import java.util.ArrayList;

public class TournamentGladiatorSelectionActivity extends BaseFragmentActivity {

    private Player player;
    private World world;
    private AchievementData achievementData;

    /**
     * Chooses the list render shows: true for gladiators, false for beasts; it starts true and
     * persists across re-renders.
     */
    private Boolean activeTab1 = true;
    TournamentEvent _selectedTournament;

    private UiSoundHandler soundHandler;
    /**
     * Not read here; it is echoed back unchanged in the selection result.
     */
    private String replace;
    /**
     * Null when the extra is absent, which renderCombatants treats as nothing pending.
     */
    private ArrayList<String> pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_gladiator_selection);
        GladiatorApp app = (GladiatorApp) getApplicationContext();

        Intent intent = getIntent();
        String tournamentId = intent.getStringExtra("id");
        replace = intent.getStringExtra("replace");
        pending = intent.getStringArrayListExtra("pending");

        player = app.getPlayerState();
        world = app.getWorldState();
        soundHandler = app.getSoundHandler();

        // These early exits must come before render, which dereferences both player and
        // _selectedTournament.
        if (player == null) {
            finish();
            return;
        }

        achievementData = app.getAchievementState(player.getLoginId());
        _selectedTournament = app.getWorldState().getTournamentEventById(tournamentId);
        if (_selectedTournament == null) {
            finish();
            return;
        }

        render();
        overrideFonts(getWindow().getDecorView());
    }

    public void render() {
        TextView tab1Text = findViewById(R.id.text_tab_1);
        TextView tab2Text = findViewById(R.id.text_tab_2);
        PixelImageView tab1Button = findViewById(R.id.img_tab_1);
        PixelImageView tab2Button = findViewById(R.id.img_tab_2);

        // One active/default drawable pair serves both tabs and is swapped between their buttons;
        // disabling bitmap filtering keeps scaled images from being smoothed.
        Drawable tab1Default = getDrawable(R.drawable.popover_tab1_default);
        tab1Default.setFilterBitmap(false);
        Drawable tab1Active = getDrawable(R.drawable.popover_tab1_active);
        tab1Active.setFilterBitmap(false);

        if (activeTab1) {
            tab1Button.setImageDrawable(tab1Active);
            tab2Button.setImageDrawable(tab1Default);
            tab1Text.setTextColor(getColor(R.color.Cream));
            tab2Text.setTextColor(getColor(R.color.Warmgray));
            renderCombatants(player.GetGladiators(),_selectedTournament);
        } else {
            tab2Button.setImageDrawable(tab1Active);
            tab1Button.setImageDrawable(tab1Default);
            tab2Text.setTextColor(getColor(R.color.Cream));
            tab1Text.setTextColor(getColor(R.color.Warmgray));
            renderCombatants(player.GetBeasts(),_selectedTournament);
        }
    }

    public void Tab1(View v) {
        activeTab1 = true;
        if (soundHandler != null) soundHandler.playUiSound(SoundEffectType.Tab);
        render();
    }

    public void Tab2(View v) {
        activeTab1 = false;
        if (soundHandler != null) soundHandler.playUiSound(SoundEffectType.Tab);
        render();
    }

    public <T extends ICombatant> void renderCombatants(ArrayList<T> combatants, TournamentEvent currentRound) {
        LinearLayout gladiatorList = findViewById(R.id.gladiator_container);
        // Clearing first stops a tab switch from appending the new list below the old one.
        gladiatorList.removeAllViews();

        for (T combatant : combatants) {
            // A combatant whose id appears in the pending list is drawn as pending, e.g. pending
            // ["a","b"] flags "a" but not "c".
            boolean isPending = (pending != null) ? pending.contains(combatant.getId()) : false;

            DialogGladiator dialogGladiator = new DialogGladiator(this);
            boolean eligible = dialogGladiator.draw(player, world, currentRound,
                    null, combatant, isPending);

            gladiatorList.addView(dialogGladiator);

            // Ineligible rows are still shown but get no listener, so tapping them does nothing.
            if (eligible) {
                dialogGladiator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent result = new Intent();
                        result.putExtra("id", combatant.getId());
                        result.putExtra("replace", replace);
                        setResult(RESULT_OK, result);
                        if (soundHandler != null) soundHandler.playUiSound(SoundEffectType.SwitchOn);
                        finish();
                    }
                });
            }
        }
    }

    public void back(View view) {
        // Leaving through back sets no result, so the launching screen receives RESULT_CANCELED.
        UiSoundHandler sh = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        if (sh != null) sh.playUiSound(SoundEffectType.Back);
        finish();
    }
}
