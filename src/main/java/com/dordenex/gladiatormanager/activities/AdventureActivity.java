/*
 * Walks the player through each gladiator whose adventure has finished, one at a time, and shows
 * each outcome. onCreate loads player, world and opponent state from the application, queues the
 * finished adventurers and hands the first to resolveAdventure. That method resolves the adventure
 * and, depending on the result, shows text, waits for a choice or arms a battle. The shared result
 * field steers next: while it holds a battle result, next fights and opens the battle reports;
 * otherwise it moves to the next queued adventurer or closes the activity. adventureSuccess grants
 * achievements and settles expedition battles once a choice or battle ends.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.AdventureChoice;
import com.dordenex.gladiatormanager.enums.AdventureResult;
import com.dordenex.gladiatormanager.enums.AdventureType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Adventure;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Expedition;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.ItemType;

import java.util.ArrayList;

public class AdventureActivity extends BaseActivity {

    Player player;
    World world;
    Gladiator adventurer;
    /**
     * Queue of gladiators with finished adventures still to show; resolveAdventure removes each
     * one as it is shown, and next reads index 0.
     */
    ArrayList<Gladiator> adventurers;
    Adventure adventure;
    OpponentData opponentData;
    /**
     * Outcome of the current adventure's resolve. It is set to null once a choice or battle has
     * been handled, so next no longer treats a battle as pending.
     */
    AdventureResult result;
    TextView introText;
    TextView description;
    TextView adventurerText;
    FrameLayout nextButton;
    TextView nextText;
    AchievementData achievementData;
    FlexboxLayout flexContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adventure);
        introText = findViewById(R.id.msg_text);
        description = findViewById(R.id.result_text);
        adventurerText = findViewById(R.id.adventurer);
        GladiatorApp app = (GladiatorApp) getApplicationContext();
        this.player = app.getPlayerState();
        world = app.getWorldState();
        opponentData = app.getOpponentState();
        // Later steps dereference both, so the activity closes at once instead of showing an empty
        // screen.
        if (player == null || world == null) {
            this.finish();
            return;
        }
        achievementData = app.getAchievementState(player.getLoginId());
        nextButton = findViewById(R.id.button_next);
        nextText = findViewById(R.id.next_text);
        View content = this.getWindow().getDecorView();
        overrideFonts(content);
        adventurers = new ArrayList<>();
        if (adventurer != null)
            return;
        flexContainer = (FlexboxLayout) findViewById(R.id.flex_container);
        flexContainer.removeAllViewsInLayout();
        flexContainer.setVisibility(View.VISIBLE);
        // Null roster slots are skipped; only gladiators on an adventure that reports finished are
        // queued, in roster order.
        for (Gladiator gladiator : player.GetGladiators()) {
            if (gladiator != null && gladiator.isOnAdventure() && gladiator.getAdventure().isFinished())
                adventurers.add(gladiator);
        }
        // Only the first adventurer is resolved now; the rest wait until next is pressed.
        if (adventurers.size() > 0) {
            resolveAdventure(player, adventurers.get(0));
            return;
        }
        // No finished adventures, the next button only closes the activity
        nextText.setText("Finish");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Resets the panel for one adventurer, then resolves and renders it. The adventurer and
     * adventure fields set here are read afterwards by the choice handler, adventureSuccess and
     * next.
     */
    private void resolveAdventure(Player player, Gladiator adventurer) {
        this.adventurer = adventurer;
        this.adventure = this.adventurer.getAdventure();

        flexContainer.setVisibility(View.VISIBLE);
        flexContainer.removeAllViewsInLayout();
        description.setText("");
        nextButton.setEnabled(true);
        // The portrait drawable is looked up by a name built from the appearance; for example,
        // appearance 3 gives gladiator_head_3_zoomed.
        String gladiatorIcon = this.adventurer instanceof Gladiator ? ("gladiator_head_" + this.adventurer.getAppearance() + "_zoomed") : (this.adventurer.getAppearance() + "_head");
        int resId = getResources().getIdentifier(gladiatorIcon, "drawable", getPackageName());
        Drawable image = getDrawable(resId);
        ImageView gladiatorImage = findViewById(R.id.gladiator_pic);
        gladiatorImage.setImageDrawable(image);

        // resolve runs once per adventurer here, and the returned result selects the branch below
        // and how next behaves later.
        result = adventure.resolve(this.adventurer, player, world, opponentData);
        introText.setText(adventure.getDescription());

        // Show the expedition's battle story when one is running
        if (adventure.getAdventureType() == AdventureType.Expedition && player.getExpedition() != null)
            description.setText(player.getExpedition().getBattleStory());

        // Battle only relabels the button, because the fight itself runs in next; Text shows the
        // final result at once.
        if (result.equals(AdventureResult.Battle)) {
            nextText.setText(R.string.view_battle_report);
        } else if (result.equals(AdventureResult.Text)) {
            nextText.setText(R.string.continue_game);
            description.setText(adventure.getResult());
        } else if (result.equals(AdventureResult.Choice) || result.equals(AdventureResult.ChoiceBattle)) {
            // Requires user to select a choice
            nextButton.setEnabled(false);
            FlexboxLayout flexField = findViewById(R.id.flex_container);
            for (AdventureChoice choice : adventure.getChoices(player, adventurer))
                flexField.addView(renderChoices(choice, adventure, this.adventurer));
        }
        adventurerText.setText(this.adventurer.GetName());

        // Removing the shown gladiator makes index 0 the next one. With A and B queued, onCreate
        // shows A and leaves B, the following next shows B and empties the queue, and the press
        // after that closes the activity.
        adventurers.remove(this.adventurer);
    }

    /**
     * Builds one padded, bold, clickable panel for a choice, using the choice text that Adventure
     * produces for this adventurer.
     */
    private View renderChoices(AdventureChoice choice, Adventure adventure, Gladiator adventurer) {
        TextView choiceView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(4, 4, 4, 4);
        choiceView.setLayoutParams(params);
        choiceView.setPadding(getResources().getDimensionPixelSize(R.dimen.panel_large_padding),
                getResources().getDimensionPixelSize(R.dimen.panel_large_padding),
                getResources().getDimensionPixelSize(R.dimen.panel_large_padding),
                getResources().getDimensionPixelSize(R.dimen.panel_large_padding));
        String text = Adventure.getChoiceText(choice, adventurer);
        choiceView.setText(text);
        choiceView.setBackgroundResource(R.drawable.panel_long);
        choiceView.setTypeface(choiceView.getTypeface(), Typeface.BOLD);
        choiceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        AdventureActivity self = this;
        choiceView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // player made choice, show relevant text and then allow forward navigation
                boolean badOutcome = adventure.selectChoice(choice, adventurer, player, world);
                nextButton.setEnabled(true);
                // The value from selectChoice acts as the success flag: true counts toward
                // achievements and shows getResult, false shows getFailureMessage. A choice ends
                // the adventure when no result is pending, when the result is a plain Choice, or
                // when the adventure overrides its result to Choice.
                if (result == null || result.equals(AdventureResult.Choice) || adventure.getAdventureResultOverride() == AdventureResult.Choice) {

                    adventureSuccess(badOutcome);
                    flexContainer.setVisibility(View.GONE);
                    description.setText(badOutcome ? adventure.getResult() : adventure.getFailureMessage());
                    // Clearing result sends the next press past the battle branch, to the next
                    // adventurer or to closing.
                    result = null;
                } else {
                    // Choice panels only exist for Choice or ChoiceBattle, so this branch means a
                    // battle follows the choice. result stays ChoiceBattle so that next fights it,
                    // and the panels are replaced by a fixed image sized 800 by 600 pixels.
                    description.setText(adventure.getIntermediateResult());
                    FlexboxLayout flexField = findViewById(R.id.flex_container);
                    flexField.removeAllViewsInLayout();
                    ImageView sampleImageView = new ImageView(self);
                    Drawable image = getDrawable(R.drawable.servile_war);
                    sampleImageView.setImageDrawable(image);
                    sampleImageView.getDrawable().setFilterBitmap(false);
                    sampleImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    FlexboxLayout.LayoutParams imageParams = new FlexboxLayout.LayoutParams(800, 600);
                    sampleImageView.setLayoutParams(imageParams);
                    flexField.addView(sampleImageView);

                }
            }
        });
        return choiceView;
    }

    /**
     * Achievements are skipped in custom worlds and on failure. The tier follows nightmare, then
     * hard, then normal, and when the hard mode flag is on, the normal Adventurer achievement is
     * granted as well.
     */
    private void adventureSuccess(boolean badOutcome) {
        if (!world.hasCustomSettings() && badOutcome) {
            achievementData.achieve(world.isNightmareModeEnabled()
                    ? AchievementType.AdventurerNightmare : world.isHardModeEnabled()
                    ? AchievementType.AdventurerHard : AchievementType.Adventurer);
            if (world.isHardModeEnabled())
                achievementData.achieve(AchievementType.Adventurer);
        }
        // For expeditions, the gladiator's adventure ends here. If the expedition has started, the
        // description is replaced by the expedition battle outcome, passing along the choice bonus
        // and any rebel leader recorded in next.
        if (adventure.getAdventureType() == AdventureType.Expedition) {
            adventurer.finishAdventure();
            Expedition exp = player.getExpedition();
            if (exp != null && exp.isStarted())
                description.setText(exp.resolveExpeditionBattleResult(badOutcome, player, world, opponentData, adventurer, achievementData, adventure.getExpeditionChoiceBonus(), adventure.getExpeditionRebelLeader()));
        }
    }

    public void next(View view) {
        // A battle is pending only while result is Battle or ChoiceBattle; the choice handler
        // clears it for choices that end without a fight.
        if (result != null && (result.equals(AdventureResult.Battle) || result.equals(AdventureResult.ChoiceBattle))) {
            Battle battle = adventure.getBattle();
            // battle is captured before resolveBattle, and its entrants are inspected afterwards
            // for deaths and for the winner.
            adventure.resolveBattle(adventurer, player, world, opponentData);
            if (adventure.getAdventureType() == AdventureType.Expedition) {
                // Dejavu check
                for (ICombatant opp : battle.GetSecondEntrant().gladiators)
                    if (!world.hasCustomSettings() && opp instanceof Gladiator && ((Gladiator)opp).getLegendaryType() == LegendaryGladiatorType.Spartacus && opp.IsDead())
                        achievementData.achieve(AchievementType.Dejavu);
                // If the first opponent is a gladiator who survived, it is stored as the
                // expedition's rebel leader for adventureSuccess to pass on.
                if (battle.GetSecondEntrant().gladiators.size() > 0 && battle.GetSecondEntrant().gladiators.get(0) instanceof Gladiator && !battle.GetSecondEntrant().gladiators.get(0).IsDead())
                    adventure.setExpeditionRebelLeader((Gladiator) battle.GetSecondEntrant().gladiators.get(0));
            }

            description.setText(adventure.getResult());
            // firstWins serves as the success flag, so a win counts as success for achievements
            // and for the expedition result.
            adventureSuccess(battle.firstWins());
            // Both fields are cleared so that a later next press cannot fight again; the queue
            // check below then decides between another adventurer and closing.
            result = null;
            adventurer = null;
            Intent intent = new Intent(this, EventBattleReportActivity.class);
            intent.putExtra("sounds", achievementData.getSound());
            intent.putExtra("oppId", battle.GetSecondEntrant().dominus.GetId());
            intent.putExtra("playerWin", battle.firstWins());
            // isBeast checks the player's side, meaning the first gladiator of the first entrant.
            intent.putExtra("isBeast", battle.GetFirstEntrant().gladiators.get(0) instanceof Beast);
            intent.putExtra("toDeath", false);
            EventBattleReportActivity.addGladiatorInfoToIntent(achievementData, intent, battle, this);
            startActivity(intent);
            ((GladiatorApp) getApplicationContext()).setState(player.getLoginId());

            // Launch the battle report on top of the event report
            Intent battleReportIntent = BattleReportActivity.Start(this, battle.firstWins(), battle, achievementData.getSound(), achievementData.getPerformanceMode(), 0, R.drawable.events_icon_tournament, player.getItemByType(ItemType.LookingGlass, true) != null, false);
            battleReportIntent.putExtra("eventBattle", true);
            startActivity(battleReportIntent);
            // The label reads Finish, yet the next press still resolves any further queued
            // adventurer before closing.
            nextText.setText("Finish");
            return;
        }
        // Another adventurer is shown only when the head of the queue is non-null and still has an
        // adventure; otherwise the activity closes.
        if (adventurers.size() > 0 && adventurers.get(0) != null && adventurers.get(0).getAdventure() != null) {
            resolveAdventure(player, adventurers.get(0));
            return;
        }
        this.finish();
    }
}
