/*
 * Builds animations for a gladiator riding a gryphon. A prefix supplied at construction goes
 * before "gryphon" in every resource name, so each prefix value selects a different set of names.
 * Tables go to GenerateGladiatorAnimation in its four-argument form, so disabledParts is never
 * forwarded. isHuge and isMounted both report true, impact reuses the idle cycle, knockout looks
 * up its drawable by name at runtime, and yield returns null.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class GryphonRiderAnimation extends DrawableLayerGenerator implements IAnimate, IHaveMountMove {

    /**
     * A null prefix becomes the text "null" when concatenated, giving names such as "nullgryphon";
     * an empty prefix gives plain "gryphon".
     */
    String typePrefix;
    public GryphonRiderAnimation(String typePrefix){
        this.typePrefix = typePrefix;
    }

    /**
     * Always true, whatever typePrefix holds.
     */
    @Override
    public boolean isHuge() {
        return true;
    }

    @Override
    public boolean isMounted() {
        return true;
    }

    /**
     * Six entries. In each, the second and fifth values add up to 160 (100+60, 76+84, 94+66,
     * 92+68).
     */
    @Override
    public AnimationDrawable GenerateAttack(Context context, String animationTag, String disabledParts) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,100,118,400,60, 48),
                new CombatantFrame(13,76,80,500,84, 90),
                new CombatantFrame(14,94,130,400,66, 40),
                new CombatantFrame(15,92,130,500,68, 40),
                new CombatantFrame(1,100,118,550,60, 48),
                new CombatantFrame(2,100,118,550,60, 48),
        }, context, typePrefix+"gryphon", animationTag);
    }

    /**
     * Twelve entries in which the second value stays 100 and the fifth stays 60. Meanwhile the
     * third value climbs from 118 to 124 and back, and the sixth falls from 48 to 42 and back.
     */
    @Override
    public AnimationDrawable GenerateIdle(Context context, String animationTag, String disabledParts) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,100,118,400,60, 48),
                new CombatantFrame(2,100,118,400,60, 48),
                new CombatantFrame(3,100,118,400,60, 48),
                new CombatantFrame(4,100,120,400,60, 46),
                new CombatantFrame(5,100,122,400,60, 44),
                new CombatantFrame(6,100,124,400,60, 42),
                new CombatantFrame(7,100,124,400,60, 42),
                new CombatantFrame(8,100,124,400,60, 42),
                new CombatantFrame(9,100,124,400,60, 42),
                new CombatantFrame(10,100,124,400,60, 42),
                new CombatantFrame(11,100,122,400,60, 44),
                new CombatantFrame(12,100,120,400,60, 48),
        }, context, typePrefix+"gryphon", animationTag);
    }

    /**
     * Delegates to GenerateIdle, so impact and idle come out the same, and any change to the idle
     * table also changes impact.
     */
    @Override
    public AnimationDrawable GenerateImpact(Context context, String animationTag, String disabledParts) {
        return GenerateIdle(context, animationTag, disabledParts);
    }

    /**
     * Thirteen entries that keep the second and fifth values summing to 160, except the seventh
     * (first value 24), which uses -1000 in all four positional slots. The table then retraces 21,
     * 20, 19 and 13 and ends on 12 and 1, the values that close and open GenerateIdle.
     */
    @Override
    public AnimationDrawable MountAttack(Context context, String animationTag, String disabledParts) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(13,78,80,100, 82, 88),
                new CombatantFrame(19,82,58,100, 78, 110),
                new CombatantFrame(20,74,47,100, 86, 121),
                new CombatantFrame(21,70,44,150, 90, 126),
                new CombatantFrame(22,46,33,200, 114, 139),
                new CombatantFrame(23,38,30,250, 122, 142),
                new CombatantFrame(24,-1000,-1000,200, -1000, -1000),
                new CombatantFrame(21,70,44,200, 90, 126),
                new CombatantFrame(20,74,47,200, 86, 121),
                new CombatantFrame(19,82,58,200, 78, 110),
                new CombatantFrame(13,78,80,200, 82, 88),
                new CombatantFrame(12,100,120,400,60, 48),
                new CombatantFrame(1,100,118,400,60, 48),
        }, context, typePrefix+"gryphon", animationTag);
    }

    /**
     * Resolves "gladiator_"+typePrefix+"gryphon_18" by name at runtime; an empty prefix gives
     * "gladiator_gryphon_18". If no such drawable exists, getIdentifier returns 0 and
     * ContextCompat.getDrawable throws Resources.NotFoundException.
     */
    @Override
    public Drawable GenerateKnockout(Context context, String animationTag) {
        return ContextCompat.getDrawable(context, context.getResources().getIdentifier("gladiator_"+typePrefix+"gryphon_18", "drawable", context.getPackageName()));
    }

    /**
     * Always returns null, so callers must handle a mounted rider with no yield animation.
     */
    @Override
    public AnimationDrawable GenerateYield(Context context, String animationTag) {
        return null;
    }
}
