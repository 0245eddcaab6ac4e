/*
 * Builds medusa's animations from CombatantFrame lists under the "medusa" prefix through the
 * inherited GenerateAnimation, without reading scale or color. Idle uses 1 to 7, attack uses 8 to
 * 17, and impact places 39 to 41 between two 1s. Knockout is the single medusa_46 drawable, and
 * yield returns null, so callers must allow for a missing yield animation.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class MedusaAnimation extends DrawableLayerGenerator implements IAnimate {

    @Override
    public AnimationDrawable GenerateAttack(Context c, String p_scale, String p_color) {
        // Ten consecutive numbers, 8 to 17. The middle four (11 to 14) carry 200 in the fourth
        // slot and the rest carry 300.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(8,0,0,300),
                        new CombatantFrame(9,0,0,300),
                        new CombatantFrame(10,0,0,300),
                        new CombatantFrame(11,0,0,200),
                        new CombatantFrame(12,0,0,200),
                        new CombatantFrame(13,0,0,200),
                        new CombatantFrame(14,0,0,200),
                        new CombatantFrame(15,0,0,300),
                        new CombatantFrame(16,0,0,300),
                        new CombatantFrame(17,0,0,300),
                }, c,
                "medusa");
    }

    @Override
    public AnimationDrawable GenerateIdle(Context c, String p_scale, String p_color){
        // Seven frames, 1 to 7, all with the same fourth value of 200.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(1,0,0,200),
                        new CombatantFrame(2,0,0,200),
                        new CombatantFrame(3,0,0,200),
                        new CombatantFrame(4,0,0,200),
                        new CombatantFrame(5,0,0,200),
                        new CombatantFrame(6,0,0,200),
                        new CombatantFrame(7,0,0,200),
                }, c,
                "medusa");
    }

    @Override
    public AnimationDrawable GenerateImpact(Context c, String p_scale, String p_color) {
        // Begins and ends on 1, the first idle number, with 39 to 41 between.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(1,0,0,400),
                        new CombatantFrame(39,0,0,400),
                        new CombatantFrame(40,0,0,400),
                        new CombatantFrame(41,0,0,500),
                        new CombatantFrame(1,0,0,500),
                }, c,
                "medusa");
    }

    @Override
    public Drawable GenerateKnockout(Context c, String p_color) {
        // Loads one still resource directly instead of building a sequence.
        return ContextCompat.getDrawable(c,R.drawable.medusa_46);
    }

    @Override
    public AnimationDrawable GenerateYield(Context c, String p_color) {
        return null;
    }
}
