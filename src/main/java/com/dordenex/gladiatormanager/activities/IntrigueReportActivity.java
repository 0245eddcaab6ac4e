/*
 * Shows one intrigue action between two dominus figures, lets the local player choose how to
 * respond, and then resolves and reports the outcome. onResume reads the participant ids from the
 * launching intent, looks up the actor, target, agent and optional victim, builds the action in
 * initAction, starts the backdrop, sound and animation, and opens the choice panel via
 * initChoices. The panel calls accept or decline; accept resolves the action, posts messages,
 * applies story, achievement and opinion effects, and saves state. After that, taps go through
 * clickedAnywhere and doneAnimating until initDialog shows the result, whose continue button
 * closes the screen through Done.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.IntrigueAnimationHandler;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.common.DominusImageHelper;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.IntrigueActionType;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.sounds.IntrigueSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Trait;
import com.dordenex.gladiatormanager.world.intrigue.AssasinationAction;
import com.dordenex.gladiatormanager.world.intrigue.IntrigueAction;
import com.dordenex.gladiatormanager.world.intrigue.PersuasionAction;
import com.dordenex.gladiatormanager.world.intrigue.PoisonAction;
import com.dordenex.gladiatormanager.world.intrigue.RaidAction;
import com.dordenex.gladiatormanager.world.intrigue.SabotageAction;
import com.dordenex.gladiatormanager.world.intrigue.StealAction;

import java.util.ArrayList;
import java.util.Random;

public class IntrigueReportActivity extends BaseActivity{
    private World world;
    private Player player;
    private IntrigueAction action;
    private Dominus actor;
    private Dominus targetDominus;
    private Gladiator agent;
    private Gladiator victim;
    /**
     * Trait shown in the result dialog. decline sets it when the agent gains Careful, and
     * initDialog replaces it with any trait the action itself reports; it is shown only to the
     * attacker.
     */
    private TraitType gainedTrait;
    private TraitType gainedDefenderTrait;
    /**
     * Never reassigned in this class, so clickedAnywhere always uses the multi-tap skip path
     * rather than jumping straight to doneAnimating.
     */
    private boolean _animated = true;
    private IntrigueAnimationHandler _animationHandler;
    /**
     * Armed by the first tap after a choice; from the next tap on, taps fast-forward the
     * animation.
     */
    private boolean confirmFastForward = false;
    /**
     * Set by the second tap; once it is set, a further tap calls doneAnimating(false).
     */
    private boolean proceeding = false;
    /**
     * Set in onStop so the sound-load callback can tell that the screen is going away.
     */
    private boolean stopping = false;
    private IntrigueSoundHandler soundHandler;
    /**
     * Outcome code shared by the click, animation and dialog logic: -1 means no choice yet, 0 the
     * attacker declined, 1 the action failed, 2 it succeeded.
     */
    private int successType = -1;
    private AchievementData achievementData;
    private OpponentData opponentData;
    /**
     * Set by initDialog so that clickedAnywhere ignores taps once the result is showing.
     */
    private boolean showingDialog = false;
    /**
     * True when another dominus acts against the local player. Defending swaps the name slots,
     * hides an AI attacker's identity, and switches the action to its defender texts and bonuses.
     */
    private boolean playerDefending = false;
    /**
     * Set by accept and decline. Together with a non-null actor it tells onResume that this action
     * already happened, so returning to the screen must not build and resolve it again.
     */
    private boolean resolved = false;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // All setup lives in onResume, so it runs again whenever the screen returns to the
        // foreground.
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void onResume(){
        super.onResume();
        // The layout is inflated again on every resume, so every view below is new and must be set
        // up again.
        setContentView(R.layout.activity_intrigue_report);
        Intent intent = getIntent();
        GladiatorApp app = (GladiatorApp) getApplicationContext();
        world = app.getWorldState();
        player = app.getPlayerState();
        opponentData = app.getOpponentState();
        // Without a loaded player there is nothing to show, so the screen closes at once.
        if (player == null){
            finish();
            return;
        }
        // Coming back after a choice has been made: skip the rebuild, open the result dialog
        // straight away and keep the choice panel hidden.
        if (actor != null && resolved){
            doneAnimating(true);
            FrameLayout choice_container = findViewById(R.id.choice_container);
            choice_container.setVisibility(View.GONE);
            return;
        }
        achievementData = app.getAchievementState(player.getLoginId());
        //animated backdrop
        ImageView sign1 = findViewById(R.id.intrigue_backdrop);
        // Four frames at 200 ms each give an 800 ms backdrop loop. Turning bitmap filtering off on
        // each frame keeps the scaled pixel art sharp instead of blurred.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        Drawable drawable = getDrawable(R.drawable.intrigue_backdrop_1);
        drawable.setFilterBitmap(false);
        Drawable drawable2 = getDrawable(R.drawable.intrigue_backdrop_2);
        drawable2.setFilterBitmap(false);
        Drawable drawable3 = getDrawable(R.drawable.intrigue_backdrop_3);
        drawable3.setFilterBitmap(false);
        Drawable drawable4 = getDrawable(R.drawable.intrigue_backdrop_4);
        drawable4.setFilterBitmap(false);
        animationDrawable.addFrame(drawable, 200);
        animationDrawable.addFrame(drawable2, 200);
        animationDrawable.addFrame(drawable3, 200);
        animationDrawable.addFrame(drawable4, 200);
        sign1.setImageDrawable(animationDrawable);
        animationDrawable.setFilterBitmap(false);
        animationDrawable.start();
        boolean performance = intent.getBooleanExtra("performanceMode", false);
        String actorId = intent.getStringExtra("dominusId");
        String targetId = intent.getStringExtra("targetDominusId");
        String agentId = intent.getStringExtra("agentId");
        String victimId = intent.getStringExtra("victimId");
        String actionName = intent.getStringExtra("actionType");
        // Both ids are looked up against the player and the three opponent collections from
        // opponentData, so either side may be the local player, an AI opponent or an online
        // player.
        actor = player.GetDominusById(actorId,opponentData.getOpponents(), opponentData.getDefaultOpponent(),opponentData.getOnlineOpponents());
        targetDominus = player.GetDominusById(targetId,opponentData.getOpponents(),opponentData.getDefaultOpponent(),opponentData.getOnlineOpponents());
        // The agent must belong to the acting dominus. If no agent is found the screen closes
        // before any sound or animation starts.
        agent = actor.GetGladiatorById(agentId);
        if (agent == null){
            finish();
            return;
        }
        // Only gladiator-targeted actions pass a victim id. For the others the victim stays null,
        // and sabotage, steal and raid are built without it.
        if (victimId != null){
            victim = targetDominus.GetGladiatorById(victimId);
        }
        // Defending only when the local player is the target and not also the actor.
        if (targetDominus == player && actor != player){
            playerDefending = true;
        }
        soundHandler = new IntrigueSoundHandler(this,achievementData.getSound(), new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (soundHandler != null && !stopping){
                }
            }
        });
        // Ambient sound starts here, before the animation handler receives the same sound handler.
        soundHandler.startAmbientSound();
        TextView b_view = findViewById(R.id.targetDominusName);
        TextView rec_view = findViewById(R.id.actorDominusName);
        // The targetDominusName slot always shows the rival. When defending, the rival is the
        // actor, so the two names swap places.
        b_view.setText( (playerDefending) ? actor.GetName() : targetDominus.GetName() );
        rec_view.setText( (playerDefending) ? targetDominus.GetName() :  actor.GetName() );

        ImageView p1_view = findViewById(R.id.profile_pic1);
        ImageView p2_view = findViewById(R.id.profile_pic2);
        String profilePic = DominusImageHelper.getProfilePicResource(player);
        p1_view.setScaleX(1);
        String profilePicRival = null;
        // The rival portrait follows these rules: a Player rival shows its own picture; an AI
        // attacker against a defending player shows an anonymous picture and the unknown name
        // until accept reveals it; an AI target shows a portrait picked from its name.
        Dominus shownDominus = (playerDefending) ? actor : targetDominus;
        if (shownDominus instanceof Player){
            profilePicRival = DominusImageHelper.getProfilePicResource(shownDominus);
            p2_view.setScaleX(1);
        }else{
            if (playerDefending){
                profilePicRival = "unknown_profile_pic";
                b_view.setText(R.string.unknown);
            }else{
                profilePicRival = DominusImageHelper.getDominusProfilePic(shownDominus.GetName(),0);
            }
            p2_view.setScaleX(1);
        }
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.intrigue_animation_container);
        // Mirrors the animation horizontally when someone else is acting, so the animation plays
        // from the rival's side.
        if (actor == player){
            frameLayout.setScaleX(1);
        }else{
            frameLayout.setScaleX(-1);
        }
        if (profilePic != null){
            // Portrait names are turned into drawable resource ids at runtime by name lookup in
            // this package.
            Drawable d = getDrawable(getResources().getIdentifier(profilePic, "drawable",getPackageName()));
            d.setFilterBitmap(false);
            p1_view.setImageDrawable(d);
            p1_view.setVisibility(View.VISIBLE);
        }
        if (profilePicRival != null){
            Drawable d = getDrawable(getResources().getIdentifier(profilePicRival, "drawable",getPackageName()));
            d.setFilterBitmap(false);
            p2_view.setImageDrawable(d);
            p2_view.setVisibility(View.VISIBLE);
        }

        // The action must exist before initChoices, which reads its name and decision texts.
        // accept and initDialog also depend on it.
        initAction(actionName,actor,targetDominus,victim);
        _animationHandler = new IntrigueAnimationHandler(this,soundHandler, performance,agent);
        _animationHandler.StartAnimation();
        // Until doneAnimating replaces this listener, every tap on the container goes through
        // clickedAnywhere.
        findViewById(R.id.intrigue_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedAnywhere(v);
            }
        });
        overrideFonts(getWindow().getDecorView());
        // Opens the choice panel. Until a button in it is pressed, successType stays -1 and taps
        // on the container do nothing.
        initChoices();
    }
    /**
     * Records the defender's active response (choice 1) before running the shared resolution in
     * accept.
     */
    public void defenderAccept(){
        if (playerDefending){
            action.setDefenderChoice(1);
        }
        accept();
    }
    /**
     * Resolves the action and applies all of its effects. Both panel buttons lead here when
     * defending, and only proceed does when attacking. Because resolved is set first, a later
     * onResume goes straight to the result.
     */
    public void accept(){
        resolved = true;
        if (playerDefending){
            // Replaces the question-mark icon shown during the choice with the real action type
            // now that it has been carried out.
            setIntrigueIcon(action.getName());
        }

        boolean success = action.resolve(agent);
        // Maps the boolean result onto successType (2 success, 1 failure), which the animation
        // uses to pick its ending.
        successType = success ? 2 : 1;
        if (_animationHandler != null && _animated){
            _animationHandler.proceedAnimation(successType);
        }
        ArrayList<String> log = action.GetReport();
        // The report must contain at least one line, because its first line becomes the message
        // title. A defender gets the public report and an attacker gets the full story.
        player.addMessage(new Message(agent.GetName(),(playerDefending) ? action.GetPublicReport() : action.GetReportStory(),log.get(0)));
        GladiatorApp app = (GladiatorApp) getApplicationContext();
        // Against an AI opponent, its opinion drops by 4 after a success and by 2 after a failure.
        if (targetDominus instanceof Opponent){
            ((Opponent)targetDominus).AdjustOpinion( (success) ? -4 : -2 );
            //achievements
            if (victim != null){
                // A victim who is dead after a successful action counts as a murder. It advances
                // an active MurderPlot story and, outside custom world settings, grants the
                // Assassin achievement.
                if (victim.IsDead()){
                    if (success){
                        if (StoryFactory.isStoryActive(player,StoryLine.MurderPlot)){
                            StoryFactory.getStory(StoryLine.MurderPlot,player).murderProgress(player,opponentData,targetDominus,victim);
                        }
                        if (!world.hasCustomSettings() && achievementData != null){
                            achievementData.achieve(AchievementType.Assassin);
                        }
                    }
                }
            }
            //advance the Spartacus storyline after a successful sabotage
            if (success && targetDominus != null && action.getType() == IntrigueActionType.SABOTAGE){
                if (StoryFactory.isStoryActive(player,StoryLine.SpartacusEscape)){
                    StoryFactory.getStory(StoryLine.SpartacusEscape,player).spartacusProgress(player, targetDominus);
                }
            }
        }else{
            // The target is not an AI opponent here. Only a defending local player gets extra
            // handling; an attack on another player only goes on to the saves below.
            if (playerDefending){
                Player p = (Player) targetDominus;
                String profilePicRival;
                // The attacker's name and portrait are revealed only if the action was discovered;
                // otherwise the anonymous picture stays.
                if (!action.isDiscovered()){
                    profilePicRival = "unknown_profile_pic";
                }else{
                    TextView b_view = findViewById(R.id.targetDominusName);
                    b_view.setText(actor.GetName());
                    profilePicRival = DominusImageHelper.getDominusProfilePic(actor.GetName(),0);
                }
                ImageView p2_view = findViewById(R.id.profile_pic2);
                Drawable d = getDrawable(getResources().getIdentifier(profilePicRival, "drawable",getPackageName()));
                d.setFilterBitmap(false);
                p2_view.setImageDrawable(d);
                p2_view.setVisibility(View.VISIBLE);
                // The chief of security reports by action type. Raid has no branch and adds no
                // security message.
                if (action.getType() == IntrigueActionType.POISONING){
                    if (success){
                        // A successful poisoning reports either the victim's death or injury,
                        // depending on whether the victim survived.
                        if (victim.IsDead()){
                            p.addMessage(new Message(GladiatorApp.getContextString(R.string.chief_of_security),String.format(GladiatorApp.getContextString(R.string.gladiator_poison_death),victim.GetName()),GladiatorApp.getContextString(R.string.gladiator_poisoned)));
                        }else{
                            p.addMessage(new Message(GladiatorApp.getContextString(R.string.chief_of_security),String.format(GladiatorApp.getContextString(R.string.gladiator_poisoned_injured),victim.GetName()),GladiatorApp.getContextString(R.string.gladiator_poisoned)));
                        }
                    }else{
                        // A failed poisoning has two wordings: one naming only the victim when the
                        // agent is still fighting fit, and one naming the agent, the player and
                        // the victim when the agent is not.
                        if (agent.isFightingFit()){
                            p.addMessage(new Message(GladiatorApp.getContextString(R.string.chief_of_security),String.format(GladiatorApp.getContextString(R.string.gladiator_poison_attempt_fail_1),victim.GetName()),GladiatorApp.getContextString(R.string.hostile_operation_failed)));
                        }else{
                            p.addMessage(new Message(GladiatorApp.getContextString(R.string.chief_of_security),String.format(GladiatorApp.getContextString(R.string.gladiator_poison_attempt_fail_2),agent.GetName(),player.GetName(),victim.GetName()),GladiatorApp.getContextString(R.string.hostile_operation_failed)));
                        }
                    }
                }else if(action.getType() == IntrigueActionType.PERSUASION){
                    if (success){
                        p.addMessage(new Message(GladiatorApp.getContextString(R.string.chief_of_security),String.format(GladiatorApp.getContextString(R.string.seeds_of_rebellion_success),victim.GetName()),GladiatorApp.getContextString(R.string.hostile_operation_succes)));
                    }else{
                        p.addMessage(new Message(GladiatorApp.getContextString(R.string.chief_of_security),String.format(GladiatorApp.getContextString(R.string.seeds_of_rebellion_failure),victim.GetName()),GladiatorApp.getContextString(R.string.hostile_operation_failed)));
                    }
                }else if(action.getType() == IntrigueActionType.STEAL){
                    if (success){
                        p.addMessage(new Message(GladiatorApp.getContextString(R.string.chief_of_security),action.GetPublicReport(),GladiatorApp.getContextString(R.string.hostile_operation_succes)));
                    }else{
                        p.addMessage(new Message(GladiatorApp.getContextString(R.string.chief_of_security),String.format(GladiatorApp.getContextString(R.string.steal_failure),player.GetName()),GladiatorApp.getContextString(R.string.hostile_operation_failed)));
                    }
                }else if(action.getType() == IntrigueActionType.SABOTAGE)
                {
                    if (success){
                        p.addMessage(new Message(GladiatorApp.getContextString(R.string.chief_of_security),action.GetPublicReport(),GladiatorApp.getContextString(R.string.hostile_operation_succes)));
                    }else{
                        p.addMessage(new Message(GladiatorApp.getContextString(R.string.chief_of_security), String.format(GladiatorApp.getContextString(R.string.sabotage_failure),player.GetName()),GladiatorApp.getContextString(R.string.hostile_operation_failed)));
                    }
                }else if(action.getType() == IntrigueActionType.ASSASSINATION)
                {
                    if (success){
                        p.addMessage(new Message(GladiatorApp.getContextString(R.string.chief_of_security),action.GetPublicReport(),GladiatorApp.getContextString(R.string.hostile_operation_succes)));
                    }else{
                        // A failed assassination adds a message only when a victim was chosen.
                        if (victim != null){
                            p.addMessage(new Message(GladiatorApp.getContextString(R.string.chief_of_security),String.format(GladiatorApp.getContextString(R.string.assassinate_failure),victim.GetName()),GladiatorApp.getContextString(R.string.hostile_operation_failed)));
                        }
                    }
                }
            }
        }
        // The acting player is saved under its login id with the Intrigue action type. In
        // multiplayer, a Player target is also saved under its own login id so that its record
        // holds the outcome.
        app.setState(player.getLoginId());
        app.savePlayer(player.getLoginId(), MultiplayerActionType.Intrigue);
        if (targetDominus instanceof Player){
            if (app.isMultiplayer()){
                app.saveOnlinePlayer(((Player)targetDominus).getLoginId(),(Player)targetDominus,MultiplayerActionType.Intrigue);
            }
        }


    }
    /**
     * When defending, declining is still a response (defender choice -1) and goes through the same
     * resolution in accept. When attacking, it calls the action off without resolving it.
     */
    public void decline(){
        resolved = true;
        if (playerDefending){
            action.setDefenderChoice(-1);
            accept();
            return;
        }
        // Outcome 0 makes the dialog show the retreat text instead of a report.
        successType = 0;
        _animationHandler.rejectAnimation();
        // The agent is set inactive and gains 15 experience even though nothing happened.
        agent.setActive(false);
        agent.addExperience(15);
        // nextInt(20) returns 0 to 19, so only 18 or 19 pass: a 2 in 20 (10%) chance. The trait is
        // recorded only if addTrait accepts it.
        if (new Random().nextInt(20) > 17){
            if (agent.addTrait(TraitType.Careful)){
                gainedTrait = TraitType.Careful;
            }
        }
    }

    /**
     * Sets up the choice panel. Its body text depends on the player's role. Both buttons hide the
     * panel once their handler has run, which also leaves successType set so taps start to count.
     */
    public void initChoices(){
        final FrameLayout choice_container = findViewById(R.id.choice_container);
        choice_container.setVisibility(View.VISIBLE);
        ((TextView)choice_container.findViewById(R.id.title)).setText(action.getName());
        if (playerDefending){
            ((TextView)choice_container.findViewById(R.id.body)).setText(action.getDefendingDecisionText());
        }else{
            ((TextView)choice_container.findViewById(R.id.body)).setText(action.getDecisionText());
        }
        View decline = choice_container.findViewById(R.id.decline_option);
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decline();
                choice_container.setVisibility(View.GONE);
            }
        });
        View proceed = choice_container.findViewById(R.id.proceed_option);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The proceed button records an active defender choice first when defending;
                // otherwise it resolves directly.
                if (playerDefending){
                    defenderAccept();
                }else{
                    accept();
                }
                choice_container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills and shows the result dialog from the resolved action. After doneAnimating it runs
     * again on each later tap of the container and rewrites the same views from the same state.
     */
    public void initDialog(){
        showingDialog = true;
        final FrameLayout frameLayout = findViewById(R.id.dialog_container);
        frameLayout.setVisibility(View.VISIBLE);
        ((TextView)frameLayout.findViewById(R.id.title)).setText(action.getName());
        if (successType == 0){
            ((TextView)frameLayout.findViewById(R.id.body)).setText(R.string.your_gladiator_retreated_for_now_we_can_try_again_next_week);
        }else{
            ((TextView)frameLayout.findViewById(R.id.body)).setText((playerDefending) ? action.GetPublicReport() : action.GetShortReportStory());
        }
        frameLayout.findViewById(R.id.extra_button).setVisibility(View.GONE);
        TextView continue_text = frameLayout.findViewById(R.id.continue_text);
        continue_text.setText(getString(R.string.continue_game));
        // A trait gained by the action takes precedence over the Careful trait that decline may
        // have set.
        if (action.getGainedTrait() != null){
            gainedTrait = action.getGainedTrait();
        }
        if (gainedTrait != null && !playerDefending){
            TextView trait = findViewById(R.id.trait_gained);
            findViewById(R.id.trait_container).setVisibility(View.VISIBLE);
            findViewById(R.id.body_line).setVisibility(View.VISIBLE);
            trait.setVisibility(View.VISIBLE);
            trait.setText(new Trait(gainedTrait).getName());
        }
        // The attacker sees only the denarii bonus. The defender sees the influence and denarii
        // bonuses. In every case a zero bonus stays hidden, negatives are red and positives green;
        // for example -20 shows as "-20 denarii" in red.
        if (!playerDefending){
            if (action.getAttackerDenariiBonus() != 0){
                findViewById(R.id.denarii_container).setVisibility(View.VISIBLE);
                findViewById(R.id.body_line).setVisibility(View.VISIBLE);
                TextView denarii = findViewById(R.id.denarii_gained);
                denarii.setVisibility(View.VISIBLE);
                denarii.setText("" + action.getAttackerDenariiBonus() + " " + getString(R.string.denarii));
                if (action.getAttackerDenariiBonus() < 0){
                    denarii.setTextColor(getColor(R.color.accent_red1));
                }else{
                    denarii.setTextColor(getColor(R.color.accent_green1));
                }
            }
        }
        if (playerDefending){
            if (action.getDefenderInfluenceBonus() != 0){
                findViewById(R.id.influence_container).setVisibility(View.VISIBLE);
                findViewById(R.id.body_line).setVisibility(View.VISIBLE);
                TextView influence = findViewById(R.id.influence_gained);
                influence.setVisibility(View.VISIBLE);
                if (action.getDefenderInfluenceBonus() < 0){
                    influence.setTextColor(getColor(R.color.accent_red1));
                }else{
                    influence.setTextColor(getColor(R.color.accent_green1));
                }
                influence.setText("" + action.getDefenderInfluenceBonus() + " " + getString(R.string.influence));
            }
        }
        if (playerDefending){
            if (action.getDefenderDenariiBonus() != 0){
                findViewById(R.id.denarii_container).setVisibility(View.VISIBLE);
                findViewById(R.id.body_line).setVisibility(View.VISIBLE);
                TextView denarii = findViewById(R.id.denarii_gained);
                denarii.setVisibility(View.VISIBLE);
                denarii.setText("" + action.getDefenderDenariiBonus() + " " + getString(R.string.denarii));

                if (action.getDefenderDenariiBonus() < 0){
                    denarii.setTextColor(getColor(R.color.accent_red1));
                }else{
                    denarii.setTextColor(getColor(R.color.accent_green1));
                }
            }
        }
        // Continue is the normal way out, because the back press is swallowed.
        frameLayout.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Done();
            }
        });
    }
    /**
     * Picks the icon by comparing the localized action name with string resources, so it depends
     * on the action name matching those strings. Persuade and persuasion share an icon, and any
     * name that matches none of them gets the assassination icon.
     */
    private void setIntrigueIcon(String actionName){
        ImageView t_view = findViewById(R.id.intrigueTypeIcon);
        if (actionName.equals(getString(R.string.poison))){
            t_view.setImageResource(R.drawable.icon_poison_paper1);
        }else if (actionName.equals(getString(R.string.persuade)) || actionName.equals(getString(R.string.persuasion))){
            t_view.setImageResource(R.drawable.icon_persuade_paper1);
        }else if (actionName.equals(getString(R.string.sabotage))){
            t_view.setImageResource(R.drawable.icon_sabotage_paper1);
        }else if (actionName.equals(getString(R.string.steal))){
            t_view.setImageResource(R.drawable.icon_steal_paper1);
        }else if (actionName.equals(getString(R.string.raid))){
            t_view.setImageResource(R.drawable.icon_competing);
        }else{
            t_view.setImageResource(R.drawable.icon_assassinate_paper1);
        }
        t_view.getDrawable().setFilterBitmap(false);
    }
    /**
     * Uses the same name matching as setIntrigueIcon to build the concrete action, with
     * assassination again as the fallback. It then fills the two option previews: the passive side
     * (choice -1) and the active side (choice 1), each computed for the player's role.
     */
    public void initAction(String actionName, Dominus actor, Dominus target, Gladiator victim){
        ImageView action_icon = findViewById(R.id.action_icon);
        ImageView decline_icon = findViewById(R.id.reject_icon);
        ImageView t_view = findViewById(R.id.intrigueTypeIcon);
        TextView num_view = findViewById(R.id.passive_text);
        TextView num2_view = findViewById(R.id.action_text);
        ImageView p_view = findViewById(R.id.passive_result_icon);
        ImageView p2_view = findViewById(R.id.action_result_icon);
        setIntrigueIcon(actionName);
        if (actionName.equals(getString(R.string.poison))){
            action = new PoisonAction(victim,target,actor);
            action_icon.setImageResource(R.drawable.icon_poison_paper1);
        }else if (actionName.equals(getString(R.string.persuade)) || actionName.equals(getString(R.string.persuasion))){
            action = new PersuasionAction(victim,target,actor);
            action_icon.setImageResource(R.drawable.icon_persuade_paper1);
        }else if (actionName.equals(getString(R.string.sabotage))){
            action = new SabotageAction(target,actor);
            action_icon.setImageResource(R.drawable.icon_sabotage_paper1);
        }else if (actionName.equals(getString(R.string.steal))){
            action = new StealAction(target,actor);
            action_icon.setImageResource(R.drawable.icon_steal_paper1);
        }else if (actionName.equals(getString(R.string.raid))){
            action = new RaidAction(target,actor);
            action_icon.setImageResource(R.drawable.icon_competing);
        }else{
            action = new AssasinationAction(victim,target,actor);
            action_icon.setImageResource(R.drawable.icon_assassinate_paper1);
        }
        int pInfluence = 0;
        int pDenarii = 0;
        int aInfluence = 0;
        int aDenarii = 0;
        // When defending, the type icon becomes a question mark so the defender chooses without
        // knowing the action, and the two option icons switch to assertive and passive with no
        // padding.
        if (playerDefending){
            pInfluence = action.getInfluenceChange(true,-1);
            pDenarii = action.getDenariiChange(true,-1);
            aInfluence = action.getInfluenceChange(true,1);
            aDenarii = action.getDenariiChange(true,1);
            action_icon.setPadding(ActivityHelper.dpToPx(0,getResources()),ActivityHelper.dpToPx(0,getResources()),ActivityHelper.dpToPx(0,getResources()),ActivityHelper.dpToPx(0,getResources()));
            decline_icon.setPadding(ActivityHelper.dpToPx(0,getResources()),ActivityHelper.dpToPx(0,getResources()),ActivityHelper.dpToPx(0,getResources()),ActivityHelper.dpToPx(0,getResources()));
            t_view.setImageResource(R.drawable.icon_questionmark_creme);
            action_icon.setImageResource(R.drawable.icon_assertive);
            decline_icon.setImageResource(R.drawable.icon_passive);
        }else{
            action_icon.setPadding(ActivityHelper.dpToPx(2,getResources()),ActivityHelper.dpToPx(2,getResources()),ActivityHelper.dpToPx(2,getResources()),ActivityHelper.dpToPx(2,getResources()));
            pInfluence = action.getInfluenceChange(false,-1);
            pDenarii = action.getDenariiChange(false,-1);
            aInfluence = action.getInfluenceChange(false,1);
            aDenarii = action.getDenariiChange(false,1);
        }
        ((View)num_view.getParent()).setVisibility(View.VISIBLE);
        ((View)num2_view.getParent()).setVisibility(View.VISIBLE);
        // Each preview shows influence if it is nonzero, otherwise denarii, otherwise nothing. A
        // gain shows in green and a loss shows its size in cream; for example pInfluence -3 shows
        // "3" in cream, and pInfluence 0 with pDenarii 50 shows "50" in green with a coin.
        if (pInfluence != 0){
            p_view.setImageResource(R.drawable.influence_icon_v4);
            if (pInfluence > 0){
                num_view.setText(""+pInfluence);
                num_view.setTextColor(getColor(R.color.accent_green1));
            }else{
                num_view.setText(""+-pInfluence);
                num_view.setTextColor(getColor(R.color.Cream));
            }
        }else if (pDenarii != 0){
            p_view.setImageResource(R.drawable.coin_small);
            if (pDenarii > 0){
                num_view.setText("" + pDenarii);
                num_view.setTextColor(getColor(R.color.accent_green1));
            }else{
                num_view.setText("" + -pDenarii);
                num_view.setTextColor(getColor(R.color.Cream));
            }
        }else{
            ((View)num_view.getParent()).setVisibility(View.INVISIBLE);
        }
        if (aInfluence != 0){
            p2_view.setImageResource(R.drawable.influence_icon_v4);
            if (aInfluence > 0){
                num2_view.setText(""+aInfluence);
                num2_view.setTextColor(getColor(R.color.accent_green1));
            }else{
                num2_view.setText(""+-aInfluence);
                num2_view.setTextColor(getColor(R.color.Cream));
            }
        }else if (aDenarii != 0){
            p2_view.setImageResource(R.drawable.coin_small);
            if (aDenarii > 0){
                num2_view.setText(""+aDenarii);
                num2_view.setTextColor(getColor(R.color.accent_green1));
            }else{
                num2_view.setText(""+-aDenarii);
                num2_view.setTextColor(getColor(R.color.Cream));
            }
        }else{
            ((View)num2_view.getParent()).setVisibility(View.INVISIBLE);
        }
        // Turns off filtering on every icon set above so the pixel art stays sharp. Each of these
        // views must be holding a drawable by now.
        p2_view.getDrawable().setFilterBitmap(false);
        p_view.getDrawable().setFilterBitmap(false);
        action_icon.getDrawable().setFilterBitmap(false);
        decline_icon.getDrawable().setFilterBitmap(false);
        t_view.getDrawable().setFilterBitmap(false);
    }
    /**
     * Taps are ignored until a choice is made and while the dialog is showing. With animation on,
     * the first tap shows the skip prompt, the second fast-forwards, and the third fast-forwards
     * again and calls doneAnimating(false). Fast-forwarding needs the animation handler, which
     * onStop clears.
     */
    public void clickedAnywhere(View v){
        if (successType == -1 || showingDialog){
            return;
        }
        if (_animated){
            if (confirmFastForward){
                if (_animationHandler != null){
                    _animationHandler.fastForward();
                    if (proceeding){
                        doneAnimating(false);
                    }
                    proceeding = true;
                }
            }
            findViewById(R.id.skip_to_end_container).setVisibility(View.VISIBLE);
            TextView skipToEnd = findViewById(R.id.tap_text);
            skipToEnd.setText(getString(R.string.tap_screen_to_skip_to_end));
            confirmFastForward = true;
        }else{
            doneAnimating(false);
        }
    }
    /**
     * Passing true opens the dialog immediately, as onResume does after a resolved action. In both
     * cases the skip prompt turns into a continue prompt and the container's listener is replaced,
     * so clickedAnywhere no longer runs and the next tap opens the dialog.
     */
    public void doneAnimating(boolean showDialogNow){
        if (showDialogNow){
            initDialog();
        }
        findViewById(R.id.skip_to_end_container).setVisibility(View.VISIBLE);
        TextView skipToEnd = findViewById(R.id.tap_text);
        skipToEnd.setText(getString(R.string.tap_screen_to_continue));
        findViewById(R.id.intrigue_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog();
            }
        });
    }

    @Override
    protected void onStop(){
        super.onStop();
        stopping = true;
        if (_animationHandler != null){
            _animationHandler.stop();
            _animationHandler = null;
        }
        // Sounds are stopped on a separate thread, outside the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (soundHandler != null){
                    soundHandler.stopSounds();
                    soundHandler = null;
                }
            }
        });
        thread.start();
    }
    /**
     * Closes the screen. Only the result dialog's continue button calls it.
     */
    public void Done(){
        finish();
    }

    @Override
    public void onBackPressed() {
        return;
    }
}
