/*
 * Builds spear-and-shield animations the same way as the spear-only class, but most entries carry
 * four extra numbers after the first six. The armored flag picks "spear_shield_2" or
 * "spear_shield_1". Fireball ("spear_shield_fireball") and yield ("yield") use fixed prefixes and
 * the shorter six-value entries, and knockout returns a fixed drawable. Only attack, special
 * attack, idle and impact forward the variant argument.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class SpearShieldAnimation extends DrawableLayerGenerator implements IAnimate , IHaveSpecialAttack, IHaveFireball {

    /**
     * Only the prefix choice in attack, special attack, idle and impact reads this flag.
     */
    boolean armored;

    public SpearShieldAnimation(boolean armored)
    {
        this.armored = armored;
    }

    @Override
    public AnimationDrawable GenerateAttack(Context context, String colour, String variant) {

        // Six entries run from frame 3 to frame 8; unlike the spear-only attack, this run has no
        // closing frame 1 entry.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(3, -55, -5, 400, 55, 0, -12, 10, 12, -10),
                new CombatantFrame(4, -50, 5, 300, 40, 0, 5, 15, -5, -15),
                new CombatantFrame(5, 5, 10, 300, 0, -5, 45, 20, -45, -20),
                new CombatantFrame(6, 0, 20, 600, 0, -20, 45, 25, -45, -25),
                new CombatantFrame(7, -13, 5, 400, 12, -5, 20, 5, -20, -5),
                new CombatantFrame(8, -25, -5, 400, 25, 5, 15, 5, -15, -5),
                },context,armored?"spear_shield_2":"spear_shield_1",colour,variant);
    }

    @Override
    public AnimationDrawable SpecialAttack(Context context, String colour, String variant) {

        // The middle five entries (frames 11, 9, 10, 9, 11) put 999, 999, -999, -999 in their last
        // four places instead of the small values the surrounding entries use. The run ends on an
        // entry identical to the first idle entry.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(4, -50, 5, 150, 40, 0, -12, 10, 12, -10),
                new CombatantFrame(5, 5, 10, 150, 0, -5, 85, 0, 5, -10),
                new CombatantFrame(11, 0, 20, 400, 0, -20, 999, 999, -999, -999),
                new CombatantFrame(9, 0, 20, 200, 0, -20, 999, 999, -999, -999),
                new CombatantFrame(10, 0, 20, 400, 0, -20, 999, 999, -999, -999),
                new CombatantFrame(9, 0, 20, 200, 0, -20, 999, 999, -999, -999),
                new CombatantFrame(11, 0, 20, 400, 0, -20, 999, 999, -999, -999),
                new CombatantFrame(7, -13, 5, 200, 12, -5, 45, 50, 5, 15),
                new CombatantFrame(8, -25, -5, 200, 25, 5, 15, 5, -15, -5),
                new CombatantFrame(1, -40, -5, 800, 40, 0, 0, 10, 0, -10),
                },context,armored?"spear_shield_2":"spear_shield_1",colour,variant);

    }

    @Override
    public AnimationDrawable Fireball(Context context, String colour, String variant) {
        // The frame numbers and values match the spear-only fireball exactly; only the prefix
        // differs.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(11, -32, 0, 150, 32, 6),
                new CombatantFrame(1, -20, 0, 150, 12, 6),
                new CombatantFrame(2, -20, 0, 150, 12, 6),
                new CombatantFrame(3, -22, 0, 150, 14, 6),
                new CombatantFrame(4, -22, 0, 200, 14, 6),
                new CombatantFrame(5, -10, 0, 100, 2, 6),
                new CombatantFrame(6, -4, 0, 100, -4, 6),
                new CombatantFrame(7, 2, 0, 100, -10, 6),
                new CombatantFrame(8, -16, 0, 200, 8, 6),
                new CombatantFrame(9, -22, 0, 500, 14, 6),
                new CombatantFrame(10, -20, 0, 400, 12, 6),
                new CombatantFrame(11, -32, 0, 400, 32, 6),
        },context,"spear_shield_fireball",colour);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String colour, String variant) {
        // The second entry has zeros in its last four places, while the first uses 0, 10, 0, -10.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,-40,-5, 800,40,0, 0, 10, 0, -10),
                new CombatantFrame(2,-40,-10, 800,40,10, 0, 0, 0, 0),
                }, context,armored?"spear_shield_2":"spear_shield_1",colour,variant);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String colour, String variant) {
        // Impact repeats the idle entries unchanged.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,-40,-5, 800,40,0, 0, 10, 0, -10),
                new CombatantFrame(2,-40,-10, 800,40,10, 0, 0, 0, 0)
                }, context,armored?"spear_shield_2":"spear_shield_1",colour,variant);
    }

    @Override
    public Drawable GenerateKnockout(Context context, String colour) {

        // Returns one static drawable through ContextCompat rather than an AnimationDrawable,
        // which the Drawable return type allows.
        return ContextCompat.getDrawable(context, R.drawable.gladiator_spear_1_9);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, String colour) {

        // Uses the same two yield entries and null final argument as the other weapon classes.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1, 16, 64, 400, -5, -36),
                new CombatantFrame(2, 16, 68, 400, -5, -38),
        },context,"yield", colour,null);
    }

}
