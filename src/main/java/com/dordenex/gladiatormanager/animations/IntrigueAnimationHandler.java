/*
 * Scripts the intrigue report scene with two actors: the agent and a guard, each bound to fixed
 * views of the host activity. StartAnimation loads both actors and walks the agent in.
 * rejectAnimation and proceedAnimation then each run a timed script on a new thread: the thread
 * sleeps between steps and posts every visual change to the UI thread. A script is kept in the
 * background field and, after each sleep, checks that it is still the current one, so a newer
 * script or stop abandons it at its next check. fastForward shrinks every later delay and
 * duration.
 */
package com.dordenex.gladiatormanager.animations;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.ImageView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.IntrigueReportActivity;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.common.StoppableRunnable;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.IntrigueSoundHandler;
import com.dordenex.gladiatormanager.world.Gladiator;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class IntrigueAnimationHandler {
    private final Map<Integer, IntrigueAnimationActor> orderedActors;
    /**
     * Volatile so that a replacement or the null written by stop is seen by the worker thread's
     * identity checks.
     */
    private volatile StoppableRunnable background;
    private final IntrigueAnimationActor firstActor;
    private final IntrigueAnimationActor secondActor;

    private final IntrigueSoundHandler _intrigueSoundHandler;

    private final Activity _activity;

    private boolean fastForward = false;
    private boolean performanceMode;

    private Gladiator agent;

    private boolean scrolled = false;

    /**
     * The activity's layout must contain the gladiator1 and gladiator2 animation and effect views.
     * Both actors are built with performanceMode true whatever value is passed here.
     */
    public IntrigueAnimationHandler(Activity activity, IntrigueSoundHandler soundHandler, boolean performanceMode, Gladiator agent) {
        _activity = activity;
        _intrigueSoundHandler = soundHandler;
        orderedActors = new HashMap<>();
        this.performanceMode = performanceMode;
        firstActor = new IntrigueAnimationActor((ImageView) activity.findViewById(R.id.gladiator1_animation), (ImageView) activity.findViewById(R.id.gladiator1_effect), AnimationType.Gladiator, true);
        secondActor = new IntrigueAnimationActor((ImageView) activity.findViewById(R.id.gladiator2_animation), (ImageView) activity.findViewById(R.id.gladiator2_effect), AnimationType.Guard, true);
        this.agent = agent;
    }

    /**
     * Appearances must load before the move, since startMove needs the walking and idle drawables;
     * the agent walks to 60 dp, arriving about 2050 ms later.
     */
    public void StartAnimation() {
        loadAppearances();
        firstActor.startMove(ActivityHelper.dpToPx(60f, _activity.getResources()), 1800);
    }

    /**
     * After 100 ms, or 5 when fast-forwarding, the agent walks left to -240 dp. The negative
     * target mirrors the agent.
     */
    public void rejectAnimation() {
        background = new StoppableRunnable() {

            @Override
            public void run() {

                SystemClock.sleep(fastForward ? 5 : 100);
                // The identity check ends this thread if stop or another script has replaced it.
                if (background != this) return;
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // doneAnimating is called in the same UI step as the move, not when the
                        // walk ends; the cast needs the host to be an IntrigueReportActivity.
                        firstActor.startMove(ActivityHelper.dpToPx(-240, _activity.getResources()), fastForward ? 50 : 3200);
                        ((IntrigueReportActivity)_activity).doneAnimating(true);
                    }
                });
            }
        };
        // Each script gets a raw thread; a superseded one keeps sleeping and exits at its next
        // check.
        new Thread(background).start();
    }

    /**
     * A successSound of 1 makes the guard notice the agent; any other value lets the agent reach
     * the doorway. At normal speed the alert comes 1700 ms in, about 1250 ms into the agent's
     * walk. The agent is frozen 300 ms later, and the guard returns to idle 2500 ms after that.
     */
    public void proceedAnimation(final int successSound) {
        background = new StoppableRunnable() {

            @Override
            public void run() {

                SystemClock.sleep(fastForward ? 5 : 200);
                if (background != this) return;
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        firstActor.startMove(ActivityHelper.dpToPx(260, _activity.getResources()), fastForward ? 50 : 3200);
                    }
                });

                SystemClock.sleep(fastForward ? 20 : 1500);
                if (background != this) return;

                if (successSound == 1) {

                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            secondActor.startAlert();
                        }
                    });

                    SystemClock.sleep(!fastForward ? 300 : 5);
                    if (background != this) return;

                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            firstActor.stopMove();
                        }
                    });

                    SystemClock.sleep(!fastForward ? 2500 : 20);
                    if (background != this) return;

                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            secondActor.setIdle();
                            // This step alone checks the activity type before casting.
                            if (_activity instanceof IntrigueReportActivity)
                                ((IntrigueReportActivity)_activity).doneAnimating(true);
                        }
                    });
                }
                else
                {
                    // The sleeps total 3700 ms, while the walk, which begins moving at 450 ms,
                    // takes 3200 ms, so the agent has arrived before entering the doorway.
                    SystemClock.sleep(fastForward ? 20 : 2000);
                    if (background != this) return;
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            firstActor.enterDoorway();
                        }
                    });

                    // Matches the 1500 ms doorway move, so doneAnimating follows its end.
                    SystemClock.sleep(fastForward ? 20 : 1500);
                    if (background != this) return;

                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((IntrigueReportActivity)_activity).doneAnimating(true);
                        }
                    });
                }
            }
        };
        new Thread(background).start();
    }

    public void playSound(final SoundEffectType effect, boolean stopper) {
        // Posts to the UI thread, so script threads never touch the sound handler directly.
        _activity.runOnUiThread(new UpdateRunnable(this, effect, stopper));
    }

    /**
     * Sends a null sound with dun in the flag slot.
     */
    public void playAmbientSound(boolean dun) {
        _activity.runOnUiThread(new UpdateRunnable(this, null, dun));
    }

    /**
     * After stop the field is null, so the running script fails its identity check after its
     * current sleep.
     */
    public void stop() {
        if (background != null) {
            background.stop();
            background = null;
        }
    }

    /**
     * The guard always uses appearance "1". setIdle is needed because loadAnimations only makes
     * the view visible without starting any drawable.
     */
    private void loadAppearances() {

        firstActor.loadAnimations(agent.getAppearance(), "", agent.GetName(), 40, _activity);
        secondActor.loadAnimations("1", "", "Guard", 40, _activity);
        firstActor.setIdle();
        secondActor.setIdle();
    }

    /**
     * Affects only sleeps and durations read after the call; an animator already running keeps its
     * duration.
     */
    public void fastForward() {
        fastForward = true;
    }

    public IntrigueSoundHandler getSoundHandler() {
        return _intrigueSoundHandler;
    }

    /**
     * Holds the handler weakly so that a queued post does not keep it alive.
     */
    private class UpdateRunnable implements Runnable {
        private WeakReference<IntrigueAnimationHandler> weakHandler;
        private SoundEffectType sound;
        private boolean mIsStopped;

        public UpdateRunnable(IntrigueAnimationHandler handler, SoundEffectType sound, boolean mIsStopped) {
            this.weakHandler = new WeakReference<>(handler);
            this.sound = sound;
            this.mIsStopped = mIsStopped;
        }

        @Override
        public void run() {
            if (weakHandler != null) {
                IntrigueAnimationHandler handler = weakHandler.get();
                if (handler != null) {
                    handler.getSoundHandler();
                }
            }
        }
    }
}
