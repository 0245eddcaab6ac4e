/*
 * Shows and edits the player's training setup: the active regimen, the bonus trainer, the selected
 * doctore and the experience these give, plus an optional sparring bout between two of the
 * player's own gladiators. onResume reloads player and world state from the application object and
 * calls render, so changes made in other screens, such as DoctoreSelectionActivity, appear on
 * return. Button handlers change the regimen, bonus or doctore and then call render again.
 * Sparring runs as a chain of dialogs: startSparring, then sparringFirst, then SparringSecond,
 * then startBattle. startBattle resolves the fight at once and opens two report screens.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.InstructionType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.TrainingBonus;
import com.dordenex.gladiatormanager.enums.TrainingType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.factories.RemoteTournamentFactory;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.views.DialogGladiator;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Training;
import com.dordenex.gladiatormanager.world.armory.ItemType;

import java.util.ArrayList;
import java.util.Random;

public class TrainingActivity extends BaseActivity {

    /**
     * Re-read in every onResume; each handler assumes it is non-null, because onResume finishes
     * the activity otherwise.
     */
    private Player player;
    /**
     * Recreated on each resume, so renderTooltips closes only the tooltip from this manager.
     */
    private TooltipManager tooltip;
    private World world;
    GladiatorApp appState;
    private ListView listview;
    UiSoundHandler soundHandler;
    private AchievementData achievement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_training);
        // Kept so onResume can fetch fresh player, world, achievement and sound state each time
        // the screen returns.
        appState = (GladiatorApp) getApplicationContext();

        overrideFonts(getWindow().getDecorView());
    }

    @Override
    public void onResume() {
        super.onResume();
        player = appState.getPlayerState();
        world = appState.getWorldState();
        // Without a loaded player there is nothing to draw, so the activity closes, and the return
        // skips every call below that would dereference the player.
        if(player == null) {
            finish();
            return;
        }
        achievement = appState.getAchievementState(player.getLoginId());
        tooltip = new TooltipManager(this);

        soundHandler = appState.getSoundHandler();
        renderTooltips();
        render();
    }

    private void render() {

        // The sparring entry is only ever made visible here, never hidden. It unlocks after any
        // ascension or once influence passes 50, so 50 exactly does not count.
        if(player.getAscensionLevel() > 0 || player.GetInfluence() > 50)
            findViewById(R.id.sparring_session).setVisibility(View.VISIBLE);

        FrameLayout doctoreSelectLayout = (FrameLayout)findViewById(R.id.doctore_select_layout);
        LinearLayout doctoreSelectedLayout = (LinearLayout)findViewById(R.id.doctore_selected_layout);

        TextView doctoreName = (TextView)findViewById(R.id.doctore_name);
        TextView doctoreStats = (TextView)findViewById(R.id.doctore_stats);
        ImageView doctoreHead = (ImageView) findViewById(R.id.doctore_head);

        TextView trainingType = (TextView)findViewById(R.id.training_type);
        TextView activeBonus = (TextView)findViewById(R.id.active_bonus);
        TextView experienceGain = (TextView)findViewById(R.id.experience_gain);

        trainingType.setText(player.getTraining().activeTraining().name());
        activeBonus.setText(Training.getBonusTrainingName(player.getTraining().getTrainingBonus()));
        // The experience figure comes from the training object, given the current doctore (which
        // may be null) and the player.
        experienceGain.setText("+"+player.getTraining().getTrainingExperience(player.GetDoctore(), player));


        // Only one of the two doctore layouts is visible at a time: the picker when no doctore is
        // set, otherwise the detail block.
        if(player.GetDoctore() == null) {
            doctoreSelectedLayout.setVisibility(View.GONE);
            doctoreSelectLayout.setVisibility(View.VISIBLE);
        }
        else {
            doctoreName.setText(player.GetDoctore().GetName());
            doctoreStats.setText("Level "+player.GetDoctore().getLevel() + " - Fame "+player.GetDoctore().getFame());
            ICombatant doctore = player.GetDoctore();
            String headName = "";
            // Gladiators use a zoomed portrait named "gladiator_head_<appearance>_zoomed"; any
            // other combatant uses "<appearance>_head". The name is resolved to a drawable id at
            // runtime.
            if(doctore instanceof Gladiator)
                headName = "gladiator_head_"+ doctore.getAppearance() +"_zoomed";
            else
                headName = doctore.getAppearance() +"_head";

            int resID = getResources().getIdentifier(headName , "drawable", getPackageName());
            Drawable picture =  getDrawable(resID);
            // Turning off bitmap filtering keeps the scaled portrait's pixels hard-edged instead
            // of blurred.
            picture.setFilterBitmap(false);
            doctoreHead.setImageDrawable(picture);

            doctoreSelectLayout.setVisibility(View.GONE);
            doctoreSelectedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First sparring dialog. It explains sparring, shows the sessions left, and offers the extra
     * button to continue or the continue button to cancel.
     */
    public void startSparring(View v) {
        final Dialog dialog = new Dialog(this, R.style.GmDialog);
        dialog.setContentView(R.layout.simple_dialog_black);

        dialog.show();
        String msg = getString(R.string.sparring_expl)+
                getString(R.string.remaining_sparring_sessions)+
                " "+player.getRemainingSparringSessions();

        ((TextView)dialog.findViewById(R.id.title)).setText(getString(R.string.sparring_session));
        ((TextView)dialog.findViewById(R.id.body)).setVisibility(View.VISIBLE);
        ((TextView)dialog.findViewById(R.id.body)).setText(msg);
        ((TextView)dialog.findViewById(R.id.body)).setTextColor(getColor(R.color.Cream));
        dialog.findViewById(R.id.extra_button).setVisibility(View.VISIBLE);
        ((TextView)dialog.findViewById(R.id.continue_button_text)).setText(R.string.cancel);
        // With zero sessions left the proceed button is disabled and greyed, so the selection
        // dialogs cannot be reached from here.
        if(player.getRemainingSparringSessions() < 1) {
            dialog.findViewById(R.id.extra_button).setEnabled(false);
            ((TextView)dialog.findViewById(R.id.extra_button_text)).setTextColor(getColor(R.color.DisabledGray));
        }
        else
            ((TextView)dialog.findViewById(R.id.extra_button_text)).setTextColor(getColor(R.color.Cream));

        ((FrameLayout)dialog.findViewById(R.id.first_button)).setVisibility(View.GONE);
        ((FrameLayout)dialog.findViewById(R.id.second_button)).setVisibility(View.GONE);
        ((FrameLayout)dialog.findViewById(R.id.third_button)).setVisibility(View.GONE);

        // Proceeding closes this dialog before opening the first selection dialog, so only one
        // dialog is on screen at a time.
        dialog.findViewById(R.id.extra_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundHandler != null)
                    soundHandler.playUiSound(SoundEffectType.SwitchOn);
                dialog.cancel();
                sparringFirst();
            }
        });

        dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Second step: lists every alive, present, uninjured gladiator. Tapping one closes the dialog
     * and passes that gladiator to SparringSecond as the first fighter.
     */
    public void sparringFirst() {
        final Dialog dialog = new Dialog(this, R.style.GmDialog);
        dialog.setContentView(R.layout.simple_dialog_black);

        dialog.show();

        LinearLayout layout = (LinearLayout)dialog.findViewById(R.id.gladiator_container);
        ScrollView scrollView = (ScrollView)dialog.findViewById(R.id.scroll_view);

        // The layout is shared with the other dialogs, so the container is emptied and the scroll
        // view shown before gladiator rows are added.
        layout.removeAllViews();
        scrollView.setVisibility(View.VISIBLE);

        ((TextView)dialog.findViewById(R.id.title)).setText(getString(R.string.sparring_session));
        ((TextView)dialog.findViewById(R.id.body)).setVisibility(View.GONE);

        ((FrameLayout)dialog.findViewById(R.id.first_button)).setVisibility(View.GONE);
        ((FrameLayout)dialog.findViewById(R.id.second_button)).setVisibility(View.GONE);
        ((FrameLayout)dialog.findViewById(R.id.third_button)).setVisibility(View.GONE);

        dialog.findViewById(R.id.extra_button).setVisibility(View.GONE);

        dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        ((TextView)dialog.findViewById(R.id.continue_button_text)).setText(R.string.cancel);

        for (Gladiator gla : player.GetAlivePresentGladiators()) {
            // Injured gladiators are left out of the list and cannot be picked to spar.
            if(gla.GetInjury().IsInjured())
                continue;

            RemoteTournamentFactory factory = new RemoteTournamentFactory();
            DialogGladiator dialogGladiator = new DialogGladiator(this);
            dialogGladiator.drawGeneric(gla);
            layout.addView(dialogGladiator);
            Gladiator gladData = gla;
            dialogGladiator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(soundHandler != null)
                        soundHandler.playUiSound(SoundEffectType.SwitchOn);
                    dialog.cancel();
                    SparringSecond(gladData);
                }
            });
        }
    }

    /**
     * Third step: lists the opponents for the chosen gladiator. These are the other alive,
     * present, uninjured gladiators, matched by id so the candidate cannot fight itself.
     */
    public void SparringSecond(Gladiator gladCandidate) {
        final Dialog dialog = new Dialog(this, R.style.GmDialog);
        dialog.setContentView(R.layout.simple_dialog_black);

        dialog.show();

        LinearLayout layout = (LinearLayout)dialog.findViewById(R.id.gladiator_container);
        ScrollView scrollView = (ScrollView)dialog.findViewById(R.id.scroll_view);
        layout.removeAllViews();
        scrollView.setVisibility(View.VISIBLE);

        ((TextView)dialog.findViewById(R.id.title)).setText(getString(R.string.sparring_match_vs)+" "+gladCandidate.GetName());
        ((TextView)dialog.findViewById(R.id.body)).setVisibility(View.GONE);

        ((FrameLayout)dialog.findViewById(R.id.first_button)).setVisibility(View.GONE);
        ((FrameLayout)dialog.findViewById(R.id.second_button)).setVisibility(View.GONE);
        ((FrameLayout)dialog.findViewById(R.id.third_button)).setVisibility(View.GONE);

        dialog.findViewById(R.id.extra_button).setVisibility(View.GONE);

        dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        ((TextView)dialog.findViewById(R.id.continue_button_text)).setText(R.string.cancel);

        for (Gladiator gla : player.GetAlivePresentGladiators()) {
            RemoteTournamentFactory factory = new RemoteTournamentFactory();
            DialogGladiator dialogGladiator = new DialogGladiator(this);

            if(!gla.getId().equals(gladCandidate.getId())) {
                if(gla.GetInjury().IsInjured())
                    continue;

                dialogGladiator.drawGeneric(gla);
                layout.addView(dialogGladiator);
                final Gladiator gladData = gla;
                dialogGladiator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(soundHandler != null)
                            soundHandler.playUiSound(SoundEffectType.SwitchOn);
                        dialog.cancel();
                        // The battle is resolved and its reports are launched before a sparring
                        // session is consumed; the session count is checked only in startSparring.
                        startBattle(gladCandidate, gladData);
                        player.useSparringSessions();
                    }
                });
            }
        }
    }

    /**
     * Runs one sparring bout synchronously. Each side is a one-fighter team owned by the player,
     * starting on the Care instruction, and the battle is created with false and resolved for the
     * current week. Both fighters then gain experience and two report activities are started.
     */
    private void startBattle(ICombatant gladA, ICombatant gladB) {

        ArrayList<ICombatant> gladiatorsRed = new ArrayList<ICombatant>();
        gladiatorsRed.add(gladA);
        EntrantsTuple team1 = new EntrantsTuple(player, gladiatorsRed);
        team1.firstInstruction = InstructionType.Care;

        ArrayList<ICombatant> gladiatorsFake = new ArrayList<ICombatant>();
        gladiatorsFake.add(gladB);
        EntrantsTuple team2 = new EntrantsTuple(player, gladiatorsFake);
        team2.firstInstruction = InstructionType.Care;

        final Battle battle = new Battle(team1, team2, false);
        battle.ResolveBattle(player.getWeek());

        // Both fighters gain the same amount, five per level of each. For levels 3 and 5 that is
        // 15 + 25 = 40 experience each.
        int expGain = (gladA.getLevel()*5) + (gladB.getLevel()*5);
        gladA.addExperience(expGain);
        gladB.addExperience(expGain);

        Intent intent = new Intent(this, EventBattleReportActivity.class);
        intent.putExtra("sounds", achievement.getSound());
        intent.putExtra("oppId", player.GetId());
        intent.putExtra("playerWin", true);
        // The beast flag is taken from the first combatant of the first entrant only.
        intent.putExtra("isBeast", (battle.GetFirstEntrant().gladiators.get(0) instanceof Beast));
        intent.putExtra("toDeath",  false);
        intent.putExtra("sparring",  true);
        intent.putExtra("sparringExp",  expGain);
        Random rdm = new Random();
        // nextInt(20) gives 0 to 19, so only 18 or 19 pass, a 2 in 20 chance. The first fighter
        // must also have less than twice the opponent's fame and level: level 4 against level 3
        // passes (4 < 6), level 6 against level 3 fails.
        if(rdm.nextInt(20) > 17 && gladA.getFame() < gladB.getFame() * 2 && gladA.getLevel() < gladB.getLevel() * 2) {
            // The bonus text is added only when addTrait returns true.
            if(gladA.addTrait(TraitType.Duelist))
                intent.putExtra("bonusText", String.format(getString(R.string.x_has_gained_y_trait), gladA.GetName(), "Duelist"));
        }
        EventBattleReportActivity.
                addGladiatorInfoToIntent(
                        achievement, intent, battle, this);
        startActivity(intent);

        // Started after the event report, so this battle report is on top and the event report
        // shows once it is closed. The flag is true only when the player owns a LookingGlass item.
        Intent intentA = BattleReportActivity.Start(this, battle.firstWins(),
                battle, achievement.getSound(), achievement.getPerformanceMode(),
                0, R.drawable.events_icon_tournament, player.getItemByType(ItemType.LookingGlass, true) != null);

        intentA.putExtra("eventBattle", true);
        startActivity(intentA);
    }

    /**
     * Closes any tooltip left from earlier, then hints at upgrading when there are fewer gladiator
     * facilities than gladiators. The count includes every gladiator, not only those present.
     */
    private void renderTooltips() {
        tooltip.close();
        ViewTooltip.Position tooltipPosition = ViewTooltip.Position.BOTTOM;

        if ( player.getConstruction().getTotalGladiatorFacilities() < player.GetGladiators().size()){
            String tip = getString(R.string.upgrade_training_facilities);
            tooltip.show(null, tooltipPosition, tip);
        }
    }

    public void infoBestiarii(View v){
        Intent intent = new Intent(this, InfoActivity.class);
        // The shared description template is filled with three parts: the explanation, the weekly
        // denarii cost from Training, and the perks text. The Spartan and weapons master versions
        // below use the same pattern.
        intent.putExtra("info", String.format(getString(R.string.training_description),
                getString(R.string.hire_bestiarii_expl),
                Training.getBonusTrainingCost(TrainingBonus.BestiariiTraining)+" "+getString(R.string.denarii_per_week),
                getString(R.string.bestiarii_perks)));
        intent.putExtra("title", getString(R.string.hire_bestiarii));
        startActivity(intent);
    }

    public void infoSpartan(View v){
        Intent intent = new Intent(this, InfoActivity.class);
        intent.putExtra("info", String.format(getString(R.string.training_description),
                getString(R.string.hire_spartan_trainer_expl),
                Training.getBonusTrainingCost(TrainingBonus.SpartanTraining)+" "+getString(R.string.denarii_per_week),
                getString(R.string.spartan_training_perks)));

        intent.putExtra("title", getString(R.string.hire_spartan));
        startActivity(intent);
    }

    public void infoWeaponsMaster(View v){
        Intent intent = new Intent(this, InfoActivity.class);
        intent.putExtra("info", String.format(getString(R.string.training_description),
                getString(R.string.hire_weapons_trainer_expl),
                Training.getBonusTrainingCost(TrainingBonus.WeaponsTraining)+" "+getString(R.string.denarii_per_week),
                getString(R.string.weapon_training_perks)));

        intent.putExtra("title", getString(R.string.hire_weapons_trainer));
        startActivity(intent);
    }

    /**
     * Opens the info page for the bonus trainer currently hired; with no bonus set, nothing opens.
     */
    public void openSpecInfo(View v) {
        switch (player.getTraining().getTrainingBonus()) {
            case SpartanTraining:
                infoSpartan(v);
                break;
            case BestiariiTraining:
                infoBestiarii(v);
                break;
            case WeaponsTraining:
                infoWeaponsMaster(v);
                break;
            default:
                break;
        }
    }

    public void openRegimenInfo(View v) {
        // The default branch also covers Standard, so every regimen opens some description.
        switch (player.getTraining().activeTraining()) {
            case Intense:
                Intent intent = new Intent(this, InfoActivity.class);
                intent.putExtra("info", String.format(getString(R.string.intense_training_descript)));
                intent.putExtra("title", "Intense training");
                startActivity(intent);
                break;
            case Technique:
                intent = new Intent(this, InfoActivity.class);
                intent.putExtra("info", String.format(getString(R.string.technique_training_descript)));
                intent.putExtra("title", "Technique training");
                startActivity(intent);
                break;
            case Light:
                intent = new Intent(this, InfoActivity.class);
                intent.putExtra("info", String.format(getString(R.string.light_training_descript)));
                intent.putExtra("title", "Light training");
                startActivity(intent);
                break;
            default:
                intent = new Intent(this, InfoActivity.class);
                intent.putExtra("info", String.format(getString(R.string.standard_training_descript)));
                intent.putExtra("title", "Standard training");
                startActivity(intent);
                break;
        }
    }

    public void hireSpartan(View v) {
        hireTrainer(TrainingBonus.SpartanTraining);
    }
    public void hireBestiarii(View v) {
        hireTrainer(TrainingBonus.BestiariiTraining);
    }
    public void hireWeaponsMaster(View v) {
        hireTrainer(TrainingBonus.WeaponsTraining);
    }

    /**
     * Toggles the bonus: choosing the bonus already active resets it to None, any other choice
     * replaces it. The screen is not redrawn here.
     */
    public void hireTrainer(TrainingBonus trainingBonus){
        if(isTrainingActive(trainingBonus)) {
            player.setTrainingBonus(TrainingBonus.None);
        }
        else {
            player.setTrainingBonus(trainingBonus);
        }
    }

    private boolean isTrainingActive(TrainingBonus trainingBonus) {
        return player.getTraining().getTrainingBonus() == trainingBonus;
    }


    public void back(View view) {
        // Fetched again from the application instead of using the field, so this handler does not
        // depend on onResume having set it.
        UiSoundHandler soundHandler = ((GladiatorApp)getApplicationContext()).getSoundHandler();
        if(soundHandler != null)
            soundHandler.playUiSound(SoundEffectType.Back);

        finish();
    }

    public void changeDoctore(View v) {
        Intent intent = new Intent(this, DoctoreSelectionActivity.class);
        startActivity(intent);
    }

    public void clearDoctore(View v) {
        // Removing the doctore also changes the experience figure, so render runs to switch back
        // to the picker layout and refresh the numbers.
        player.SetDoctore(null);
        render();
    }

    public void changeRegimen(View v) {
        // Cycles Standard → Intense → Light → Technique → Standard; any other value is left as it
        // is.
        switch (player.getTraining().activeTraining()) {
            case Standard:
                player.getTraining().setActive(TrainingType.Intense);
                break;
            case Intense:
                player.getTraining().setActive(TrainingType.Light);
                break;
            case Light:
                player.getTraining().setActive(TrainingType.Technique);
                break;
            case Technique:
                player.getTraining().setActive(TrainingType.Standard);
                break;
            default:
                break;
        }
        render();
    }

    public void changeBonus(View v) {
        // Cycles None → Bestiarii → Spartan → WeaponsMaster → None. The weapons master step is
        // skipped without the WeaponsMaster upgrade. Each target differs from the current bonus,
        // so the toggle in hireTrainer always sets it.
        switch (player.getTraining().getTrainingBonus()) {
            case None:
                hireTrainer(TrainingBonus.BestiariiTraining);
                break;
            case BestiariiTraining:
                hireTrainer(TrainingBonus.SpartanTraining);
                break;
            case SpartanTraining:
                if(achievement.hasUpgrade(UpgradeType.WeaponsMaster))
                    hireTrainer(TrainingBonus.WeaponsTraining);
                else
                    hireTrainer(TrainingBonus.None);
                break;
            case WeaponsTraining:
                hireTrainer(TrainingBonus.None);
                break;
            default:
                break;
        }
        render();
    }

    public void hideSword(View v) {
        findViewById(R.id.sword_flair).setVisibility(View.GONE);
    }
}
