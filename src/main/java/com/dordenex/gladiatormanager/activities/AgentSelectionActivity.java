/*
 * Lets the player pick one of their own gladiators as the agent for an intrigue against a rival
 * dominus, then launches that intrigue. onCreate reads the intrigue label and the ids of the rival
 * dominus and its gladiator from the launching intent. It resolves them against the app-wide
 * player, world and opponent state and draws one row per eligible combatant. Each row is drawn
 * with the intrigue action that matches the label. Tapping an accepted row either fights a raid
 * battle on the spot and opens the battle reports, or opens the intrigue report for any other
 * action. Only the first tap counts, after which the activity returns RESULT_OK and finishes.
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
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.views.DialogGladiator;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.intrigue.AssasinationAction;
import com.dordenex.gladiatormanager.world.intrigue.IntrigueAction;
import com.dordenex.gladiatormanager.world.intrigue.PersuasionAction;
import com.dordenex.gladiatormanager.world.intrigue.PoisonAction;
import com.dordenex.gladiatormanager.world.intrigue.RaidAction;
import com.dordenex.gladiatormanager.world.intrigue.SabotageAction;
import com.dordenex.gladiatormanager.world.intrigue.StealAction;

import java.util.ArrayList;

public class AgentSelectionActivity extends BaseFragmentActivity implements Renderable {

    private AchievementData achievementState;
    /**
     * Display label of the chosen intrigue; it is shown as the title and compared against
     * localized string resources to pick the action class.
     */
    private String intrigueType;
    /**
     * Rival gladiator the action is aimed at, looked up on the target dominus; the report intent
     * carries its id only when it is non-null.
     */
    private Gladiator target;
    private Dominus targetDominus;
    private Player player;
    private World world;
    private OpponentData opponentData;
    private UiSoundHandler soundHandler;
    TournamentEvent _selectedTournament;
    private Boolean activeTab1 = true;
    /**
     * Latches on the first accepted tap so that further taps on any row are ignored while the
     * activity is finishing.
     */
    private boolean performed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_gladiator_selection);
        GladiatorApp app = ((GladiatorApp) getApplicationContext());
        Intent intent = getIntent();
        intrigueType = intent.getStringExtra("intrigue");
        String dominusId = intent.getStringExtra("targetDominus");
        String targetId = intent.getStringExtra("target");
        player = app.getPlayerState();
        world = app.getWorldState();
        opponentData = app.getOpponentState();
        soundHandler = app.getSoundHandler();

        // Without a loaded player there is nothing to choose from, so the screen closes before any
        // view work.
        if (player == null) {
            finish();
            return;
        }

        targetDominus = this.opponentData.getDominusById(dominusId);

        // Every action is built against the rival dominus, so an unknown dominus id closes the
        // screen.
        if (targetDominus == null) {
            finish();
            return;
        }

        target = targetDominus.GetGladiatorById(targetId);
        // Keyed by the player's login id; the raid flow later reads sound and performance settings
        // from it and records achievements on it.
        achievementState = app.getAchievementState(player.getLoginId());
        // Rendering comes before the font override so that the font pass also reaches the rows
        // just added.
        render();
        overrideFonts(this.getWindow().getDecorView());
    }

    /**
     * Paints tab 1 as active and tab 2 as default, hides the beast tab, sets the tab 1 text
     * colour, and lists the player's gladiators.
     */
    public void render() {
        TextView title = findViewById(R.id.title);
        title.setText(intrigueType);

        TextView text_tab_1 = findViewById(R.id.text_tab_1);
        PixelImageView imgTab1 = findViewById(R.id.img_tab_1);
        PixelImageView imgTab2 = findViewById(R.id.img_tab_2);
        View beastTab = findViewById(R.id.beast_tab);

        Drawable tab1default = getDrawable(R.drawable.popover_tab1_default);
        // Bitmap filtering is turned off so the pixel-art tab graphics stay sharp when scaled.
        tab1default.setFilterBitmap(false);
        Drawable tab1active = getDrawable(R.drawable.popover_tab1_active);
        tab1active.setFilterBitmap(false);
        beastTab.setVisibility(View.GONE);
        imgTab1.setImageDrawable(tab1active);
        imgTab2.setImageDrawable(tab1default);
        text_tab_1.setTextColor(getColor(R.color.Cream));
        renderCombatants(player.GetGladiators());
    }

    /**
     * Both tab handlers record the chosen tab, play the tab click when a sound handler exists, and
     * redraw.
     */
    public void Tab1(View view) {
        activeTab1 = true;

        if (soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Tab);

        render();
    }

    public void Tab2(View view) {
        activeTab1 = false;

        if (soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Tab);

        render();
    }

    /**
     * Rebuilds the list from scratch, skipping null entries and beasts so that only gladiators can
     * become agents. A new action object is made for each row and handed to the row's draw call
     * together with the combatant. The boolean that draw returns decides whether the row gets a
     * click handler.
     */
    public <T extends ICombatant> void renderCombatants(ArrayList<T> combatants) {
        LinearLayout linearLayout = findViewById(R.id.gladiator_container);
        linearLayout.removeAllViews();

        for (T combatant : combatants) {
            if (combatant == null || combatant instanceof Beast)
                continue;

            DialogGladiator gladiator = new DialogGladiator(this);

            IntrigueAction action;

            // The label is tested against localized strings in this order; a label that matches
            // none of poison, persuade, sabotage, steal or raid falls through to assassination.
            if (this.intrigueType.equals(getString(R.string.poison))) {
                action = new PoisonAction(target, targetDominus, player);
            } else if (this.intrigueType.equals(getString(R.string.persuade))) {
                action = new PersuasionAction(target, targetDominus, player);
            } else if (this.intrigueType.equals(getString(R.string.sabotage))) {
                action = new SabotageAction(targetDominus, player);
            } else if (this.intrigueType.equals(getString(R.string.steal))) {
                action = new StealAction(targetDominus, player);
            } else if (this.intrigueType.equals(getString(R.string.raid))) {
                action = new RaidAction(targetDominus, player);
            } else
                action = new AssasinationAction(target, targetDominus, player);

            // Rows are added to the container even when draw returns false, but only rows it
            // accepts become clickable.
            boolean assigned = gladiator.draw(player, world, null, action, combatant);
            linearLayout.addView(gladiator);

            if (assigned) {
                // Final copies let the anonymous listener capture the action and the activity.
                final IntrigueAction finalAction = action;
                final AgentSelectionActivity finalThis = this;
                gladiator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (performed)
                            return;

                        // playerWin stays true when the raided dominus has no defenders, which
                        // sends that case straight to winBattle with playerRaiding true.
                        boolean playerWin = true;
                        performed = true;
                        Intent result = new Intent();

                        if (soundHandler != null)
                            soundHandler.playUiSound(SoundEffectType.SwitchOn);

                        if (finalAction instanceof RaidAction) {
                            boolean playerRaiding;

                            // A raid on a dominus that still has alive, present gladiators is
                            // fought as a battle with the chosen gladiator; with none, the raid
                            // succeeds unopposed.
                            if (targetDominus.GetAlivePresentGladiators().size() > 0) {
                                playerRaiding = false;
                                RaidAction raidAction = (RaidAction) finalAction;
                                Gladiator gladiator = (Gladiator) combatant;
                                Battle battle = raidAction.generateRaidBattle(gladiator, false, world.getWeek());
                                // The agent is marked inactive once it is committed to the fight.
                                combatant.setActive(false);
                                Intent intent = new Intent(finalThis, EventBattleReportActivity.class);
                                intent.putExtra("sounds", achievementState != null && achievementState.getSound());
                                intent.putExtra("oppId", battle.GetSecondEntrant().dominus.GetId());
                                intent.putExtra("playerWin", battle.firstWins());
                                EventBattleReportActivity.addGladiatorInfoToIntent(achievementState, intent, battle, finalThis);
                                intent.putExtra("toDeath", false);
                                intent.putExtra("isBeast", battle.GetFirstEntrant().gladiators.get(0) instanceof Beast);
                                intent.putExtra("influence", 10);
                                intent.putExtra("scenario", 0);
                                opponentData.playerActionTaken(false);
                                // Two screens are started in turn from the same battle: the event
                                // battle report here, and the regular battle report below.
                                startActivity(intent);

                                // OneManArmy is granted when a single player gladiator beats more
                                // than two defenders, e.g. 1 against 3 with the first side
                                // winning.
                                if (battle.getFirstPlayerGladiators().length == 1 && battle.getSecondPlayerGladiators().length > 2 && battle.firstWins()) {
                                    if (battle.firstWins()) {
                                        achievementState.achieve(AchievementType.OneManArmy);
                                    }
                                }

                                intent = BattleReportActivity.Start(
                                        finalThis,
                                        battle.firstWins(),
                                        battle,
                                        achievementState.getSound(),
                                        achievementState.getPerformanceMode(),
                                        0,
                                        R.drawable.events_icon_tournament,
                                        player.getItemByType(ItemType.LookingGlass, true) != null);
                                intent.putExtra("eventBattle", true);
                                startActivity(intent);
                                playerWin = battle.firstWins();
                                result.putExtra("win", playerWin);
                            } else
                                playerRaiding = true;

                            // A win with playerRaiding true means no battle was fought.
                            if (playerWin)
                                ((RaidAction) finalAction).winBattle(player, playerRaiding);
                            else {
                                // A lost raid battle calls FromSpies, removes a slave, takes 5
                                // influence and lowers each opponent's opinion by 2. After that,
                                // every player gladiator loses 25 loyalty.
                                if (!playerRaiding) {
                                    player.FromSpies();
                                    player.loseSlave();
                                    player.AddInfluence(-5);

                                    for (Opponent opponent : opponentData.getOpponents())
                                        opponent.AdjustOpinion(-2);
                                }

                                for (Gladiator g : player.GetGladiators())
                                    g.adjust_loyalty(-25);
                            }
                        } else {
                            // Every non-raid action is handed to the report screen, which receives
                            // only ids and the intrigue label.
                            Intent intent = new Intent(finalThis, IntrigueReportActivity.class);
                            intent.putExtra("agentId", combatant.getId());

                            if (target != null)
                                intent.putExtra("victimId", target.getId());

                            intent.putExtra("dominusId", player.GetId());
                            intent.putExtra("actionType", intrigueType);
                            intent.putExtra("targetDominusId", targetDominus.GetId());
                            startActivity(intent);
                        }

                        // RESULT_OK is returned for every accepted tap; the win extra is present
                        // only when a raid battle was fought.
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Re-reads the player, world and opponent state from the app and re-resolves the dominus and
     * target by id. This keeps the screen on the current objects rather than those captured at
     * creation, and closes it if the dominus no longer exists.
     */
    @Override
    public void rerender() {
        GladiatorApp app = ((GladiatorApp) getApplicationContext());
        player = app.getPlayerState();
        opponentData = app.getOpponentState();
        world = app.getWorldState();

        targetDominus = this.opponentData.getDominusById(targetDominus.GetId());

        if (targetDominus == null) {
            finish();
            return;
        }

        // Actions like sabotage or raid have no target gladiator
        target = target != null ? targetDominus.GetGladiatorById(target.getId()) : null;
        render();
    }

    /**
     * Plays the back sound when a handler exists and closes without setting a result.
     */
    public void back(View view) {
        UiSoundHandler sound = ((GladiatorApp) getApplicationContext()).getSoundHandler();

        if (sound != null)
            sound.playUiSound(SoundEffectType.Back);

        finish();
    }
}
