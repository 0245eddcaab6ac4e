/*
 * Builds gryphon animations by passing fixed CombatantFrame tables with the "gryphon" prefix to
 * the inherited GenerateAnimation. animationTag and disabledParts are accepted but never
 * forwarded. Besides the IAnimate moves, it supplies MountAttack for IHaveMountMove. Knockout and
 * death both load the one static drawable gryphon_18, and yield returns null.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class GryphonAnimation extends DrawableLayerGenerator implements IAnimate, IHaveMountMove {

    /**
     * Five entries. The table opens and closes on first value 1, the same value that opens
     * GenerateIdle.
     */
    @Override
    public AnimationDrawable GenerateAttack(Context context,String animationTag, String disabledParts) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1,0,0,400),
                new CombatantFrame(13,0,0,500),
                new CombatantFrame(14,0,0,400),
                new CombatantFrame(15,0,0,500),
                new CombatantFrame(1,0,0,500),
        }, context, "gryphon");
    }

    /**
     * Twelve entries with first values 1 to 12 in order, all with the same fourth value, 200.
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
                new CombatantFrame(7,0,0,200),
                new CombatantFrame(8,0,0,200),
                new CombatantFrame(9,0,0,200),
                new CombatantFrame(10,0,0,200),
                new CombatantFrame(11,0,0,200),
                new CombatantFrame(12,0,0,200),
        }, context, "gryphon");
    }

    /**
     * Begins and ends on first value 10, which is also one of the GenerateIdle entries, with 16
     * and 17 in between.
     */
    @Override
    public AnimationDrawable GenerateImpact(Context context, String animationTag, String disabledParts) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(10,0,0,500),
                new CombatantFrame(16,0,0,500),
                new CombatantFrame(17,0,0,600),
                new CombatantFrame(10,0,0,500),
        }, context, "gryphon");
    }

    /**
     * Uses the six-argument form with every positional value zero. It runs 13 and 19 to 24,
     * retraces 21, 20, 19 and 13, and ends on 12, the value that closes GenerateIdle.
     */
    @Override
    public AnimationDrawable MountAttack(Context context, String animationTag, String disabledParts) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(13,0,0,150,0,0),
                new CombatantFrame(19,0,0,150,0,0),
                new CombatantFrame(20,0,0,150,0,0),
                new CombatantFrame(21,0,0,200,0,0),
                new CombatantFrame(22,0,0,200,0,0),
                new CombatantFrame(23,0,0,250,0,0),
                new CombatantFrame(24,0,0,200,0,0),
                new CombatantFrame(21,0,0,200,0,0),
                new CombatantFrame(20,0,0,300,0,0),
                new CombatantFrame(19,0,0,200,0,0),
                new CombatantFrame(13,0,0,250,0,0),
                new CombatantFrame(12,0,0,400,0,0),
        }, context, "gryphon");
    }

    /**
     * Returns the same gryphon_18 drawable as GenerateKnockout, so death and knockout give the
     * same image for this creature.
     */
    public Drawable GenerateDeath(Context context, String animationTag) {
        return ContextCompat.getDrawable(context, R.drawable.gryphon_18);
    }

    @Override
    public Drawable GenerateKnockout(Context context, String animationTag) {
        return ContextCompat.getDrawable(context, R.drawable.gryphon_18);
    }

    /**
     * Always returns null, so callers must handle a gryphon with no yield animation.
     */
    @Override
    public AnimationDrawable GenerateYield(Context context, String animationTag) {
        return null;
    }
}
