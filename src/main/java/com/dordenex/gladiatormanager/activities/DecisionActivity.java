/*
 * Shows one decision event, found in the player's state by the "eventId" intent extra, as a list
 * of choices, lets the player mark one and then applies it. onResume builds one row per choice,
 * and each row's click listener records the choice in the selected field and reveals the continue
 * button. select applies the choice, saves state and shows its consequence text in a dialog, and
 * closing that dialog leads to done. done opens battle report screens or an auction screen,
 * depending on the choice's type, and then closes this activity. The player, world and opponent
 * references come from the GladiatorApp and are refreshed by rerender.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.decisions.DecisionEvent;
import com.dordenex.gladiatormanager.world.decisions.GladiatorAdventureChoice;
import com.dordenex.gladiatormanager.world.decisions.IHaveAuction;
import com.dordenex.gladiatormanager.world.decisions.IHaveBattle;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;

public class DecisionActivity extends BackActivity implements Renderable
{
    private Player player;
    private World world;
    private OpponentData opponentData;
    private DecisionEvent decision;
    /**
     * The choice the player last tapped, or null until a row is tapped; select and done both act
     * on it.
     */
    private Choice selected;
    private GladiatorApp state;
    /**
     * Set by any row tap; it keeps onResume from closing the screen when no choice is available
     * but one was already picked.
     */
    private boolean hasSelected = false;
    /**
     * Guards done so that it acts once; onResume clears it so the screen works again after
     * returning to it.
     */
    private boolean advancing = false;
    /**
     * True when at least one choice is a GladiatorAdventureChoice; with an ascension level above 0
     * it shows the events button.
     */
    private boolean hasAdventureChoice = false;
    /**
     * One row per choice, in the order getChoices returns them; rebuilt on every resume and walked
     * to hide the selection markers.
     */
    ArrayList<LinearLayout> buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decision);

        // The application object holds the shared player, world, opponent, achievement and sound
        // state used by this screen.
        state = (GladiatorApp) getApplicationContext();
        world = state.getWorldState();
        player = state.getPlayerState();
        opponentData = state.getOpponentState();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Reset here so a later tap of continue can advance again after this activity comes back
        // to the foreground.
        advancing = false;

        Intent intent = getIntent();
        String eventId = intent.getStringExtra("eventId");

        if (player == null || world == null)
        {
            finish();
            return;
        }

        // The decision is looked up again on each resume; if the player no longer holds it, the
        // screen closes.
        decision = player.getDecision(eventId);

        if (decision == null)
        {
            finish();
            return;
        }
        AchievementData data = state.getAchievementState(player.getLoginId());

        // The list starts empty each time because the container's old rows are removed below
        // before new ones are added.
        buttons = new ArrayList<>();
        setTitle(decision.getName());

        TextView title = findViewById(R.id.decision_title);
        TextView decisionText = findViewById(R.id.decision_text);
        TextView subtext = findViewById(R.id.decision_subtext);

        title.setText(decision.getName());
        subtext.setText(decision.getSubtext());
        decisionText.setText(decision.getDescription());

        FlexboxLayout parentContainer = findViewById(R.id.flex_container);
        final FrameLayout button = findViewById(R.id.button_continue);
        parentContainer.removeAllViews();

        TextView goldTextView = findViewById(R.id.banner_left);
        goldTextView.setText(player.GetDenarii() + "");

        TextView influenceTextView = findViewById(R.id.banner_right);
        influenceTextView.setText(player.GetInfluence() + "");

        boolean anyAvailable = false;
        // Turning off bitmap filtering keeps these scaled pixel-art drawables sharp; one drawable
        // instance is shared by every row.
        final Drawable circleDrawable = getDrawable(R.drawable.message_selectioncircle);
        circleDrawable.setFilterBitmap(false);

        Drawable crossDrawableUnfiltered = getDrawable(R.drawable.message_selectioncircle_cross);
        crossDrawableUnfiltered.setFilterBitmap(false);

        Drawable disabledDrawableUnfiltered = getDrawable(R.drawable.message_selectiondisabled);
        disabledDrawableUnfiltered.setFilterBitmap(false);

        final Drawable crossDrawable = crossDrawableUnfiltered;
        final Drawable disabledDrawable = disabledDrawableUnfiltered;

        for (final Choice choice : decision.getChoices())
        {
            LinearLayout itemView = new LinearLayout(this);
            itemView.setGravity(Gravity.CENTER);
            // Each row is 300dp wide; at a density of 2.0 that is 600 pixels.
            LinearLayout.LayoutParams mainLayout = new LinearLayout.LayoutParams(dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);

            if (choice instanceof GladiatorAdventureChoice)
            {
                hasAdventureChoice = true;
            }

            ImageView imageView = new ImageView(this);

            // This local marker hides the field of the same name, so the listener writes the field
            // through DecisionActivity.this.selected.
            final ImageView selected = new ImageView(this);
            selected.setVisibility(View.GONE);
            selected.setScaleType(ImageView.ScaleType.FIT_XY);

            FrameLayout layout = new FrameLayout(this);
            // A 48dp frame holds a 30dp icon with 9dp margins on each side, so 9 + 30 + 9 fills
            // the 48dp exactly.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48));
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dpToPx(30), dpToPx(30));
            params.gravity = Gravity.CENTER;
            imageParams.setMargins(dpToPx(9), dpToPx(9), dpToPx(9), dpToPx(9));

            imageView.setLayoutParams(imageParams);
            layout.setLayoutParams(params);

            selected.setImageDrawable(crossDrawable);
            // Every marker gets the same id; the listener and select find each row's marker by
            // searching only inside that row.
            selected.setId(R.id.button_select);
            params.rightMargin = dpToPx(12);

            layout.addView(imageView);
            layout.addView(selected);

            // The horizontal margins are 4 raw pixels, while the vertical ones are converted from
            // dp.
            mainLayout.setMargins(4, dpToPx(8), 4, dpToPx(8));
            itemView.setLayoutParams(mainLayout);

            TextView text = new TextView(this);

            text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setTextAppearance(R.style.caption);

            // A disabled view does not run its click listener on touch, so rows for unavailable
            // choices show up but cannot be picked.
            if (!choice.isAvailable(player, opponentData))
            {
                itemView.setEnabled(false);
                imageView.setImageDrawable(disabledDrawable);
                text.setTextColor(getColor(R.color.choice_disabled));
            }
            else
            {
                anyAvailable = true;
                imageView.setImageDrawable(circleDrawable);
                text.setTextColor(getColor(R.color.Cream));
            }

            buttons.add(itemView);

            text.setText(choice.getDescription());
            // Plays a sound, records the choice and shows the continue button, then hides every
            // marker before showing this row's one, so only one marker is ever visible.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    UiSoundHandler handler = ((GladiatorApp) getApplicationContext()).getSoundHandler();

                    if (handler != null)
                        handler.playUiSound(SoundEffectType.SwitchOn);

                    DecisionActivity.this.selected = choice;

                    button.setVisibility(View.VISIBLE);

                    for (LinearLayout l : buttons)
                    {
                        l.findViewById(R.id.button_select).setVisibility(View.GONE);
                    }

                    hasSelected = true;

                    selected.setVisibility(View.VISIBLE);
                }
            });

            itemView.addView(layout);
            itemView.addView(text);
            parentContainer.addView(itemView);
        }

        // With nothing picked and nothing pickable, the player could not proceed, so the screen
        // closes.
        if (!hasSelected && !anyAvailable)
        {
            finish();
            return;
        }

        FrameLayout events = findViewById(R.id.layout_events);
        // The tint is cleared here because Events grays the icon when it opens the events screen;
        // coming back restores it.
        if (data.getAscensionLevel() > 0 && hasAdventureChoice)
        {
            events.setVisibility(View.VISIBLE);
            ((ImageView)events.getChildAt(0)).setImageTintList(null);
        }
        else
        {
            events.setVisibility(View.GONE);
        }

        // Runs after all rows are built, so the fonts of the new TextViews are replaced as well.
        overrideFonts(this.getWindow().getDecorView());
    }

    /**
     * Left empty so the back key cannot skip the decision.
     */
    @Override
    public void onBackPressed() {}

    /**
     * Only refreshes the references from the application; the rows already built are not redrawn.
     */
    @Override
    public void rerender()
    {
        world = state.getWorldState();
        player = state.getPlayerState();
        opponentData = state.getOpponentState();
    }

    /**
     * Hides every row so no other choice can be tapped. It expects a choice to have been tapped
     * first, since it reads selected without a null check.
     */
    public void select(final View v)
    {
        for (LinearLayout l : buttons)
        {
            l.setVisibility(View.GONE);
            l.findViewById(R.id.button_select).setVisibility(View.GONE);
        }

        // An unapplied choice is applied once and its result is shown first; a choice already
        // applied goes straight to done.
        if (!selected.isSelected())
        {
            selected.select(player, world, opponentData);

            // setState runs after the choice has changed player, world and opponent data, and in
            // multiplayer the change is also sent as a Decision action.
            state.setState(player.getLoginId());
            if (state.isMultiplayer())
                state.saveMultiplayer(player.getLoginId(), MultiplayerActionType.Decision);

            final Dialog dialog = new Dialog(this, R.style.GmDialog);
            dialog.setContentView(R.layout.simple_dialog);
            dialog.show();

            TextView title = dialog.findViewById(R.id.title);
            title.setText(R.string.consequences);

            TextView body = dialog.findViewById(R.id.body);
            // The text is read after the choice has been applied.
            body.setText(decision.getSelectedText());

            dialog.findViewById(R.id.extra_button).setVisibility(View.GONE);

            dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.cancel();
                }
            });

            // The continue button cancels the dialog, and a Dialog also cancels on the back key by
            // default, so done runs on either path.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialogInterface)
                {
                    done(v);
                }
            });
        }
        else
            done(v);
    }

    /**
     * Rounds dp times screen density, for example 48dp at a density of 2.625 gives 126 pixels and
     * 300dp gives 787.5, which rounds to 788.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * For each MurderPlot story, calls murderProgress once for every gladiator on the second side,
     * passing that side's dominus.
     */
    private void resolveStoryConsequences(Battle battle)
    {
        for (Story s : StoryFactory.getStories(player))
        {
            if (s.getStoryLine() == StoryLine.MurderPlot)
            {
                for (ICombatant c : battle.getSecondPlayerGladiators())
                {
                    s.murderProgress(player, opponentData, battle.GetSecondEntrant().dominus, c);
                }
            }
        }
    }

    /**
     * Grays the tapped icon by tint before opening the events screen; onResume clears the tint
     * again.
     */
    public void Events(View view)
    {
        GladiatorApp application = (GladiatorApp) getApplicationContext();

        UiSoundHandler handler = application.getSoundHandler();

        if (handler != null)
            handler.playUiSound(SoundEffectType.Tab);

        ImageView imageView = (ImageView)view;
        imageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));

        Intent intent = new Intent(this, EventsActivity.class);
        startActivity(intent);
    }

    /**
     * A battle choice opens both report screens and an auction choice opens the auction; in every
     * case this activity then finishes.
     */
    public void done(View view)
    {
        if (advancing)
        {
            return;
        }

        advancing = true;

        if (this.selected instanceof IHaveBattle)
        {
            IHaveBattle battleEvent = (IHaveBattle) this.selected;
            Battle battle = battleEvent.getBattle();
            AchievementData data = state.getAchievementState(player.getLoginId());

            // This event report is started first and the generic battle report after it, so the
            // generic report sits on top and is seen first.
            Intent battleInter = new Intent(DecisionActivity.this, EventBattleReportActivity.class);
            battleInter.putExtra("sounds", data != null && data.getSound());
            battleInter.putExtra("oppId", battle.GetSecondEntrant().dominus.GetId());
            battleInter.putExtra("playerWin", battle.firstWins());

            EventBattleReportActivity.addGladiatorInfoToIntent(data, battleInter, battle, DecisionActivity.this);

            battleInter.putExtra("toDeath", battleEvent.isToTheDeath());
            // Only the first entrant's first gladiator is checked for being a Beast.
            battleInter.putExtra("isBeast", battle.GetFirstEntrant().gladiators.get(0) instanceof Beast);

            // Dangerous battles pass danger and scenario. Other battles pass an influence value:
            // scenario 1 gives 15, and any other scenario, for example 3, gives 10.
            if (battleEvent.isDangerous())
            {
                battleInter.putExtra("danger", battleEvent.getDanger());
                battleInter.putExtra("isDangerous", battleEvent.isDangerous());
                battleInter.putExtra("scenario", battleEvent.getScenario());
            }
            else
            {
                battleInter.putExtra("influence", battleEvent.getScenario() == 1 ? 15 : battleEvent.getScenario() == 1 ? 25 : 10);
                battleInter.putExtra("scenario", battleEvent.getScenario());
            }

            startActivity(battleInter);

            resolveStoryConsequences(battle);

            // Awards OneManArmy when one gladiator wins against more than two, for example 1
            // against 3.
            if (battle.getFirstPlayerGladiators().length == 1 && battle.getSecondPlayerGladiators().length > 2 && battle.firstWins() && battle.firstWins())
            {
                data.achieve(AchievementType.OneManArmy);
            }

            // After a loss in scenario 7, the first gladiator on the second side gains the
            // Arrogant trait; the length check avoids indexing an empty array.
            if (!battle.firstWins() && battleEvent.getScenario() == 7 && battleEvent.getBattle().getSecondPlayerGladiators().length > 0)
            {
                battleEvent.getBattle().getSecondPlayerGladiators()[0].addTrait(TraitType.Arrogant);
            }

            // The same LookingGlass lookup is passed to Start and put into the canInspect extra.
            Intent reportX = BattleReportActivity.Start
                    (
                            DecisionActivity.this,
                            battle.firstWins(),
                            battle,
                            data.getSound(),
                            data.getPerformanceMode(),
                            0,
                            R.drawable.events_icon_tournament,
                            player.getItemByType(ItemType.LookingGlass, true) != null
                    );

            reportX.putExtra("eventBattle", true);
            reportX.putExtra("canInspect", player.getItemByType(ItemType.LookingGlass, true) != null);

            startActivity(reportX);
        }
        else if (this.selected instanceof IHaveAuction)
        {
            // The auction screen gets the subject taken from the chosen choice.
            Intent intent = new Intent(this, AuctionActivity.class);
            intent.putExtra("subject", ((IHaveAuction)this.selected).getAuctionSubject());
            startActivity(intent);
        }

        finish();
    }
}
