/*
 * Describes the bear's clips as frame lists handed to GenerateAnimation under the "bear" key; each
 * CombatantFrame gives an image number and a frame duration with no offsets. The appearance
 * arguments are ignored. Impact reuses idle, knockout is a single still drawable, and yield
 * returns null, so BattleAnimationActor shows the knockout still when the bear yields.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class BearAnimation extends DrawableLayerGenerator implements IAnimate {

    /**
     * Five frames, 2200 in total, starting from idle frame 1 and ending on 3.
     */
    public AnimationDrawable GenerateAttack(Context context, String appearance, String appearanceDetail) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1, 0, 0, 400),
                new CombatantFrame(3, 0, 0, 400),
                new CombatantFrame(4, 0, 0, 400),
                new CombatantFrame(5, 0, 0, 500),
                new CombatantFrame(3, 0, 0, 500)},
                context,
                "bear");
    }

    public AnimationDrawable GenerateIdle(Context context, String appearance, String appearanceDetail) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1, 0, 0, 800),
                new CombatantFrame(2, 0, 0, 800)},
                context,
                "bear");
    }

    /**
     * Builds a fresh idle clip, a separate drawable from the actor's stored idle, so setAnim
     * treats the switch to impact as a change.
     */
    public AnimationDrawable GenerateImpact(Context context, String appearance, String appearanceDetail) {
        return this.GenerateIdle(context, appearance, appearanceDetail);
    }

    public Drawable GenerateKnockout(Context context, String appearance) {
        return ContextCompat.getDrawable(context, R.drawable.bear_6);
    }

    public AnimationDrawable GenerateYield(Context context, String appearance) {
        return null;
    }
}
