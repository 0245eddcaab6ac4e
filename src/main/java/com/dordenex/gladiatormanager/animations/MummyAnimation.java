/*
 * Builds the mummy's animations under the "large_mummy" prefix through the inherited
 * GenerateAnimation, ignoring scale and color. Idle alternates 1 and 2, and attack plays 1
 * followed by 3 to 11. Impact reuses idle, knockout loads large_mummy_12 directly, and yield
 * returns null.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class MummyAnimation extends DrawableLayerGenerator implements IAnimate {

    @Override
    public AnimationDrawable GenerateAttack(Context c, String p_scale, String p_color) {
        // Starts on 1, the first idle number, and gives frame 5 the value 900, the largest fourth
        // value in this sequence.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(1,0,0,500),
                        new CombatantFrame(3,0,0,300),
                        new CombatantFrame(4,0,0,300),
                        new CombatantFrame(5,0,0,900),
                        new CombatantFrame(6,0,0,600),
                        new CombatantFrame(7,0,0,600),
                        new CombatantFrame(8,0,0,600),
                        new CombatantFrame(9,0,0,600),
                        new CombatantFrame(10,0,0,600),
                        new CombatantFrame(11,0,0,600),
                }, c,
                "large_mummy" );
    }

    @Override
    public AnimationDrawable GenerateIdle(Context c, String p_scale, String p_color){
        // Two frames, each with 900 in the fourth slot.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(1,0,0,900),
                        new CombatantFrame(2,0,0,900)
                }, c,
                "large_mummy");
    }

    @Override
    public AnimationDrawable GenerateImpact(Context c, String p_scale, String p_color) {
        // Returns a new idle animation on each call.
        return GenerateIdle(c, p_scale, p_color);
    }

    @Override
    public Drawable GenerateKnockout(Context c, String p_color) {
        return ContextCompat.getDrawable(c,R.drawable.large_mummy_12);
    }

    @Override
    public AnimationDrawable GenerateYield(Context c, String p_color) {
        // Returns null; callers must check before use.
        return null;
    }
}
