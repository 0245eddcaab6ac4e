/*
 * Builds the cyclops' clips from numbered frames under the "cyclops" key and ignores the
 * appearance strings. Idle and impact use the same two-frame list at 1000 each, but each call
 * builds its own drawable, so the actor still treats the switch between them as a change. Knockout
 * is the single still cyclops_8, and yield is null, so a yielding cyclops shows that still too.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class CyclopsAnimation extends DrawableLayerGenerator implements IAnimate {

    /**
     * Eight frames at 300 each, 2400 in all. It rises from 1 to 6 and then steps back through 3
     * and 2, so the loop returns close to the rest pose.
     */
    public AnimationDrawable GenerateAttack(Context context, String appearance, String appearanceDetail) {
        return this.GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1, 0, 0, 300),
                new CombatantFrame(2, 0, 0, 300),
                new CombatantFrame(3, 0, 0, 300),
                new CombatantFrame(4, 0, 0, 300),
                new CombatantFrame(5, 0, 0, 300),
                new CombatantFrame(6, 0, 0, 300),
                new CombatantFrame(3, 0, 0, 300),
                new CombatantFrame(2, 0, 0, 300)},
            context,
            "cyclops");
    }

    public AnimationDrawable GenerateIdle(Context context, String appearance, String appearanceDetail) {
        return this.GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1, 0, 0, 1000),
                new CombatantFrame(7, 0, 0, 1000)},
            context,
            "cyclops");
    }

    public AnimationDrawable GenerateImpact(Context context, String appearance, String appearanceDetail) {
        return this.GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1, 0, 0, 1000),
                new CombatantFrame(7, 0, 0, 1000)},
            context,
            "cyclops");
    }

    public Drawable GenerateKnockout(Context context, String appearance) {
        return ContextCompat.getDrawable(context, R.drawable.cyclops_8);
    }

    public AnimationDrawable GenerateYield(Context context, String appearance) {
        return null;
    }
}
