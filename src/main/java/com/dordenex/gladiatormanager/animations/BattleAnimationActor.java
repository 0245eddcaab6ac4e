/*
 * Drives one combatant's sprite on a battle screen: an ImageView whose background shows the
 * current clip, a second ImageView for hit effects, a hit-point bar and a name label.
 * loadAnimations must run first. It sizes the views, asks AnimationFactory for an IAnimate
 * matching the animation key, builds each clip that IAnimate supports through the optional
 * capability interfaces, then makes the actor visible. After that, callers switch poses with the
 * set... methods, and the looping ones go through setAnim, which stops the previous clip tracked
 * in currentlyActive. The executed flag, set by setExecution, makes setAnim ignore later requests
 * and sends setDefeated to setDeath.
 */
package com.dordenex.gladiatormanager.animations;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.BattleIndicationType;

public class BattleAnimationActor
{
    private String name;
    private int order = 0;
    /**
     * Key passed to AnimationFactory and AnimationType.valueOf; it stays null until loadAnimations
     * runs, and getAnimationType maps null to Gladiator.
     */
    private String animation = null;

    /**
     * Filled by loadAnimations. The optional clips (mount, special, offhand, fireball) stay null
     * when the IAnimate lacks the matching interface, and their set... methods then fall back to
     * the plain attack.
     */
    private AnimationDrawable idle;
    private AnimationDrawable attack;
    private AnimationDrawable mountAttack;
    private AnimationDrawable specialAttack;
    private AnimationDrawable offhandAttack;
    private AnimationDrawable fireball;
    private AnimationDrawable impact;
    /**
     * Hit-effect clips shown in effectView; they are never loaded in performance mode, which
     * leaves startImpactEffect with nothing to play.
     */
    private AnimationDrawable impactEffect;
    private AnimationDrawable blastImpactEffect;
    private AnimationDrawable criticalImpactEffect;
    /**
     * End-of-fight poses, either still or animated. Execution and death are set only by
     * IExecutable animations, and yield falls back to knockout when the animation has none.
     */
    private Drawable execution;
    private Drawable death;
    private Drawable knockout;
    private Drawable yield;

    /**
     * Clip last started through setAnim or a transition. It is compared by identity, so a repeated
     * request does not restart it, and it is stopped before another pose is shown.
     */
    private AnimationDrawable currentlyActive;

    /**
     * Set once an execution pose is shown. From then on setAnim ignores every request so the pose
     * stays, and setDefeated shows death instead of knockout.
     */
    private boolean executed;
    private boolean performanceMode;

    private final ImageView view;
    private final ImageView effectView;
    private final ProgressBar hitPoints;
    private final TextView nameText;
    private boolean active = false;
    private String appearance;
    /**
     * When false, the sprite and hit bar are hidden from construction until loadAnimations calls
     * activate.
     */
    private boolean alwaysActive;

    /**
     * Only stores the views. Every clip field starts null, so loadAnimations must run before any
     * set... call.
     */
    public BattleAnimationActor(ImageView view, ImageView effectView, ProgressBar hitPoints, TextView nameText, boolean alwaysActive, boolean performanceMode){
        this.executed = false;

        this.view = view;
        this.effectView = effectView;
        this.hitPoints = hitPoints;
        this.alwaysActive = alwaysActive;
        if (!alwaysActive) {
            this.view.setVisibility(View.GONE);
            this.hitPoints.setVisibility(View.GONE);
        }
        this.nameText = nameText;
        this.performanceMode = performanceMode;
    }

    public void loadAnimations(int order, String animation, String appearance, String appearanceDetail, String name, int maximumHeight, Activity activity, boolean addFireball) {
        this.order = order;
        this.name = name;
        this.animation = animation;
        this.appearance = appearance;

        view.getLayoutParams().height = maximumHeight;
        view.getLayoutParams().width = maximumHeight;

        // The effect view grows only for sprites taller than 80. With maximumHeight 130 the
        // difference is 50, so the top margin becomes 10 and a 40-high effect view becomes 40 + 20
        // = 60 on both sides.
        int difference = maximumHeight - 80;
        int originalHeight = effectView.getLayoutParams().height;
        if (difference > 0) {
            // The margin is applied only when the effect view sits in a ConstraintLayout; the size
            // change applies either way.
            if (effectView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) effectView.getLayoutParams()).topMargin = (int) (difference / 5f);
            }
            effectView.getLayoutParams().height = originalHeight + (int)(difference * 0.4f);
            effectView.getLayoutParams().width = originalHeight + (int)(difference * 0.4f);
        }

        IAnimate gladAnimation = AnimationFactory.getAnimation(animation);

        this.idle = gladAnimation.GenerateIdle(activity, appearance, appearanceDetail);
        this.attack = gladAnimation.GenerateAttack(activity, appearance, appearanceDetail);
        this.impact = gladAnimation.GenerateImpact(activity, appearance, appearanceDetail);

        if (effectView != null && !performanceMode) {
            impactEffect = (AnimationDrawable) ContextCompat.getDrawable(activity, R.drawable.impact_blood_animation);
            criticalImpactEffect = (AnimationDrawable) ContextCompat.getDrawable(activity, R.drawable.impact_critical_blood_animation);
            blastImpactEffect = (AnimationDrawable) ContextCompat.getDrawable(activity, R.drawable.impact_blast_animation);
        }

        this.knockout = gladAnimation.GenerateKnockout(activity, appearance);
        this.yield = gladAnimation.GenerateYield(activity, appearance);

        // Animations without a yield pose reuse the knockout pose, so setYielded shows that
        // instead.
        if (this.yield == null) this.yield = this.knockout;

        // Each optional clip is built only when the animation implements the matching interface;
        // the fireball also needs addFireball.
        if (gladAnimation instanceof IExecutable) {
            IExecutable executable = (IExecutable) gladAnimation;
            this.execution = executable.GenerateExecution(activity, appearance, appearanceDetail);
            this.death = executable.GenerateDeath(activity, appearance);
        }
        if (gladAnimation instanceof IHaveSpecialAttack) {
            IHaveSpecialAttack specialAttackContainer = (IHaveSpecialAttack) gladAnimation;
            this.specialAttack = specialAttackContainer.SpecialAttack(activity, appearance, appearanceDetail);
        }
        if (gladAnimation instanceof IHaveOffhandAttack) {
            IHaveOffhandAttack offhandAttackContainer = (IHaveOffhandAttack) gladAnimation;
            this.offhandAttack = offhandAttackContainer.OffhandAttack(activity, appearance, appearanceDetail);
        }
        if (gladAnimation instanceof IHaveFireball && addFireball) {
            IHaveFireball fireballContainer = (IHaveFireball) gladAnimation;
            this.fireball = fireballContainer.Fireball(activity, appearance, appearanceDetail);
        }
        if (gladAnimation instanceof IHaveMountMove) {
            IHaveMountMove mountContainer = (IHaveMountMove) gladAnimation;
            this.mountAttack = mountContainer.MountAttack(activity, appearance, appearanceDetail);
        }

        // The bar starts full green; updateHitPoints later recolours it by the remaining hit
        // points.
        hitPoints.getProgressDrawable().setColorFilter(Color.argb(255, 50, 160, 5), android.graphics.PorterDuff.Mode.SRC_IN);
        activate();
    }

    private void activate() {
        if (!alwaysActive) {
            view.setVisibility(View.VISIBLE);
            hitPoints.setVisibility(View.VISIBLE);
        }
        nameText.setText(name);
        active = true;
    }

    /**
     * The key must match an AnimationType constant name exactly, or valueOf throws
     * IllegalArgumentException.
     */
    public AnimationType getAnimationType() {
        if (animation == null) return AnimationType.Gladiator;
        return AnimationType.valueOf(animation);
    }

    public boolean isActive() {
        return active;
    }

    public void setIdle() {
        setAnim(this.idle);
    }

    public void setAttack() {
        setAnim(this.attack);
    }

    /**
     * The optional attacks all fall back to the plain attack clip when the animation supplies
     * none.
     */
    public void setSpecialAttack() {
        if (specialAttack != null) setAnim(this.specialAttack);
        else setAttack();
    }

    public void setOffhandAttack() {
        if (offhandAttack != null) setAnim(this.offhandAttack);
        else setAttack();
    }

    public void setFireball() {
        if (fireball != null) setAnim(this.fireball);
        else setAttack();
    }

    public void setMountAttack() {
        if (mountAttack != null) setAnim(this.mountAttack);
        else setAttack();
    }

    /**
     * A mounted entrance plays the mount clip once and holds its last frame; otherwise the actor
     * idles. setOneShot changes the shared mountAttack drawable itself, so later setMountAttack
     * calls also play only once.
     */
    public void setEntranceAnimation() {
        if (mountAttack != null) {
            setAnim(this.mountAttack);
            currentlyActive.setOneShot(true);
        }
        else setIdle();
    }

    public void setImpact() {
        setAnim(this.impact);
    }

    /**
     * Picks one effect, and a blast takes precedence over a crit. A blast shows the blast clip, a
     * crit alone shows the critical clip, and neither shows the normal blood clip. Calling stop
     * before start makes a clip that is still running restart from its first frame.
     */
    public void startImpactEffect(boolean wasCrit, boolean wasBlast) {
        if (blastImpactEffect != null && !performanceMode && wasBlast) {
            effectView.setImageDrawable(blastImpactEffect);
            blastImpactEffect.stop();
            blastImpactEffect.start();
        } else if (impactEffect != null && !performanceMode && !wasCrit) {
            effectView.setImageDrawable(impactEffect);
            impactEffect.stop();
            impactEffect.start();
        } else if (wasCrit && criticalImpactEffect != null && !performanceMode) {
            effectView.setImageDrawable(criticalImpactEffect);
            criticalImpactEffect.stop();
            criticalImpactEffect.start();
        }
    }

    /**
     * Floats a label above the sprite and removes it after two seconds. The sprite's parent must
     * be a ConstraintLayout, because the label is centred on the sprite's id and anchored just
     * above it. A damage of -1 shows nothing.
     */
    public void startDamageIndicator(Context context, int damage, BattleIndicationType type) {
        if (context == null || view == null || view.getParent() == null || damage == -1) return;

        TextView indicator = new TextView(context);
        ConstraintLayout parent = (ConstraintLayout) view.getParent();

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftToLeft = view.getId();
        layoutParams.rightToRight = view.getId();
        layoutParams.bottomToTop = view.getId();
        indicator.setTextAppearance(R.style.MyTextAppearance);
        indicator.setLayoutParams(layoutParams);

        // The text defaults to the number. Several types replace it with a string or recolour it,
        // and any other type except None shows its enum name.
        String text = "" + damage;
        int textSize = 18;

        if (type == BattleIndicationType.Heal) {
            text = "+" + damage;
        } else if (type == BattleIndicationType.Miss) {
            text = context.getString(R.string.dodged);
        } else if (type == BattleIndicationType.Shoryuken) {
            text = "Shoryuken!";
            indicator.setTextColor(context.getResources().getColor(R.color.colorAchievementGold));
            textSize = 10;
        } else if (type == BattleIndicationType.Injury) {
            text = context.getString(R.string.injured);
        } else if (type == BattleIndicationType.WarCry) {
            text = context.getString(R.string.for_glory_excl);
        } else if (type == BattleIndicationType.Critical) {
            textSize = 22;
        } else if (type == BattleIndicationType.Poison) {
            indicator.setTextColor(context.getResources().getColor(R.color.colorPoisonGreen));
        } else if (type == BattleIndicationType.Splash) {
            indicator.setTextColor(context.getResources().getColor(R.color.colorAzure));
        } else if (type == BattleIndicationType.Heal) {
            indicator.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else if (type != BattleIndicationType.None){
            text = type.name();
        }

        // Size scales with the amount. A Critical of 45 starts at 22 and gains 2 twice, ending at
        // 26; a plain hit of 3 drops from 18 to 16.
        if (damage > 0 && damage < 4)
            textSize -= 2;
        if (damage > 20)
            textSize += 2;
        if (damage > 40)
            textSize += 2;
        if (damage > 60)
            textSize += 2;

        // The fade and the rise both last 2000, matching the delayed removal below. The text
        // shrinks from textSize + 10 down to textSize over 1500.
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(2000);
        ObjectAnimator floatUp = ObjectAnimator.ofFloat(indicator, "translationY", -50);
        floatUp.setDuration(2000);
        ObjectAnimator scaleDown = ObjectAnimator.ofFloat(indicator, "textSize", textSize + 10, (float) textSize);
        scaleDown.setDuration(1500);
        scaleDown.start();
        floatUp.start();
        indicator.startAnimation(fadeOut);
        indicator.setText(text);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        parent.addView(indicator);
        // Runs on the main looper once the fade has finished, so the parent does not collect old
        // labels.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (parent != null && indicator != null) {
                    parent.removeView(indicator);
                }
            }
        }, 2000L);
    }

    /**
     * Bypasses setAnim so the execution pose shows even if it matches nothing running. Setting
     * executed afterwards then blocks every later setAnim call. Without an execution clip, it
     * plays the impact clip through setAnim and leaves executed false.
     */
    public void setExecution() {
        if (currentlyActive != null) currentlyActive.stop();
        currentlyActive = null;
        if (execution != null) {
            view.setBackground(execution);
            if (execution instanceof AnimationDrawable) {
                AnimationDrawable execAnimation = (AnimationDrawable) execution;
                execAnimation.start();
            }
            executed = true;
        } else {
            this.setImpact();
        }
    }

    /**
     * Without a death image, executed is cleared first, so setDefeated takes its knockout branch
     * instead of calling back here; this keeps the two methods from recursing.
     */
    public void setDeath() {
        if (currentlyActive != null) currentlyActive.stop();
        currentlyActive = null;
        if (death != null) {
            view.setBackground(death);
        } else {
            executed = false;
            this.setDefeated();
        }
    }

    /**
     * After an execution the final pose is death. Otherwise it is the knockout pose, played once
     * and held on its last frame when animated. Knockout is not stored in currentlyActive.
     */
    public void setDefeated() {
        if (executed) setDeath();
        else {
            if (currentlyActive != null) currentlyActive.stop();
            currentlyActive = null;
            view.setBackground(knockout);
            if (knockout instanceof AnimationDrawable) {
                AnimationDrawable knockoutAnimation = (AnimationDrawable) knockout;
                knockoutAnimation.setOneShot(true);
                knockoutAnimation.start();
            }
        }
    }

    /**
     * Rebuilds idle, attack, impact, knockout and yield with a suffix chosen from number: 2 gives
     * an empty suffix and any other value gives "_3". The other clips are kept. If the animation
     * implements ISpawnHeads, it plays the second-head clip for number 1 and the third-head clip
     * otherwise. That clip becomes currentlyActive, so the next setAnim call stops it.
     */
    public void spawnHead(int number) {
        if (currentlyActive != null) currentlyActive.stop();
        currentlyActive = null;
        boolean spawnsThirdHead = (number == 2);
        IAnimate gladAnimation = AnimationFactory.getAnimation(animation);
        this.idle = gladAnimation.GenerateIdle(view.getContext(), spawnsThirdHead ? "" : "_3", null);
        this.attack = gladAnimation.GenerateAttack(view.getContext(), spawnsThirdHead ? "" : "_3", null);
        this.impact = gladAnimation.GenerateImpact(view.getContext(), spawnsThirdHead ? "" : "_3", null);
        this.knockout = gladAnimation.GenerateKnockout(view.getContext(), spawnsThirdHead ? "" : "_3");
        this.yield = gladAnimation.GenerateYield(view.getContext(), spawnsThirdHead ? "" : "_3");

        if (gladAnimation instanceof ISpawnHeads) {
            ISpawnHeads spawn = (ISpawnHeads) gladAnimation;
            AnimationDrawable spawnedHead = number == 1 ? spawn.GenerateSpawnSecondHead(view.getContext()) : spawn.GenerateSpawnThirdHead(view.getContext());
            view.setBackground(spawnedHead);
            spawnedHead.start();
            currentlyActive = spawnedHead;
        }
    }

    /**
     * Swaps in clips from a WerewolfAnimation and clears the optional clips and execution.
     * Special, offhand, fireball and mount requests then fall back to the werewolf attack, and
     * setExecution falls back to impact. The transformation plays once and stays current until the
     * next setAnim call replaces it.
     */
    public void transformToWerewolf() {
        if (currentlyActive != null) currentlyActive.stop();
        currentlyActive = null;
        WerewolfAnimation werewolfAnimation = new WerewolfAnimation("");
        this.idle = werewolfAnimation.GenerateIdle(view.getContext(), "", null);
        this.attack = werewolfAnimation.GenerateAttack(view.getContext(), "", null);
        this.impact = werewolfAnimation.GenerateImpact(view.getContext(), "", null);
        this.knockout = werewolfAnimation.GenerateKnockout(view.getContext(), "");
        this.yield = werewolfAnimation.GenerateYield(view.getContext(), "");
        this.fireball = null;
        this.mountAttack = null;
        this.offhandAttack = null;
        this.specialAttack = null;
        this.execution = null;

        AnimationDrawable transform = werewolfAnimation.Transform(view.getContext(), appearance);

        transform.setOneShot(true);
        view.setBackground(transform);
        transform.start();
        currentlyActive = transform;

        IAnimate gladAnimation = AnimationFactory.getAnimation(animation);
        // Resizes according to the animation it started from. Unmounted grows by a tenth (120
        // becomes 132), huge mounted halves (120 becomes 60), and other mounted shrinks by an
        // eighth (120 becomes 105).
        if (!gladAnimation.isMounted()) {
            view.getLayoutParams().height = view.getLayoutParams().height + (int) (view.getLayoutParams().height / 10f);
            view.getLayoutParams().width = view.getLayoutParams().width + (int) (view.getLayoutParams().width / 10f);
        } else if (gladAnimation.isHuge()) {
            view.getLayoutParams().height = view.getLayoutParams().height / 2;
            view.getLayoutParams().width = view.getLayoutParams().width / 2;
        } else {
            view.getLayoutParams().height = view.getLayoutParams().height - (int) (view.getLayoutParams().height / 8f);
            view.getLayoutParams().width = view.getLayoutParams().width - (int) (view.getLayoutParams().width / 8f);
        }
    }

    /**
     * Each call grows the sprite by a quarter, truncating: 100 becomes 125, then 156.
     */
    public void increaseSize() {
        AnimationFactory.getAnimation(animation);
        view.getLayoutParams().height = view.getLayoutParams().height + (int) (view.getLayoutParams().height / 4f);
        view.getLayoutParams().width = view.getLayoutParams().width + (int) (view.getLayoutParams().width / 4f);
    }

    /**
     * Works outside setAnim, so it shows the yield pose even after an execution. An animated yield
     * starts with whatever one-shot setting its drawable already has.
     */
    public void setYielded() {
        if (currentlyActive != null) currentlyActive.stop();
        currentlyActive = null;
        view.setBackground(yield);
        if (yield instanceof AnimationDrawable) {
            AnimationDrawable yieldAnimation = (AnimationDrawable) yield;
            yieldAnimation.start();
        }
    }

    /**
     * Ignores a request for the clip already running, so it does not restart, and ignores every
     * request after an execution. Otherwise it stops the old clip before the new one becomes the
     * background and starts.
     */
    private void setAnim(AnimationDrawable anim) {
        if (currentlyActive == anim || executed) return;
        if (currentlyActive != null) currentlyActive.stop();
        view.setBackground(anim);
        anim.start();
        currentlyActive = anim;
    }

    /**
     * Tints the bar from red towards green as hit points rise. 0 gives (200, 0, 20), 50 gives
     * (125, 75, 20), and 100 gives red 200 - 150 = 50 and green 150.
     */
    public void updateHitPoints(int hitPoints) {
        Drawable progressDrawable = this.hitPoints.getProgressDrawable();
        int redValue = (int)(hitPoints * 1.5);
        int greenValue = redValue;
        int blueValue = 20;
        progressDrawable.setColorFilter(Color.argb(255, 200 - redValue, greenValue, blueValue), android.graphics.PorterDuff.Mode.SRC_IN);
        this.hitPoints.setProgress(hitPoints);
    }
}
