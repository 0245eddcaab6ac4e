/*
 * Drives one figure in the intrigue scene. loadAnimations builds three drawables once; setAnim
 * shows one of them at a time on the ImageView, while ObjectAnimators slide the ImageView's
 * parent. loadAnimations must run before any move, alert or idle call, because the drawables stay
 * null until then and setAnim starts whatever it receives. startMove and enterDoorway switch to
 * walking and fall back to idle when their animator ends. The turned flag remembers a mirrored,
 * left-facing pose so that setIdle can restore it.
 */
package com.dordenex.gladiatormanager.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.state.GladiatorApp;

public class IntrigueAnimationActor
{
    private boolean active = false;
    private AnimationDrawable walking;
    private AnimationDrawable idle;
    private AnimationDrawable alerted;
    /**
     * The current horizontal animator; stopMove dereferences it, so a startMove or enterDoorway
     * must come first.
     */
    private ObjectAnimator animation;
    /**
     * Compared by reference in setAnim to avoid restarting the drawable already shown.
     */
    private AnimationDrawable currentlyActive;
    private final ImageView view;
    private final ImageView effect;
    /**
     * Set false in the constructor and not changed in this class, so activate always makes the
     * view visible.
     */
    private boolean alwaysActive;
    private AnimationType type;
    private boolean performanceMode;
    private String name;
    /**
     * Set by a leftward move or an alert; nothing here resets it to false.
     */
    private boolean turned = false;

    /**
     * The view stays GONE until loadAnimations calls activate.
     */
    public IntrigueAnimationActor(ImageView view, ImageView effect, AnimationType type, boolean performanceMode) {
        this.view = view;
        this.effect = effect;
        alwaysActive = false;
        view.setVisibility(View.GONE);
        this.type = type;
        this.performanceMode = performanceMode;
    }

    public void loadAnimations(String gladiatorAppearance, String augmentArms, String name, int wanted, Activity host) {
        this.name = name;
        IIntrigueAnimate anim;
        // Only AnimationType.Guard gets guard sprites; every other type gets the sneaking set.
        if (type == AnimationType.Guard)
            anim = new GuardAnimation();
        else anim = new SneakingAnimation();

        idle = anim.GenerateIdle(host, gladiatorAppearance, augmentArms);
        walking = anim.GenerateWalking(host, gladiatorAppearance, augmentArms);
        alerted = anim.GenerateAlert(host, gladiatorAppearance, augmentArms);

        activate();
    }

    private void activate() {
        if (!alwaysActive)
            view.setVisibility(View.VISIBLE);

        active = true;
    }

    /**
     * Cancelling a started ObjectAnimator also fires onAnimationEnd, so the listener from
     * startMove switches the figure to idle where it stands.
     */
    public void stopMove() {
        animation.cancel();
    }

    /**
     * setAnim has already started the drawable; the one-shot flag still takes effect when the last
     * frame is reached, leaving it there. turned is set without mirroring the view, so the next
     * setIdle flips it.
     */
    public void startAlert() {
        setAnim(alerted);
        alerted.setOneShot(true);
        effect.setVisibility(View.VISIBLE);
        turned = true;
    }

    /**
     * targetsX is an absolute translationX for the parent, not an offset; a negative target
     * mirrors the figure, and a later positive one does not un-mirror it.
     */
    public void startMove(float targetsX, int how_long) {
        if (targetsX < 0)
        {
            turned = true;
            view.setScaleX(-1f);
        }
        // Cancelling the old animator first keeps two animators from driving translationX; its end
        // listener shows idle, and walking replaces it a few lines down.
        if (animation != null && animation.isStarted())
            animation.cancel();

        // The parent is moved rather than the ImageView, so everything inside that parent travels
        // together.
        animation = ObjectAnimator.ofFloat((View)view.getParent(), "translationX", targetsX);
        animation.setDuration(how_long);
        // The walking drawable starts at once, but the position holds for 250 ms; with how_long
        // 1800 the figure arrives about 2050 ms after the call.
        animation.setStartDelay(250);
        animation.start();
        setAnim(walking);
        // onAnimationEnd also runs after a cancel, so both arriving and being stopped end in idle.
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setAnim(idle);
            }
        });
    }

    /**
     * Unlike startMove, both offsets are relative to the current translation: the parent moves up
     * 30 dp and right 15 dp over 1500 ms while the figure darkens over 1000 ms.
     */
    public void enterDoorway() {
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(),
                ContextCompat.getColor(GladiatorApp.getContext(), android.R.color.transparent), Color.parseColor("#291b07"));
        colorAnim.setDuration(1000);

        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // ImageView.setColorFilter(int) uses SRC_ATOP, so the figure fills with the
                // animated colour and becomes a silhouette rather than a tinted one.
                view.setColorFilter((int)animator.getAnimatedValue());
            }

        });
        colorAnim.start();

        if (animation != null && animation.isStarted())
            animation.cancel();

        ObjectAnimator animationY;
        // animationY is kept only in this local, so stopMove and later cancels reach only the X
        // animator.
        animationY = ObjectAnimator.ofFloat((View)view.getParent(), "translationY", ((View)view.getParent()).getTranslationY() - ActivityHelper.dpToPx(30, GladiatorApp.getContext().getResources()));
        // With the parent at translationX 60 dp, the move ends at 75 dp.
        animation = ObjectAnimator.ofFloat((View)view.getParent(), "translationX", ((View)view.getParent()).getTranslationX() + ActivityHelper.dpToPx(15, GladiatorApp.getContext().getResources()));
        animation.setDuration(1500);
        animation.start();
        animationY.setDuration(1500);
        animationY.start();
        setAnim(walking);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setAnim(idle);
            }
        });
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Re-applies the mirror because startAlert sets turned without flipping the view.
     */
    public void setIdle() {
        effect.setVisibility(View.GONE);
        if (turned)
            view.setScaleX(-1f);

        setAnim(idle);
    }

    /**
     * Returning early for the drawable already shown prevents a restart from frame one; the
     * previous drawable is stopped before being swapped out. A null argument throws at start,
     * hence the loadAnimations precondition.
     */
    private void setAnim(AnimationDrawable active)
    {
        if (currentlyActive == active)
            return;

        if (currentlyActive != null)
            currentlyActive.stop();

        view.setImageDrawable(active);
        active.start();

        currentlyActive = active;
    }
}
