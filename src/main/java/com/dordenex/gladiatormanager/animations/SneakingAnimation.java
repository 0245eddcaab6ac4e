/*
 * Builds the sneaking figure's idle, walking and alert animations by passing fixed frame lists
 * with the "gladiator_sneak" prefix to the shared GenerateAnimation builder. None of the three
 * methods reads its color or signature argument, so every instance produces the same animations.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

public class SneakingAnimation extends DrawableLayerGenerator implements IIntrigueAnimate {

    @Override
    public AnimationDrawable GenerateIdle(Context context, String color, String signature) {

        // Idle cycles frames 1 to 5 in order, each with zero offsets and the same 600 value.
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1, 0, 0,600),
                new CombatantFrame(2, 0, 0, 600),
                new CombatantFrame(3, 0, 0, 600),
                new CombatantFrame(4, 0, 0, 600),
                new CombatantFrame(5, 0, 0, 600),
                 },context,"gladiator_sneak");
    }

    @Override
    public AnimationDrawable GenerateWalking(Context context, String color, String signature) {
        // Plays frames 6 to 10 once, then repeats 8, 9 and 10 three more times, giving fourteen
        // entries at 400 each.
        return GenerateAnimation(new CombatantFrame[]{new CombatantFrame(6, 0, 0, 400),
                new CombatantFrame(7, 0, 0, 400),
                new CombatantFrame(8, 0, 0, 400),
                new CombatantFrame(9, 0, 0, 400),
                new CombatantFrame(10, 0, 0, 400),

                new CombatantFrame(8, 0, 0, 400),
                new CombatantFrame(9, 0, 0, 400),
                new CombatantFrame(10, 0, 0, 400),
                new CombatantFrame(8, 0, 0, 400),
                new CombatantFrame(9, 0, 0, 400),
                new CombatantFrame(10, 0, 0, 400),

        },context,"gladiator_sneak");
    }

    @Override
    public AnimationDrawable GenerateAlert(Context context, String color, String signature) {
        // Alert reuses the idle frames unchanged.
        return GenerateIdle(context, color, signature);
    }
}
