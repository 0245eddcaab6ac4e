/*
 * Builds the minotaur's animations from CombatantFrame lists under the "minotaur" prefix with the
 * inherited GenerateAnimation, ignoring scale and color. Idle plays 1 to 8 and attack plays 9 to
 * 16. Impact uses numbers from 27 to 32 and starts and ends on 27. Knockout loads minotaur_38
 * directly, and yield returns null.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class MinotaurAnimation extends DrawableLayerGenerator implements IAnimate {

    @Override
    public AnimationDrawable GenerateAttack(Context c, String p_scale, String p_color) {
        // Continues from where idle stops, 9 to 16. The fourth value drops to 200 for 11 to 14 and
        // rises to 400 and 500 on the last two frames.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(9,0,0,300),
                        new CombatantFrame(10,0,0,300),
                        new CombatantFrame(11,0,0,200),
                        new CombatantFrame(12,0,0,200),
                        new CombatantFrame(13,0,0,200),
                        new CombatantFrame(14,0,0,200),
                        new CombatantFrame(15,0,0,400),
                        new CombatantFrame(16,0,0,500),
                }, c,
                "minotaur");
    }

    @Override
    public AnimationDrawable GenerateIdle(Context c, String p_scale, String p_color){
        // Eight frames, 1 to 8, each with 200.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(1,0,0,200),
                        new CombatantFrame(2,0,0,200),
                        new CombatantFrame(3,0,0,200),
                        new CombatantFrame(4,0,0,200),
                        new CombatantFrame(5,0,0,200),
                        new CombatantFrame(6,0,0,200),
                        new CombatantFrame(7,0,0,200),
                        new CombatantFrame(8,0,0,200),
                }, c,
                "minotaur");
    }

    @Override
    public AnimationDrawable GenerateImpact(Context c, String p_scale, String p_color) {
        // Opens and closes on 27, so a repeat starts from the same number it ended on.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(27,0,0,300),
                        new CombatantFrame(29,0,0,300),
                        new CombatantFrame(30,0,0,500),
                        new CombatantFrame(31,0,0,500),
                        new CombatantFrame(32,0,0,400),
                        new CombatantFrame(27,0,0,500),
                }, c,
                "minotaur");
    }

    @Override
    public Drawable GenerateKnockout(Context c, String p_color) {
        // A single drawable rather than a sequence.
        return ContextCompat.getDrawable(c,R.drawable.minotaur_38);
    }

    @Override
    public AnimationDrawable GenerateYield(Context c, String p_color) {
        // Returns null; callers must handle a minotaur with no yield animation.
        return null;
    }
}
