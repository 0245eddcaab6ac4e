/*
 * Lets the user pick one instruction for a tournament combatant and returns it to the calling
 * activity as the result. onCreate reads combatantNumber from the Intent, defaulting to 0, and
 * closes if no player state exists. Each button handler passes its InstructionType to selected,
 * which sets the result and closes.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.InstructionType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Player;

public class TournamentGladiatorInstructionActivity extends BaseFragmentActivity {
    private UiSoundHandler soundHandler;
    private int number;
    private Player player;
    private AchievementData achievementData;
    private World world;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_gladiator_instruction);
        GladiatorApp app = (GladiatorApp) getApplicationContext();

        Intent intent = getIntent();
        number = intent.getIntExtra("combatantNumber", 0);

        player = app.getPlayerState();
        world = app.getWorldState();
        soundHandler = app.getSoundHandler();

        if (player == null) {
            finish();
            return;
        }

        achievementData = app.getAchievementState(player.getLoginId());

        render();
        overrideFonts(getWindow().getDecorView());
    }


    public void render() {

    }

    public void Throw(View v)
    {
        selected(InstructionType.Throw);
    }
    public void Care(View v)
    {
        selected(InstructionType.Care);
    }
    public void Default(View v)
    {
        selected(InstructionType.Default);
    }
    public void AllOut(View v)
    {
        selected(InstructionType.AllOut);
    }
    public void KillThem(View v)
    {
        selected(InstructionType.Kill);
    }

    /**
     * Closes without setting a result, so the caller receives a cancel.
     */
    public void back(View v)
    {
        GladiatorApp app = ((GladiatorApp) getApplicationContext());
        UiSoundHandler soundHandler = app.getSoundHandler();

        if (soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Back);

        finish();
    }

    /**
     * Returns RESULT_OK with the chosen instruction and the combatant number it was given, so the
     * caller can tell which combatant the instruction applies to.
     */
    public void selected(InstructionType instruction)
    {
        Intent result = new Intent().putExtra("instruction", instruction).putExtra("combatantNumber", number);
        setResult(RESULT_OK, result);
        finish();
    }
}
