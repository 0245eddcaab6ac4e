/*
 * Shows the outcome of one battle, either as an animated arena scene or as a plain scrolling log.
 * The static Start methods measure the screen and the combatants, pick a sprite scale, and pack
 * names, appearances, sizes, teams, deaths and the action report into parallel intent extras in
 * combatant order. onResume unpacks these extras, chooses the arena background and hands
 * everything to BattleAnimationHandler, falling back to BattleReportAdapter if that throws an
 * Error. A tap goes through clickedAnywhere, which asks once before fast-forwarding; doneAnimating
 * then reroutes taps to Done, which may open TournamentReportActivity.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.BattleReportAdapter;
import com.dordenex.gladiatormanager.animations.AnimationType;
import com.dordenex.gladiatormanager.animations.BattleAnimationHandler;
import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.SizeType;
import com.dordenex.gladiatormanager.sounds.BattleSoundHandler;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Combatant;

import java.util.ArrayList;

public class BattleReportActivity extends BaseActivity {
    //================================================================================
    // Properties
    //================================================================================

    private boolean _animated = false;
    /**
     * Copied from the intent extras in onResume and read later by Done to decide whether the
     * tournament report follows.
     */
    private boolean _playerWin = false;
    private boolean _eventBattle = false;

    /**
     * Created fresh on every onResume for animated battles, and stopped and nulled in both onStop
     * and the next onResume so that two animations never run at once.
     */
    private BattleAnimationHandler _animationHandler;
    /**
     * Makes fast-forward take two taps: the first tap only shows the skip prompt and sets this
     * flag, and the second tap skips.
     */
    private boolean confirmFastForward = false;
    private ListView listView;
    /**
     * True below API 26 (Android O); such devices get static low-resolution arena images instead
     * of animated drawables.
     */
    private boolean oldVersion;
    //================================================================================
    // Overloaded Methods
    //================================================================================
    public BattleReportActivity() {
        oldVersion = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private BattleSoundHandler soundHandler;
    /**
     * Guards Done so that repeated taps start the tournament report only once.
     */
    private boolean proceeding = false;
    /**
     * Set in onStop so that a sound pool finishing its load after the screen has stopped does not
     * start the ambient chatter.
     */
    private boolean stopping = false;
    private boolean canInspect = false;

    @Override
    protected void onResume() {
        // The whole screen is rebuilt on each resume, so any animation or sound handlers from an
        // earlier resume are stopped first.
        super.onResume();

        if(_animationHandler!=null) {
            _animationHandler.stop();
            _animationHandler = null;
        }
        if(soundHandler!=null) {
            soundHandler.stopSounds();
            soundHandler = null;
        }

        setContentView(R.layout.activity_battle_report);

        // Get Data
        Intent intent = getIntent();
        // May be null, in which case neither the animation nor the log is set up and only the
        // background and tap handling remain.
        ArrayList<Report> report = intent.getParcelableArrayListExtra("report");
        boolean sounds = intent.getBooleanExtra("sounds", false);
        boolean performanceMode = intent.getBooleanExtra("performanceMode", false);

        _animated = intent.getBooleanExtra("animated", false);
        boolean pitfight = intent.getBooleanExtra("pitfight", false);
        _playerWin = intent.getBooleanExtra("playerWin", false);
        _eventBattle = intent.getBooleanExtra("eventBattle", false);
        this.canInspect = intent.getBooleanExtra("canInspect", false);

        intent.getIntExtra("iconResource",R.drawable.events_icon_tournament);

        int spectators = intent.getIntExtra("spectators", 1);
        int largeSizes = intent.getIntExtra("largeSizes", 0);
        ArrayList<String> names = intent.getStringArrayListExtra("names");
        ArrayList<Integer> deathList = intent.getIntegerArrayListExtra("deaths");

        ImageView arenaImage = findViewById(R.id.arena_image);
        arenaImage.setVisibility(View.VISIBLE);
        // set Background for duel.
        if (_animated) {
            if(_eventBattle){
                if(!oldVersion)
                    arenaImage.setImageDrawable(getDrawable(R.drawable.event_arena_medium));
                else {
                    arenaImage.setImageDrawable(getDrawable(R.drawable.event_arena_medium_lowres));
                }
            }
            else {
                if (!oldVersion) {
                    int animation = R.drawable.arena_medium_animation;
                    if (pitfight) {
                        animation = R.drawable.arena_pitfight_animation;
                    } else if (spectators > 3000) {
                        animation = R.drawable.arena_medium_crowded_animation;
                    }
                    AnimationDrawable animation1 = (AnimationDrawable)
                            ContextCompat.getDrawable(this, animation );
                    arenaImage.setImageDrawable(animation1);
                    animation1.start();
                }
                else {
                    arenaImage.setImageDrawable(getDrawable(R.drawable.arena_medium_lowres));
                }
            }
        }
        arenaImage.getDrawable().setFilterBitmap(false);
        // Ambient chatter starts only once the sound pool reports that loading is complete, and
        // not at all after onStop has set the stopping flag.
        soundHandler=new BattleSoundHandler(this,sounds, new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                if(soundHandler!=null && !stopping )
                    soundHandler.startAmbientChatterSound();
            }
        });
        // The initial tap handler; doneAnimating later replaces it with one that calls Done.
        findViewById(R.id.activity_battle_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedAnywhere(v);
            }
        });

        if (report != null) {

            BattleReportAdapter reportAdapter = null;
            listView = findViewById(R.id.reportlogs);
            // Animation
            if (_animated) {
                try {
                    WindowManager wmReport = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    Display displayReport = wmReport.getDefaultDisplay();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    displayReport.getMetrics(displayMetrics);

                    int height = displayMetrics.heightPixels;

                    // On displays where the pixel height times the density exceeds 1400, the log
                    // container is given a minimum height of 120dp.
                    if (height * displayMetrics.density>1400){
                        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.reportlogsContainer);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
                        layoutParams.matchConstraintMinHeight = (int) (120*displayMetrics.density);
                        frameLayout.setLayoutParams(layoutParams);
                    }
                    // Spacing is condensed on wide screens (height below half the width), in
                    // duels, or when the large-size count is above 2. For example, a duel with
                    // largeSizes 3 puts the team guidelines at 0.36 and 0.64 and the action
                    // guideline at 0.66; other matching cases use 0.38, 0.62 and 0.7.
                    if (height < displayMetrics.widthPixels / 2 || names.size() == 2||largeSizes>2) {
                        // Condense Horizontal Spacing
                        Guideline leftTeamSpace = findViewById(R.id.guideline_vertical_team_1);
                        Guideline rightTeamSpace = findViewById(R.id.guideline_vertical_team_2);
                        Guideline actionSpace = findViewById(R.id.guideline_horizontal);
                        if (names.size()==2 && largeSizes > 2) {
                            leftTeamSpace.setGuidelinePercent(0.36f);
                            rightTeamSpace.setGuidelinePercent(0.64f);
                            actionSpace.setGuidelinePercent(0.66f);
                        } else {
                            leftTeamSpace.setGuidelinePercent(0.38f);
                            rightTeamSpace.setGuidelinePercent(0.62f);
                            actionSpace.setGuidelinePercent(0.7f);
                        }
                    }

                    _animationHandler = new BattleAnimationHandler(this,soundHandler, performanceMode, this.canInspect);
                    // The animation handler receives the whole intent, so it reads the extras
                    // written by Start, such as the sizes, appearances and teams lists, itself.
                    _animationHandler.StartAnimation(intent, listView, report, deathList);
                } catch (Error e) {
                    // Fall back to the plain report list
                    findViewById(R.id.healthbar1).setVisibility(View.GONE);
                    findViewById(R.id.healthbar2).setVisibility(View.GONE);
                    findViewById(R.id.healthbar3).setVisibility(View.GONE);
                    findViewById(R.id.healthbar4).setVisibility(View.GONE);
                    findViewById(R.id.healthbar5).setVisibility(View.GONE);
                    findViewById(R.id.healthbar6).setVisibility(View.GONE);

                    reportAdapter = new BattleReportAdapter(this, report, performanceMode && oldVersion, this.canInspect);
                    listView.setAdapter(reportAdapter);

                    _animated = false;
                }
            }
            // End
            else {
                // A non-animated report hides all six health bars and shows only the scrolling
                // log.
                findViewById(R.id.healthbar1).setVisibility(View.GONE);
                findViewById(R.id.healthbar2).setVisibility(View.GONE);
                findViewById(R.id.healthbar3).setVisibility(View.GONE);
                findViewById(R.id.healthbar4).setVisibility(View.GONE);
                findViewById(R.id.healthbar5).setVisibility(View.GONE);
                findViewById(R.id.healthbar6).setVisibility(View.GONE);
                reportAdapter = new BattleReportAdapter(this, report,performanceMode && oldVersion,this.canInspect);
                listView.setAdapter(reportAdapter);
            }
        }

        overrideFonts(getWindow().getDecorView());
    }

    /**
     * While animating, the first tap shows the skip prompt and arms confirmFastForward, and a
     * later tap skips to the end. When not animating, any tap moves straight to the continue
     * prompt.
     */
    public void clickedAnywhere(View view){
        if(_animated){
            if(confirmFastForward && _animationHandler!=null){
                _animationHandler.fastForward();
                doneAnimating();
            }
            findViewById(R.id.skip_to_end_container).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tap_text)).setText(getString(R.string.tap_anywhere_to_skip_to_end));
            confirmFastForward = true;
        }
        else{
           doneAnimating();
        }
    }
    /**
     * Called here after a skip and from outside when the animation finishes. It replaces the root
     * click listener, so later taps call Done instead of clickedAnywhere.
     */
    public void doneAnimating(){
        findViewById(R.id.skip_to_end_container).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tap_text)).setText(getString(R.string.tap_anywhere_to_continue));
        findViewById(R.id.activity_battle_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Done();
            }
        });
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Set before the handlers are released so that the sound load callback sees it.
        stopping = true;
        if(_animationHandler!=null) {
            _animationHandler.stop();
            _animationHandler = null;
        }
        if(listView!=null) {
            listView.setOnScrollListener(null);
        }
        // The sound handler is stopped and released on a separate thread, so onStop returns
        // without waiting for it.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if(soundHandler!=null) {
                    soundHandler.stopSounds();
                    soundHandler = null;
                }
            }
        }).start();
     }

    /**
     * Left empty, so the back button does nothing and the report can only be left by tapping
     * through to Done.
     */
    @Override
    public void onBackPressed() {
    }

    public void Done() {
        // Only an animated, non-event battle continues to TournamentReportActivity. Every other
        // case simply closes this screen.
        if (_animated && !_eventBattle && !proceeding) {
            proceeding = true;
            Intent intent = new Intent(this, TournamentReportActivity.class);
            intent.putExtra("playerWin", _playerWin);
            startActivity(intent);
        }
        finish();
    }

    //================================================================================
    // Static Methods
    //================================================================================

    public static Intent Start(Activity activity, boolean playerWin, Battle battle,boolean sounds,boolean performanceMode,int spectators,int iconResource, boolean canInspect){
        // Same as the overload below, with the pit-fight flag off.
        return Start(activity, playerWin,battle,sounds,performanceMode,spectators,iconResource,canInspect, false);
    }
    /**
     * Builds the launch intent. Every per-combatant list is filled in GetOrderedCombatants order,
     * so index i refers to the same combatant in each list.
     */
    public static Intent Start(Activity activity, boolean playerWin, Battle battle, boolean sounds,boolean performanceMode,int spectators,int iconResource,boolean canInspect, boolean pitfight) {

        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> animations = new ArrayList<>();
        ArrayList<String> appearances = new ArrayList<>();
        ArrayList<Integer> sizes = new ArrayList<>();
        ArrayList<String> offhand_appearances = new ArrayList<>();
        ArrayList<Integer> teams = new ArrayList<>();
        ArrayList<Integer> deaths = new ArrayList<>();
        Intent intent = new Intent(activity, BattleReportActivity.class);
        //Determine screen size.

        WindowManager wmReport = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display displayReport = wmReport.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayReport.getMetrics(displayMetrics);

        int width =displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int scaler = 70;
        int largeSizes = 0;
        boolean hydra = false;
        // Large and Huge combatants add 1 to largeSizes. Titanic combatants whose appearance is
        // not "hydra" add 2 and set the hydra flag, which later takes 4 off the scaler.
        for(Combatant c:battle.GetOrderedCombatants()){
            if(c.getSizeType()==SizeType.Large){
                largeSizes+=1;
            }
            if(c.getSizeType()==SizeType.Huge){
                largeSizes+=1;
            }
            if(c.getSizeType()==SizeType.Titanic && !"hydra".equals(c.GetAppearance())) {
                largeSizes+=2;
                hydra = true;
            }

        }
        // The scaler, which is the base sprite size, is chosen from width plus height in pixels,
        // the count of large combatants and the number of combatants. For example, 1080 plus 1920
        // gives 3000, which takes the 2800 branch if there are no large combatants, so the scaler
        // is 45; a duel then adds 4, giving 49.
        if(width+height>3500) {
            scaler = 70;
            if(largeSizes>=2){
                scaler=scaler-10;
            }
        }else if (width+height > 3100){
            scaler = 60;
            if(largeSizes>=1 && (battle.GetOrderedCombatants().size()>4 || largeSizes>=3)){
                scaler=scaler-5;
                if(largeSizes>3){
                    scaler= scaler-5;
                }
            }
        }else if (width+height>2800 && (largeSizes<1 || battle.GetOrderedCombatants().size()<=4)) {
            scaler = 45;
            if(largeSizes>1){
                scaler= scaler-5;
            }
        } else if(width+height < 1500){
            scaler=36;
        } else scaler = 40;
        // On small screens with more than three combatants and more than three large ones, the
        // scaler is forced down to 30, or to 24 when width plus height is below 1000.
        if(width+height<1500&&battle.GetOrderedCombatants().size()>3) {
            if (largeSizes > 3) {
                scaler = 30;
            }
        }
        if(width+height<1000&&battle.GetOrderedCombatants().size()>3) {
            if (largeSizes > 3) {
                scaler = 24;
            }
        }
        if(battle.GetOrderedCombatants().size()==2&&largeSizes<3&&!hydra){
            scaler+=4;
        }
        if(hydra){
            scaler-=4;
        }

        float density=displayMetrics.density;
        for (Combatant combatant : battle.GetOrderedCombatants()) {
            // Data
            names.add(combatant.GetName());
            animations.add(combatant.GetAnimation().toString());
            appearances.add(combatant.GetAppearance());
            AnimationType animationtype = combatant.GetAnimation();
            animationtype = AnimationType.JavelinAnimation;
            //Set sprite size
            int spriteSize =0;
            if(combatant.getSizeType()==SizeType.Huge){
                spriteSize = scaler*2;
            }else if(combatant.getSizeType()==SizeType.Titanic){
                spriteSize = scaler*3;
            }else if(combatant.getSizeType()==SizeType.Normal){
                spriteSize=scaler;
            }else if(combatant.getSizeType()==SizeType.Increased){
                spriteSize=scaler+(scaler/8);
            }else{
                spriteSize = scaler+(scaler/2);
            }
            spriteSize = (int) ((2*spriteSize)+.5f);
            // Javelin animations get another eighth, so 146 becomes 146 + 18 = 164.
            if(combatant.GetAnimation() == AnimationType.JavelinAnimation){
                spriteSize = spriteSize+(spriteSize/8);;
            }
            sizes.add(spriteSize);

            offhand_appearances.add(combatant.getOffhandAppearance());
            teams.add(combatant.GetTeam());
            // Deaths are encoded as 1 for a dead combatant and 0 otherwise, one entry per
            // combatant.
            if(combatant.getInjury().GetInjuryType() == InjuryType.Dead){
                deaths.add(1);
            } else{
                deaths.add(0);
            }
        }

        intent.putExtra("sounds", sounds);
        intent.putExtra("performanceMode", performanceMode);
        intent.putStringArrayListExtra("animations", animations);
        intent.putStringArrayListExtra("appearances", appearances);
        intent.putIntegerArrayListExtra("sizes", sizes);
        intent.putStringArrayListExtra("offhand",offhand_appearances);
        intent.putStringArrayListExtra("names", names);
        intent.putIntegerArrayListExtra("teams", teams);
        intent.putIntegerArrayListExtra("deaths", deaths);
        intent.putExtra("playerWin", playerWin);
        intent.putExtra("canInspect", canInspect);
        intent.putExtra("pitfight",pitfight);
        intent.putExtra("spectators",spectators);
        // Intents built here are always marked as animated. A plain report comes only from an
        // intent without this extra, or from the fallback in onResume.
        intent.putExtra("animated",true);
        intent.putExtra("iconResource",iconResource);
        intent.putExtra("largeSizes",largeSizes);
        intent.putParcelableArrayListExtra("report", battle.getReportFactory().ActionReport());
        return intent;
    }
}
