/*
 * Builds gorilla animations by passing fixed tables with the "gorilla" prefix to the inherited
 * GenerateAnimation. That call takes no animationTag or disabledParts, so every method here
 * ignores those arguments. Entries use a four-argument CombatantFrame form. Knockout loads one
 * static drawable straight from resources, and yield returns null.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class GorillaAnimation extends DrawableLayerGenerator implements IAnimate, IHaveSpecialAttack {

    /**
     * Eight entries whose second and third values are all zero. After reaching first value 12, the
     * table steps back to 11.
     */
    @Override
    public AnimationDrawable GenerateAttack(Context context,String animationTag, String disabledParts) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(6,0,0,300),
                new CombatantFrame(7,0,0,300),
                new CombatantFrame(8,0,0,300),
                new CombatantFrame(9,0,0,400),
                new CombatantFrame(10,0,0,400),
                new CombatantFrame(11,0,0,400),
                new CombatantFrame(12,0,0,300),
                new CombatantFrame(11,0,0,300),
        }, context, "gorilla");
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String animationTag, String disabledParts) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1,0,0,400),
                new CombatantFrame(2,0,0,400),
                new CombatantFrame(3,0,0,400),
                new CombatantFrame(4,0,0,400),
                new CombatantFrame(5,0,0,400),
        }, context, "gorilla");
    }

    /**
     * Starts on first value 1, which also opens GenerateIdle, then runs 17 to 19 and ends back on
     * 18.
     */
    @Override
    public AnimationDrawable GenerateImpact(Context context, String animationTag, String disabledParts) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1,0,0,400),
                new CombatantFrame(17,0,0,500),
                new CombatantFrame(18,0,0,500),
                new CombatantFrame(19,0,0,600),
                new CombatantFrame(18,0,0,500),
        }, context, "gorilla");
    }

    /**
     * The only table here with non-zero second and third values: the second is -50 in every entry
     * and the third is 0 or 6. The run 13 to 16 plays twice.
     */
    @Override
    public AnimationDrawable SpecialAttack(Context context, String animationTag, String disabledParts) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(13,-50,0,200),
                new CombatantFrame(14,-50,0,200),
                new CombatantFrame(15,-50,0,200),
                new CombatantFrame(16,-50,6,200),
                new CombatantFrame(13,-50,0,200),
                new CombatantFrame(14,-50,6,200),
                new CombatantFrame(15,-50,0,200),
                new CombatantFrame(16,-50,6,200),
        }, context, "gorilla");
    }

    /**
     * Loads gorilla_20 through ContextCompat, so the result is a plain Drawable rather than an
     * AnimationDrawable.
     */
    @Override
    public Drawable GenerateKnockout(Context context, String animationTag) {
        return ContextCompat.getDrawable(context, R.drawable.gorilla_20);
    }

    /**
     * Always returns null, so callers must cope with a missing yield animation for this combatant.
     */
    @Override
    public AnimationDrawable GenerateYield(Context context, String animationTag) {
        return null;
    }
}
