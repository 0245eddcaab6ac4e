/*
 * Builds harpy animations for IAnimate. Attack, idle and impact are fixed tables passed with the
 * "harpy" prefix to the inherited GenerateAnimation, which ignores animationTag and disabledParts.
 * Knockout loads the static drawable harpy_21, and yield returns null.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class HarpyAnimation extends DrawableLayerGenerator implements IAnimate {

    /**
     * Seven entries, first values 7 to 13 in order, all with the same fourth value, 300.
     */
    @Override
    public AnimationDrawable GenerateAttack(Context context, String animationTag, String disabledParts) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(7,0,0,300),
                new CombatantFrame(8,0,0,300),
                new CombatantFrame(9,0,0,300),
                new CombatantFrame(10,0,0,300),
                new CombatantFrame(11,0,0,300),
                new CombatantFrame(12,0,0,300),
                new CombatantFrame(13,0,0,300),
        }, context, "harpy");
    }

    /**
     * Runs from 1 to 6 and then steps back through 5 and 4. The repeated 5 has a fourth value of
     * 100, against 200 everywhere else in the table.
     */
    @Override
    public AnimationDrawable GenerateIdle(Context context, String animationTag, String disabledParts) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1,0,0,200),
                new CombatantFrame(2,0,0,200),
                new CombatantFrame(3,0,0,200),
                new CombatantFrame(4,0,0,200),
                new CombatantFrame(5,0,0,200),
                new CombatantFrame(6,0,0,200),
                new CombatantFrame(5,0,0,100),
                new CombatantFrame(4,0,0,200),
        }, context, "harpy");
    }

    /**
     * Starts on first value 13, the value that closes GenerateAttack, then moves on to 14 and 15.
     */
    @Override
    public AnimationDrawable GenerateImpact(Context context, String animationTag, String disabledParts) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(13,0,0,500),
                new CombatantFrame(14,0,0,500),
                new CombatantFrame(15,0,0,600),
        }, context, "harpy");
    }

    /**
     * Loads harpy_21 through ContextCompat, so the result is a plain Drawable rather than an
     * AnimationDrawable.
     */
    @Override
    public Drawable GenerateKnockout(Context context, String animationTag) {
        return ContextCompat.getDrawable(context, R.drawable.harpy_21);
    }

    /**
     * Always returns null, so callers must cope with a harpy that has no yield animation.
     */
    @Override
    public AnimationDrawable GenerateYield(Context context, String animationTag) {
        return null;
    }
}
