/*
 * Builds the guard's idle, walking and alert animations for IIntrigueAnimate. Each is a fixed
 * table passed with the "guard_2" prefix to the inherited GenerateAnimation, and animationTag and
 * disabledParts go unused.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

public class GuardAnimation extends DrawableLayerGenerator implements IIntrigueAnimate {

    @Override
    public AnimationDrawable GenerateIdle(Context context, String animationTag, String disabledParts) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1,0,0,500),
                new CombatantFrame(2,0,0,500),
                new CombatantFrame(3,0,0,500),
                new CombatantFrame(4,0,0,500),
        }, context, "guard_2");
    }

    /**
     * Reuses first values 1 and 2 from GenerateIdle, but with a fourth value of 600 instead of
     * 500.
     */
    @Override
    public AnimationDrawable GenerateWalking(Context context, String animationTag, String disabledParts) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1,0,0,600),
                new CombatantFrame(2,0,0,600),
        }, context, "guard_2");
    }

    /**
     * Five entries running from 5 up to 8 and back to 7. Entry 8 has a fourth value of 1500, the
     * largest in this class.
     */
    @Override
    public AnimationDrawable GenerateAlert(Context context, String animationTag, String disabledParts) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(5,0,0,400),
                new CombatantFrame(6,0,0,700),
                new CombatantFrame(7,0,0,500),
                new CombatantFrame(8,0,0,1500),
                new CombatantFrame(7,0,0,600),
        }, context, "guard_2");
    }
}
