/*
 * Builds the sword fighter's attack, idle, impact and yield animations from fixed frame lists
 * through GenerateGladiatorAnimation. It uses the single "sword" prefix because the class holds no
 * state. Every entry uses the short four-value form except the yield entries, and knockout returns
 * a static drawable.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class SwordAnimation extends DrawableLayerGenerator implements IAnimate {

    @Override
    public AnimationDrawable GenerateAttack(Context context, String colour, String variant) {
        // Plays frames 1 to 6 in order at 400 each; only frames 3, 4 and 6 carry non-zero offsets.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1, 0, 0, 400),
                new CombatantFrame(2, 0, 0, 400),
                new CombatantFrame(3, 0,-8, 400),
                new CombatantFrame(4, 5,10, 400),
                new CombatantFrame(5, 0, 0, 400),
                new CombatantFrame(6, 0,-5, 400),
        },context,"sword",colour,variant);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String colour, String variant) {
        // Idle cycles frames 1, 8, 5 and 6 rather than a contiguous range, and shares frames 5 and
        // 6 with the attack.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1, 0, 0, 400),
                new CombatantFrame(8, 0, 8, 400),
                new CombatantFrame(5, 0, 0, 400),
                new CombatantFrame(6, 0,-5, 400),
        },context,"sword",colour,variant);

    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String colour, String variant) {
        // Frame 7 appears only in this method, with the largest offset in the class (-16) and a
        // 600 duration.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1, 0, 0, 400),
                new CombatantFrame(8, 0, 8, 400),
                new CombatantFrame(6, 0, 8, 400),
                new CombatantFrame(7, -16, -3, 600),
                new CombatantFrame(5, 0, -5, 400),
        },context,"sword",colour,variant);
    }

    @Override
    public Drawable GenerateKnockout(Context context, String colour) {

        // Uses the gladiator_1_defeated drawable, the same one the sword-and-shield class returns.
        return ContextCompat.getDrawable(context,R.drawable.gladiator_1_defeated);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, String colour) {

        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1, 16, 64, 400, -5, -36),
                new CombatantFrame(2, 16, 68, 400, -5, -38),
        },context,"yield", colour,null);
    }
}
