/*
 * Builds the spear fighter's animations by handing hard-coded CombatantFrame lists to the shared
 * GenerateGladiatorAnimation builder. The armored flag is fixed at construction. It picks the
 * "spear_2" or "spear_1" prefix for attack, special attack, idle and impact, and the matching
 * knockout drawable. Fireball and yield use fixed prefixes of their own and do not pass armorColor
 * on.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class SpearAnimation extends DrawableLayerGenerator implements IAnimate , IHaveSpecialAttack, IHaveFireball {


    /**
     * Set once in the constructor and read only where a method chooses between the two spear asset
     * sets.
     */
    boolean armored;
    public SpearAnimation(boolean armor)
    {
        armored = armor;
    }

    @Override
    public AnimationDrawable GenerateAttack(Context context, String colour, String armorColor) {

        // Seven entries run from frame 3 and end on frame 1 with the same numbers as the first
        // idle entry (1, -40, -5, 800, 40, 0).
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(3, -55, -5,300, 55, 0),
                new CombatantFrame(4, -50, 5, 200, 40, 0),
                new CombatantFrame(5, 5, 10, 200, 0, -5),
                new CombatantFrame(6, 0, 20, 500, 0, -20),
                new CombatantFrame(7, -13, 5, 400, 12, -5),
                new CombatantFrame(8, -25, -5, 400, 25, 5),
                new CombatantFrame(1, -40, -5, 800, 40, 0),
        },context,armored?"spear_2":"spear_1",colour,armorColor);

    }

    @Override
    public AnimationDrawable SpecialAttack(Context context, String colour, String armorColor) {

        // Starts with the attack's frames 4 to 6, then inserts 10, 11, 10 and a repeat of 6. It
        // closes with 7, 8 and the idle-matching frame 1. Frames 6, 7 and 8 get shorter durations
        // than in the attack (400, 300, 300 against 500, 400, 400).
        return GenerateGladiatorAnimation(new CombatantFrame[]{

                new CombatantFrame(4, -50, 5, 200, 40, 0),
                new CombatantFrame(5, 5, 10, 200, 0, -5),
                new CombatantFrame(6, 0, 20, 400, 0, -20),
                new CombatantFrame(10, 0, 20, 200, 0, -20),
                new CombatantFrame(11, 0, 20, 400, 0, -20),
                new CombatantFrame(10, 0, 20, 200, 0, -20),
                new CombatantFrame(6, 0, 20, 400, 0, -20),
                new CombatantFrame(7, -13, 5, 300, 12, -5),
                new CombatantFrame(8, -25, -5, 300, 25, 5),
                new CombatantFrame(1, -40, -5, 800, 40, 0),
        },context,armored?"spear_2":"spear_1",colour,armorColor);

    }

    @Override
    public AnimationDrawable Fireball(Context context, String colour, String armorColor) {
        // Uses the overload without an armour argument and the fixed "spear_fireball" prefix, so
        // neither armored nor armorColor affects it. The run starts and ends on frame 11 with the
        // same offsets.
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
        },context,"spear_fireball",colour);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String colour, String armorColor) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,-40,-5, 800,40,0),
                new CombatantFrame(2,-40,-10, 800,40,10),
        },context,armored?"spear_2":"spear_1",colour,armorColor);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String colour, String armorColor) {
        // Impact is identical to idle.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,-40,-5, 800,40,0),
                new CombatantFrame(2,-40,-10, 800,40,10),
        },context,armored?"spear_2":"spear_1",colour,armorColor);
    }

    @Override
    public Drawable GenerateKnockout(Context context, String colour) {

        // Returns a single static drawable rather than an animation, chosen by armored.
        return ContextCompat.getDrawable(context,armored?R.drawable.gladiator_spear_2_9:R.drawable.gladiator_spear_1_9);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, String colour) {

        // Uses the same "yield" prefix and entries as the other weapon classes, and passes null
        // where the armour argument would go.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1, 16, 64, 400, -5, -36),
                new CombatantFrame(2, 16, 68, 400, -5, -38),
        },context,"yield", colour,null);
    }

}
