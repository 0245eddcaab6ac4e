/*
 * Plays back a recorded battle report as a timed animation in a battle screen. The constructor
 * binds six actor slots to their views and, outside performance mode, preloads two large effect
 * drawables. StartAnimation reads parallel per-participant lists from the intent, assigns each
 * participant to a slot by team, and starts a background thread that walks the report line by
 * line. For each line the thread posts UI work (append the log entry, reset the previous actors to
 * idle, start poses, show damage banners, update health) and sleeps between phases, with shorter
 * pauses after fastForward. Sounds are posted to the UI thread through UpdateRunnable, and stop
 * ends the loop between lines.
 */
package com.dordenex.gladiatormanager.animations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BattleReportActivity;
import com.dordenex.gladiatormanager.adapters.BattleReportAdapter;
import com.dordenex.gladiatormanager.common.BattleIndicationType;
import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.common.StoppableRunnable;
import com.dordenex.gladiatormanager.enums.ActionType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.sounds.BattleSoundHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The start...ForTurn helpers touch views and are only called inside runnables posted with
 * runOnUiThread; the background loop itself only reads the report, sleeps and posts work.
 */
public class BattleAnimationHandler {

    private final Activity _activity;
    /**
     * Maps each participant index, the same number report lines use as order number, to the slot
     * chosen in loadAppearances; a lookup with -1 or an unassigned index returns null, which the
     * start helpers treat as nothing to animate.
     */
    private final Map<Integer, BattleAnimationActor> orderedActors;
    private final BattleSoundHandler _battleSoundHandler;
    private final ImageView team1EffectView;
    private final ImageView team2EffectView;
    /**
     * Loop started by StartAnimation on its own thread; kept so stop can end it, then cleared so a
     * second stop does nothing.
     */
    private StoppableRunnable background;
    /**
     * Set by fastForward from the caller and read by the background thread before each pause, so
     * it takes effect on the next sleep rather than restarting the current line.
     */
    private boolean fastForward = false;
    /**
     * When true, the large effect drawables are never loaded, damage banners are skipped and the
     * flag is handed to every actor.
     */
    private boolean performanceMode;
    /**
     * Becomes true on the first scroll state change of the report list and is never reset, which
     * ends the automatic jump to each new line.
     */
    private boolean scrolled = false;
    /**
     * Only passed through to the report adapter.
     */
    private boolean canInspect = false;

    /**
     * Parallel lists read from the intent, all indexed by participant index; loadAppearances reads
     * one entry of each per participant, so each must be at least as long as _teams.
     */
    private ArrayList<String> _names;
    private ArrayList<String> _animations;
    private ArrayList<String> _appearances;
    private ArrayList<String> _offhand;

    /**
     * Holds 1 or 2 per participant and decides both the actor slot and which large effect view
     * shows thunder and hurricane strikes.
     */
    private ArrayList<Integer> _teams;
    private ArrayList<Integer> _sizes;

    /**
     * Six fixed slots; team 1 fills first, third and fifth, team 2 fills second, fourth and sixth.
     */
    private final BattleAnimationActor firstActor;
    private final BattleAnimationActor secondActor;
    private final BattleAnimationActor thirdActor;
    private final BattleAnimationActor fourthActor;
    private final BattleAnimationActor fifthActor;
    private final BattleAnimationActor sixthActor;
    /**
     * Stay null in performance mode; the effect methods check for null before use.
     */
    private AnimationDrawable thunderImpact;
    private AnimationDrawable hurricaneImpact;

    public BattleAnimationHandler(Activity activity, BattleSoundHandler battleSoundHandler, boolean performanceMode, boolean canInspect)
    {
        _activity = activity;
        _battleSoundHandler = battleSoundHandler;
        orderedActors = new HashMap<>();
        this.performanceMode = performanceMode;
        this.canInspect = canInspect;

        team1EffectView = _activity.findViewById(R.id.team1_large_effect_animation);
        team2EffectView = _activity.findViewById(R.id.team2_large_effect_animation);

        firstActor = new BattleAnimationActor(_activity.findViewById(R.id.gladiator1_animation),
                _activity.findViewById(R.id.gladiator1_impact),
                _activity.findViewById(R.id.healthbar1),
                _activity.findViewById(R.id.glad1_name),
                true, performanceMode);
        secondActor = new BattleAnimationActor(_activity.findViewById(R.id.gladiator2_animation),
                _activity.findViewById(R.id.gladiator2_impact),
                _activity.findViewById(R.id.healthbar2),
                _activity.findViewById(R.id.glad2_name),
                true, performanceMode);
        thirdActor = new BattleAnimationActor(_activity.findViewById(R.id.gladiator3_animation),
                _activity.findViewById(R.id.gladiator3_impact),
                _activity.findViewById(R.id.healthbar3),
                _activity.findViewById(R.id.glad3_name),
                false, performanceMode);
        fourthActor = new BattleAnimationActor(_activity.findViewById(R.id.gladiator4_animation),
                _activity.findViewById(R.id.gladiator4_impact),
                _activity.findViewById(R.id.healthbar4),
                _activity.findViewById(R.id.glad4_name),
                false, performanceMode);
        fifthActor = new BattleAnimationActor(_activity.findViewById(R.id.gladiator5_animation),
                _activity.findViewById(R.id.gladiator5_impact),
                _activity.findViewById(R.id.healthbar5),
                _activity.findViewById(R.id.glad5_name),
                false, performanceMode);
        sixthActor = new BattleAnimationActor(_activity.findViewById(R.id.gladiator6_animation),
                _activity.findViewById(R.id.gladiator6_impact),
                _activity.findViewById(R.id.healthbar6),
                _activity.findViewById(R.id.glad6_name),
                false, performanceMode);

        // Each drawable is fetched once and reused for every strike; the effect methods stop and
        // restart the same instance.
        if (!performanceMode)
        {
            thunderImpact =
                    (AnimationDrawable) ContextCompat.getDrawable(_activity, R.drawable.impact_thunder_animation);
            hurricaneImpact =
                    (AnimationDrawable) ContextCompat.getDrawable(_activity, R.drawable.impact_hurricane_animation);
        }
    }

    /**
     * Expects the intent to carry the six participant lists, report to be the ordered log and
     * deathArray to be indexed by participant order number with 1 marking a participant who dies.
     * Returns at once; all playback happens on the thread started at the end.
     */
    public void StartAnimation(final Intent intent, final ListView listView, final ArrayList<Report> report, final ArrayList<Integer> deathArray)
    {
        // These lists must be set before loadAppearances runs, and _teams stays in use while the
        // background thread places strike overlays.
        _names = intent.getStringArrayListExtra("names");
        _animations = intent.getStringArrayListExtra("animations");
        _appearances = intent.getStringArrayListExtra("appearances");
        _offhand = intent.getStringArrayListExtra("offhand");

        _teams = intent.getIntegerArrayListExtra("teams");
        _sizes = intent.getIntegerArrayListExtra( "sizes");

        boolean fireball = false;

        // Scans the whole report once so loadAppearances learns whether any line uses Fireball; a
        // single match sets the flag for every actor.
        for (Report log : report)
        {
            if (log.getTechniqueType() == TechniqueType.Fireball)
            {
                fireball = true;
            }
        }

        loadAppearances(fireball);

        // Any scroll state change counts, not only a finished scroll, so one touch of the list is
        // enough to stop auto-scrolling.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrolled = true;
            }
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Starts empty and is only appended to inside the UI runnable, one report line per loop
        // step, so the adapter shows the log growing as playback advances.
        final ArrayList<Report> logLines = new ArrayList<>();
        // The third argument is true only in performance mode on devices older than Android 8.0
        // (API 26).
        final BaseAdapter adapter = new BattleReportAdapter(_activity, logLines, performanceMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.O, canInspect);
        listView.setAdapter(adapter);

        background = new StoppableRunnable() {
            public void run() {
                // Participants named on the previous line; they are reset to idle at the start of
                // the next line's UI work.
                int lastOrderNr = -1;
                int lastDefenderOrderNr = -1;
                int lastSecondDefOrderNr = -1;
                int lastThirdDefOrderNr = -1;
                // One fade-in instance, stretched to 5.5 seconds, is shared by every appended log
                // row.
                final Animation anim = AnimationUtils.loadAnimation(_activity, android.R.anim.fade_in);
                anim.setDuration(5500);
                // Whether the previous line was an Attack or ShortAttack; a following heal or
                // status line then skips its own short pause.
                boolean wasAttacking = false;
                int count = 0;

                // mIsStopped is checked only here, so once a line starts, its sleeps and posts run
                // to completion even after stop.
                while (count < report.size() && !mIsStopped)
                {
                    // isAttacking is only carried forward into wasAttacking for the next line.
                    final ActionType action = report.get(count).getActionType();
                    boolean isAttacking = action == ActionType.Attack || action == ActionType.ShortAttack;
                    final SoundEffectType soundType = report.get(count).getSoundType();
                    final StatusEffect status = report.get(count).getStatusEffect();

                    final BattleIndicationType indication = getIndication(action, soundType, status);

                    // Order numbers default to -1, the no-participant marker that the start
                    // helpers and the -1 checks below treat as absent.
                    int orderNr = -1;
                    int defenderOrderNr = -1;
                    int secondDefOrderNr = -1;
                    // without an action no third defender is set
                    int thirdDefOrderNr = -1;
                    // A None action leaves all four order numbers at -1, so such a line starts no
                    // actor animation.
                    if (action != ActionType.None)
                    {
                        orderNr = report.get(count).GetOrderNr();
                        defenderOrderNr = report.get(count).GetDefOrderNr();
                        secondDefOrderNr = report.get(count).GetSecondDefOrderNr();
                        thirdDefOrderNr = report.get(count).GetThirdDefOrderNr();
                    }
                    // Remaining life is clamped at 0 for the health bars, while raw values are
                    // still read where a negative life matters: the poison look-ahead and the
                    // guard in the default branch.
                    final int defenderLifeRemaining = Math.max(report.get(count).GetDefLifeRemaining(), 0);
                    final int secondDefenderLifeRemaining = Math.max(report.get(count).GetSecondDefLifeRemaining(), 0);
                    final int thirdDefenderLifeRemaining = Math.max(report.get(count).GetThirdDefLifeRemaining(), 0);
                    final int defenderDamageDealt = report.get(count).GetDef1damageDealt();
                    final int secondDefenderDamageDealt = report.get(count).GetDef2damageDealt();
                    final int thirdDefenderDamageDealt = report.get(count).GetDef3damageDealt();

                    // On the last line the UI block starts no actor animation, but the timing
                    // branch below still runs for its action.
                    final boolean lastLine = (count + 1) == report.size();
                    final Report logLine = report.get(count);
                    final TechniqueType techniqueType = report.get(count).getTechniqueType();

                    int nextLine = count + 1;

                    // deathArray is read by defender order number, so it needs an entry for every
                    // defender that appears.
                    boolean killedFlag = defenderOrderNr != -1 && deathArray.get(defenderOrderNr) == 1;

                    // the defender dies from poison on the following line
                    boolean killedByPoison = killedFlag && !lastLine && report.get(nextLine).getActionType() == ActionType.Poison
                            && report.get(nextLine).GetDefOrderNr() == defenderOrderNr && report.get(nextLine).GetDefLifeRemaining() <= 0;

                    // A defender marked dead only counts as killed on the line that drops them to
                    // 0, or on the line just before a Poison tick that finishes them. Example:
                    // deathArray[3] is 1, this attack leaves defender 3 at 5, next line is Poison
                    // on 3 leaving -2; killedByPoison is true, so killed is true and the execution
                    // pose plays now.
                    killedFlag = killedFlag && (defenderLifeRemaining <= 0 || killedByPoison);

                    final boolean killed = killedFlag;

                    // Effectively final copies of loop values, needed because the anonymous
                    // runnables capture them while the loop variables change each step.
                    final int count2 = count;

                    Activity activity = _activity;

                    final int lastActor = lastOrderNr;
                    final int lastDefender = lastDefenderOrderNr;
                    final int lastSecondDefender = lastSecondDefOrderNr;
                    final int lastThirdDefender = lastThirdDefOrderNr;
                    final int thisOrderNr = orderNr;
                    final int thisDefenderOrderNr = defenderOrderNr;
                    final int thisSecondDefenderOrderNr = secondDefOrderNr;
                    final int thisThirdDefenderOrderNr = thirdDefOrderNr;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Appending to logLines and the later notifyDataSetChanged both happen
                            // in this one UI runnable, so the adapter's list only changes on the
                            // UI thread.
                            logLines.add(logLine);
                            adapter.getView(count2, null, listView).startAnimation(anim);

                            // Previous actors return to idle before this line's animation starts;
                            // an attacker whose last action was entrance, knockout, yield, death
                            // or block was stored as -1 and keeps its pose.
                            startIdleAnimationForTurn(lastActor);
                            startIdleAnimationForTurn(lastDefender);
                            startIdleAnimationForTurn(lastSecondDefender);
                            startIdleAnimationForTurn(lastThirdDefender);

                            // On the final report line only the log entry and idle resets happen
                            // here.
                            if (!lastLine)
                            {
                                if (action == ActionType.Attack || action == ActionType.ShortAttack) {

                                    // && binds tighter than ||, so this reads as five
                                    // alternatives: Fireball by a Manticore, any HailOfArrows,
                                    // Impale by a non-Manticore, Warcry by a Gorilla, Rally by a
                                    // Mandrake. A Fireball from any other actor falls to the
                                    // fireball branch; an Impale from a Manticore reaches the
                                    // ShortAttack or plain attack branch.
                                    if (techniqueType == TechniqueType.Fireball &&
                                            orderedActors.get(thisOrderNr) != null &&
                                            orderedActors.get(thisOrderNr).getAnimationType() == AnimationType.Manticore
                                            || techniqueType == TechniqueType.HailOfArrows
                                            || techniqueType == TechniqueType.Impale &&
                                            orderedActors.get(thisOrderNr) != null &&
                                            orderedActors.get(thisOrderNr).getAnimationType() != AnimationType.Manticore
                                            || techniqueType == TechniqueType.Warcry &&
                                            orderedActors.get(thisOrderNr) != null &&
                                            orderedActors.get(thisOrderNr).getAnimationType() == AnimationType.Gorilla
                                            || techniqueType == TechniqueType.Rally &&
                                            orderedActors.get(thisOrderNr) != null &&
                                            orderedActors.get(thisOrderNr).getAnimationType() == AnimationType.Mandrake) {
                                        startSpecialAttackAnimationForTurn(thisOrderNr);
                                    }
                                    else if (techniqueType == TechniqueType.Hurricane) {
                                        startMountAttackAnimationForTurn(thisOrderNr);
                                    }
                                    else if (techniqueType == TechniqueType.Fireball) {
                                        startFireballAnimationForTurn(thisOrderNr);
                                    }
                                    else if (techniqueType == TechniqueType.Uppercut)
                                    {
                                        startSpecialAttackAnimationForTurn(thisOrderNr);
                                    }
                                    else if (action == ActionType.ShortAttack)
                                    {
                                        startOffhandAttackAnimationForTurn(thisOrderNr);
                                    }
                                    else {
                                        startAttackAnimationForTurn(thisOrderNr);
                                    }

                                    // The main defender gets the execution pose when killed, or
                                    // when it is a Manticore left below 1 life even if deathArray
                                    // does not mark it; otherwise it flinches.
                                    if (killed || orderedActors.get(thisDefenderOrderNr) != null &&
                                            orderedActors.get(thisDefenderOrderNr).getAnimationType() == AnimationType.Manticore
                                            && defenderLifeRemaining < 1) {
                                        startExecutionAnimationForTurn(thisDefenderOrderNr);
                                    }
                                    else {
                                        startImpactAnimationForTurn(thisDefenderOrderNr);
                                    }
                                    // Extra defenders only get the impact pose here; their -1
                                    // default makes these calls do nothing for single-target
                                    // attacks.
                                    startImpactAnimationForTurn(thisSecondDefenderOrderNr);
                                    startImpactAnimationForTurn(thisThirdDefenderOrderNr);
                                }
                                else if (action == ActionType.Block) {
                                    // A blocking actor is shown idle, and
                                    // actorAnimationToCancelNextTurn keeps it from being reset
                                    // again on the next line.
                                    startIdleAnimationForTurn(thisOrderNr);
                                }
                                else if (action == ActionType.Entrance) {
                                    startEntranceAnimationForTurn(thisOrderNr);
                                }
                                else if (action == ActionType.Incapacitated) {
                                    startImpactAnimationForTurn(thisOrderNr);
                                }
                                else if (action == ActionType.Knockout) {
                                    startKnockoutAnimationForTurn(thisOrderNr);
                                }
                                else if (action == ActionType.Death) {
                                    startDeathAnimationForTurn(thisOrderNr);
                                }
                                else if (action == ActionType.Yield) {
                                    startYieldAnimationForTurn(thisOrderNr);
                                }
                                else if (action == ActionType.Parry) {
                                    // A parry plays as the parrying actor attacking and the
                                    // defender flinching.
                                    startAttackAnimationForTurn(thisOrderNr);
                                    startImpactAnimationForTurn(thisDefenderOrderNr);
                                }
                                else if (action == ActionType.SpawnHead && status == StatusEffect.TWO_HEADS) {
                                    startHeadSpawnAnimationForTurn(thisOrderNr, 1);
                                }
                                else if (action == ActionType.SpawnHead && status == StatusEffect.THREE_HEADS) {
                                    startHeadSpawnAnimationForTurn(thisOrderNr, 2);
                                }
                                else if (action == ActionType.TransformWerewolf && status == StatusEffect.WEREWOLF) {
                                    startWerewolfAnimationForTurn(thisOrderNr);
                                }
                            }
                            adapter.notifyDataSetChanged();

                            // Auto-scroll to the newest row stops for good after the first user
                            // scroll.
                            if (!scrolled)
                                listView.setSelection(count2);
                        }
                    });

                    // Final attack pause; it keeps 20 ms when fast forwarding because it is only
                    // reassigned when fastForward is false.
                    long delay = 20;

                    // Computed right after posting, so the next line resets this attacker unless
                    // its action left a pose that must persist.
                    lastOrderNr = actorAnimationToCancelNextTurn(orderNr, action);

                    if (action == ActionType.Attack || action == ActionType.ShortAttack) {
                        // Attacks run in phases: wind-up, sound, strike overlay, then damage.
                        // Normal pauses are 300 ms each, HailOfArrows and ShortAttack use 100 ms,
                        // fast forward uses 20, 15 and 5 ms.
                        SystemClock.sleep(fastForward ? 20 :
                                report.get(count2).getTechniqueType() == TechniqueType.HailOfArrows || action == ActionType.ShortAttack ? 100 :
                                        300);

                        // mIsStopped is read now and copied into the posted sound runnable, so a
                        // stop after posting does not silence this sound.
                        playSound(soundType, mIsStopped);

                        SystemClock.sleep(fastForward ? 15 :
                                report.get(count2).getTechniqueType() == TechniqueType.HailOfArrows || action == ActionType.ShortAttack ? 100 :
                                        300);

                        // The strike overlay is posted after the second pause and placed by the
                        // main defender's team, so the defender's order number must be a valid
                        // _teams index.
                        if (techniqueType == TechniqueType.ThunderStrike) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startThunderImpactEffect(thisDefenderOrderNr);
                                }
                            });
                        }
                        else if (techniqueType == TechniqueType.Hurricane) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startHurricaneImpactEffect(thisDefenderOrderNr);
                                }
                            });
                        }

                        SystemClock.sleep(fastForward ? 5 :
                                report.get(count2).getTechniqueType() == TechniqueType.HailOfArrows || action == ActionType.ShortAttack ? 100 :
                                        300);

                        // A critical Uppercut adds a Shoryuken banner over the attacker with 0
                        // damage.
                        if (techniqueType == TechniqueType.Uppercut && soundType == SoundEffectType.Critical)
                        {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startDamageIndicatorForTurn(thisOrderNr, 0, BattleIndicationType.Shoryuken);
                                }
                            });
                        }

                        // Each hit defender gets its damage number, health bar update and, unless
                        // the swing missed, an impact effect; only the main defender can show a
                        // critical impact.
                        if (thisDefenderOrderNr != -1)
                        {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startDamageIndicatorForTurn(thisDefenderOrderNr, defenderDamageDealt, indication);
                                    startDefenseForTurn(thisDefenderOrderNr, defenderLifeRemaining);
                                    if (soundType != SoundEffectType.Miss)
                                        startImpactEffectAnimationForTurn(thisDefenderOrderNr, soundType == SoundEffectType.Critical, techniqueType == TechniqueType.Fireball);
                                }
                            });
                        }
                        if (thisSecondDefenderOrderNr != -1)
                        {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startDamageIndicatorForTurn(thisSecondDefenderOrderNr, secondDefenderDamageDealt, indication);
                                    startDefenseForTurn(thisSecondDefenderOrderNr, secondDefenderLifeRemaining);
                                    if (soundType != SoundEffectType.Miss)
                                        startImpactEffectAnimationForTurn(thisSecondDefenderOrderNr, false, techniqueType == TechniqueType.Fireball);
                                }
                            });
                        }
                        if (thisThirdDefenderOrderNr != -1)
                        {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startDamageIndicatorForTurn(thisThirdDefenderOrderNr, thirdDefenderDamageDealt, indication);
                                    startDefenseForTurn(thisThirdDefenderOrderNr, thirdDefenderLifeRemaining);
                                    if (soundType != SoundEffectType.Miss)
                                        startImpactEffectAnimationForTurn(thisThirdDefenderOrderNr, false, techniqueType == TechniqueType.Fireball);
                                }
                            });
                        }

                        // Example: a normal killing blow waits 300+300+300+1800 = 2700 ms in
                        // total; HailOfArrows ends with 400 ms, ShortAttack or ThunderStrike with
                        // 1000 ms, other hits with 1600 ms.
                        if (!fastForward)
                            delay = report.get(count2).getTechniqueType() == TechniqueType.HailOfArrows ? 400 : action == ActionType.ShortAttack || techniqueType == TechniqueType.ThunderStrike ? 1000 : killed ? 1800 : 1600;

                        SystemClock.sleep(delay);
                    }
                    else if (action == ActionType.Entrance) {
                        SystemClock.sleep(fastForward ? 30 : 800);
                    }
                    else if (action == ActionType.Poison) {
                        if (thisDefenderOrderNr != -1)
                        {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startDamageIndicatorForTurn(thisDefenderOrderNr, defenderDamageDealt, indication);
                                    orderedActors.get(thisDefenderOrderNr).updateHitPoints(defenderLifeRemaining);

                                    if (killed)
                                    {
                                        startExecutionAnimationForTurn(thisDefenderOrderNr);
                                    }
                                }
                            });
                        }
                    }
                    else if (action == ActionType.Splash) {
                        if (thisDefenderOrderNr != -1) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startDamageIndicatorForTurn(thisDefenderOrderNr, defenderDamageDealt, indication);
                                    orderedActors.get(thisDefenderOrderNr).updateHitPoints(defenderLifeRemaining);
                                    if (killed)
                                    {
                                        startExecutionAnimationForTurn(thisDefenderOrderNr);
                                    }

                                    if (thisSecondDefenderOrderNr != -1) {
                                        startDamageIndicatorForTurn(thisSecondDefenderOrderNr, secondDefenderDamageDealt, indication);
                                        orderedActors.get(thisSecondDefenderOrderNr).updateHitPoints(secondDefenderLifeRemaining);
                                    }
                                    if (thisThirdDefenderOrderNr != -1) {
                                        startDamageIndicatorForTurn(thisThirdDefenderOrderNr, thirdDefenderDamageDealt, indication);
                                        orderedActors.get(thisThirdDefenderOrderNr).updateHitPoints(thirdDefenderLifeRemaining);
                                    }
                                }
                            });
                        }
                    }
                    else if (action == ActionType.Parry)
                    {
                        // Parry pauses 300 ms before the sound and 600 ms after it, then applies
                        // the counter damage to the defender.
                        SystemClock.sleep(fastForward ? 20 : 300);
                        playSound(soundType, mIsStopped);
                        SystemClock.sleep(fastForward ? 20 : 600);

                        if (thisDefenderOrderNr != -1)
                        {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startDamageIndicatorForTurn(thisDefenderOrderNr, defenderDamageDealt, indication);
                                    orderedActors.get(thisDefenderOrderNr).updateHitPoints(defenderLifeRemaining);
                                    if (soundType != SoundEffectType.Miss)
                                        startImpactEffectAnimationForTurn(thisDefenderOrderNr, soundType == SoundEffectType.Critical, techniqueType == TechniqueType.Fireball);
                                }
                            });
                        }
                    }
                    else if (action == ActionType.Heal || (status != null && indication != BattleIndicationType.None))
                    {
                        // After an attack the long attack pause already separates the lines, so
                        // the extra 200 ms is only added otherwise.
                        if (!wasAttacking)
                            SystemClock.sleep(fastForward ? 20 : 200);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Effects without a defender show the banner over the acting
                                // participant.
                                startDamageIndicatorForTurn(thisDefenderOrderNr == -1 ? thisOrderNr : thisDefenderOrderNr, defenderDamageDealt, indication);
                                if (thisSecondDefenderOrderNr != -1) {
                                    startDamageIndicatorForTurn(thisSecondDefenderOrderNr, secondDefenderDamageDealt, indication);
                                }
                                if (thisThirdDefenderOrderNr != -1) {
                                    startDamageIndicatorForTurn(thisThirdDefenderOrderNr, thirdDefenderDamageDealt, indication);
                                }
                            }
                        });
                    }
                    else if (action == ActionType.SpawnHead || action == ActionType.TransformWerewolf)
                    {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The change is shown as a heal banner over the acting
                                // participant, taking the amount and new life from the defender
                                // fields of the report line.
                                startDamageIndicatorForTurn(thisOrderNr, defenderDamageDealt, BattleIndicationType.Heal);
                                orderedActors.get(thisOrderNr).updateHitPoints(defenderLifeRemaining);
                            }
                        });

                        // The roar is posted before the 1.5 second pause so it plays while the
                        // transformation is on screen.
                        if (action == ActionType.TransformWerewolf)
                        {
                            playSound(SoundEffectType.TransformRoar, mIsStopped);
                        }

                        // The size increase runs after the sleep and is posted to the UI thread.
                        SystemClock.sleep(fastForward ? 30 : 1500);

                        if (action == ActionType.TransformWerewolf)
                        {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    orderedActors.get(thisOrderNr).increaseSize();
                                }
                            });
                        }
                    }
                    else
                    {
                        // The final line ends playback: it tells a BattleReportActivity that
                        // animation is done, then starts ambient cheering after a short pause.
                        if (lastLine)
                        {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (_activity instanceof BattleReportActivity) {
                                        ((BattleReportActivity) _activity).doneAnimating();
                                    }
                                }});
                            SystemClock.sleep(fastForward ? 20 : 200);
                            playAmbientSound(mIsStopped);
                        }
                        else
                        {
                            // A raw defender life of -1 or lower skips the health update;
                            // otherwise the acting participant's bar is set from the clamped
                            // defender life field.
                            if (report.get(count2).GetDefLifeRemaining() > -1 && orderedActors.get(thisOrderNr) != null)
                            {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        orderedActors.get(thisOrderNr).updateHitPoints(defenderLifeRemaining);
                                    }
                                });
                            }
                            // Injury shows its banner and waits 100 ms before the common pause.
                            if (action == ActionType.Injury)
                            {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        startDamageIndicatorForTurn(thisOrderNr, 0, BattleIndicationType.Injury);
                                    }
                                });
                                SystemClock.sleep(fastForward ? 10 : 100);
                            }
                            // The Knockout sound plays before the 200 ms pause, every other
                            // action's sound after it.
                            if (action == ActionType.Knockout) {
                                playSound(soundType, mIsStopped);
                            }
                            SystemClock.sleep(fastForward ? 20 : 200);
                            if (action != ActionType.Knockout) {
                                playSound(soundType, mIsStopped);
                            }
                        }
                    }

                    // Previous defenders are stored for every line, -1 included, so the next line
                    // returns exactly these participants to idle.
                    lastDefenderOrderNr = defenderOrderNr;
                    lastSecondDefOrderNr = secondDefOrderNr;
                    lastThirdDefOrderNr = thirdDefOrderNr;

                    wasAttacking = isAttacking;
                    count++;
                }
            }
        };

        // The loop runs on a plain thread not bound to the activity lifecycle; stop is the only
        // way shown here to end it before the report runs out.
        new Thread(background).start();
    }

    /**
     * Picks one banner by priority: Poison, Heal and Splash actions first, then Critical and Miss
     * sounds, then an Attack with a Grunt as WarCry, then status effects in a fixed order.
     * Example: a critical hit that also stuns returns Critical, never Stunned. Returns None when
     * nothing matches, which keeps a status line out of the banner branch.
     */
    private BattleIndicationType getIndication(ActionType action, SoundEffectType soundType, StatusEffect status) {
        if (action == ActionType.Poison)
            return BattleIndicationType.Poison;
        if (action == ActionType.Heal)
            return BattleIndicationType.Heal;
        if (action == ActionType.Splash)
            return BattleIndicationType.Splash;
        if (soundType == SoundEffectType.Critical)
            return BattleIndicationType.Critical;
        if (soundType == SoundEffectType.Miss)
            return BattleIndicationType.Miss;
        if (action == ActionType.Attack && soundType == SoundEffectType.Grunt)
            return BattleIndicationType.WarCry;
        if (status == StatusEffect.STUNNED)
            return BattleIndicationType.Stunned;
        if (status == StatusEffect.BLINDED)
            return BattleIndicationType.Blinded;
        if (status == StatusEffect.ENSNARED)
            return BattleIndicationType.Ensnared;
        if (status == StatusEffect.PARRY)
            return BattleIndicationType.Parry;
        if (status == StatusEffect.BLOCK)
            return BattleIndicationType.Block;
        if (status == StatusEffect.FRIGHTENED)
            return BattleIndicationType.Frightened;
        if (status == StatusEffect.INSPIRED)
            return BattleIndicationType.Inspired;
        if (status == StatusEffect.DEMORALIZED)
            return BattleIndicationType.Demoralized;
        if (status == StatusEffect.ARMOR_SUNDERED)
            return BattleIndicationType.Sundered;
        if (status == StatusEffect.DEFLECT)
            return BattleIndicationType.Protected;
        if (status == StatusEffect.DISARM) {
            return BattleIndicationType.Disarmed;
        }
        return BattleIndicationType.None;
    }

    /**
     * Shows the thunder overlay on the view of the given participant's team and clears the other
     * team's view, so at most one overlay is visible. Stopping first lets start run the drawable
     * from its first frame even when two strikes come close together.
     */
    public void startThunderImpactEffect(int orderNr)
    {
        if (thunderImpact != null && !performanceMode) {
            if (_teams.get(orderNr) == 1) {
                team1EffectView.setImageDrawable(thunderImpact);
                team2EffectView.setImageDrawable(null);
            }
            else {
                team2EffectView.setImageDrawable(thunderImpact);
                team1EffectView.setImageDrawable(null);
            }

            thunderImpact.stop();
            thunderImpact.start();
        }
    }

    /**
     * Same placement and restart as the thunder effect, using the hurricane drawable.
     */
    public void startHurricaneImpactEffect(int orderNr)
    {
        if (hurricaneImpact != null && !performanceMode) {
            if (_teams.get(orderNr) == 1) {
                team1EffectView.setImageDrawable(hurricaneImpact);
                team2EffectView.setImageDrawable(null);
            }
            else {
                team2EffectView.setImageDrawable(hurricaneImpact);
                team1EffectView.setImageDrawable(null);
            }

            hurricaneImpact.stop();
            hurricaneImpact.start();
        }
    }

    /**
     * Sound calls come from the background thread and are handed to the UI thread; the stopped
     * value is captured at call time.
     */
    public void playSound(SoundEffectType sound, boolean stopped)
    {
        _activity.runOnUiThread(new UpdateRunnable(this, sound, stopped));
    }

    /**
     * A null sound tells UpdateRunnable to start the ambient cheering instead of a battle sound.
     */
    public void playAmbientSound(boolean stopped)
    {
        _activity.runOnUiThread(new UpdateRunnable(this, null, stopped));
    }

    /**
     * A second call does nothing because background is cleared after the first.
     */
    public void stop()
    {
        if (background != null)
        {
            background.stop();
            background = null;
        }
    }

    /**
     * Returns -1 for actions whose pose should stay on screen, so the next line does not reset
     * that actor to idle; any other action returns the actor's own order number.
     */
    private int actorAnimationToCancelNextTurn(int orderNr, ActionType action)
    {
        if (action == ActionType.Entrance || action == ActionType.Knockout || action == ActionType.Yield ||
                action == ActionType.Death || action == ActionType.Block)
        {
            return -1;
        }

        return orderNr;
    }

    /**
     * Unlike the other helpers this has no null check, so orderNr must map to a loaded actor.
     */
    private void startDefenseForTurn(int orderNr, int defenderLifeRemaining) {
        orderedActors.get(orderNr).updateHitPoints(defenderLifeRemaining);
    }

    /**
     * Each start helper looks the participant up and does nothing when no actor is mapped, which
     * is how -1 order numbers are ignored.
     */
    private void startAttackAnimationForTurn(int orderNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).setAttack();
        }
    }

    private void startHeadSpawnAnimationForTurn(int orderNr, int headNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).spawnHead(headNr);
        }
    }

    private void startWerewolfAnimationForTurn(int orderNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).transformToWerewolf();
        }
    }

    private void startSpecialAttackAnimationForTurn(int orderNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).setSpecialAttack();
        }
    }

    private void startOffhandAttackAnimationForTurn(int orderNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).setOffhandAttack();
        }
    }

    private void startFireballAnimationForTurn(int orderNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).setFireball();
        }
    }

    private void startMountAttackAnimationForTurn(int orderNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).setMountAttack();
        }
    }

    private void startEntranceAnimationForTurn(int orderNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).setEntranceAnimation();
        }
    }

    private void startImpactAnimationForTurn(int orderNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).setImpact();
        }
    }

    private void startImpactEffectAnimationForTurn(int orderNr, boolean critical, boolean fireball)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).startImpactEffect(critical, fireball);
        }
    }

    /**
     * Damage numbers and banners are skipped entirely in performance mode.
     */
    private void startDamageIndicatorForTurn(int orderNr, int defenderDamageDealt, BattleIndicationType indication)
    {
        if (orderedActors.get(orderNr) != null && !performanceMode) {
            orderedActors.get(orderNr).startDamageIndicator(_activity, defenderDamageDealt, indication);
        }
    }

    private void startKnockoutAnimationForTurn(int orderNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).setDefeated();
        }
    }

    private void startDeathAnimationForTurn(int orderNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).setDeath();
        }
    }

    private void startExecutionAnimationForTurn(int orderNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).setExecution();
        }
    }

    private void startYieldAnimationForTurn(int orderNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).setYielded();
        }
    }

    private void startIdleAnimationForTurn(int orderNr)
    {
        if (orderedActors.get(orderNr) != null) {
            orderedActors.get(orderNr).setIdle();
        }
    }

    /**
     * Assigns participants, in index order, to the first inactive slot of their team. A fourth
     * participant on one team lands on the fifth or sixth slot even if it is active, and a team
     * value other than 1 or 2 falls back to firstActor. Example: teams [1,2,1] map index 0 to
     * firstActor, 1 to secondActor and 2 to thirdActor, provided loadAnimations leaves a slot
     * reporting active.
     */
    private void loadAppearances(final boolean fireball)
    {
        BattleAnimationActor next;
        for (int i = 0; i < _teams.size(); i++)
        {
            final int team = _teams.get(i);
            next = firstActor;
            if (team == 1)
            {
                next = !firstActor.isActive() ? firstActor : !thirdActor.isActive() ? thirdActor : fifthActor;
            }
            else if (team == 2)
            {
                next = !secondActor.isActive() ? secondActor : !fourthActor.isActive() ? fourthActor : sixthActor;
            }

            next.loadAnimations(i, _animations.get(i), _appearances.get(i), _offhand.get(i), _names.get(i), _sizes.get(i), _activity, fireball);
            next.setIdle();

            // The map key is the participant index, the same number the report lines pass as order
            // numbers.
            orderedActors.put(i, next);
        }
    }

    /**
     * Only turns fast playback on; nothing here turns it back off.
     */
    public void fastForward()
    {
        fastForward = true;
    }

    public BattleSoundHandler getSoundHandler() {
        return _battleSoundHandler;
    }

    /**
     * Posts one sound action to the UI thread; the handler is held through a WeakReference, so
     * once the handler is collected the runnable does nothing.
     */
    private class UpdateRunnable implements Runnable {

        private WeakReference<BattleAnimationHandler> weakHandler;
        private SoundEffectType sound;
        private boolean mIsStopped;

        public UpdateRunnable(BattleAnimationHandler handler, SoundEffectType sound, boolean isStopped) {
            weakHandler = new WeakReference<BattleAnimationHandler>(handler);
            this.sound = sound;
            mIsStopped = isStopped;
        }

        @Override
        public void run() {
            if (weakHandler != null) {
                BattleAnimationHandler handler = weakHandler.get();
                // The stopped flag checked here is the copy taken when the runnable was built, not
                // the loop's current state.
                if (handler != null && handler.getSoundHandler() != null && !mIsStopped) {
                    if (sound == null)
                        handler.getSoundHandler().startAmbientCheeringSound();
                    else
                        handler.getSoundHandler().playBattleSound(sound);
                }
            }
        }
    }
}
