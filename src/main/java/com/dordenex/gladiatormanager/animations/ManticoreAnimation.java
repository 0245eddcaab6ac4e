/*
 * Builds the manticore's animations from CombatantFrame lists under the "manticore" prefix through
 * the inherited GenerateAnimation, without reading scale or color. It adds execution and special
 * attack to the base set. Death and knockout both load the same manticore_30 drawable, whose
 * number matches the last execution frame, and yield returns null. Only the special attack frames
 * use the six-number constructor.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class ManticoreAnimation extends DrawableLayerGenerator implements IAnimate, IExecutable, IHaveSpecialAttack {

    @Override
    public AnimationDrawable GenerateAttack(Context c, String p_scale, String p_color) {
        // Plays 10 to 13 and then returns to 10, the same number impact ends on.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(10,0,0,400),
                        new CombatantFrame(11,0,0,400),
                        new CombatantFrame(12,0,0,500),
                        new CombatantFrame(13,0,0,500),
                        new CombatantFrame(10,0,0,400),
                }, c,
                "manticore");
    }

    @Override
    public AnimationDrawable GenerateIdle(Context c, String p_scale, String p_color){
        // Five frames, 1 to 5, each with 600.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(1,0,0,600),
                        new CombatantFrame(2,0,0,600),
                        new CombatantFrame(3,0,0,600),
                        new CombatantFrame(4,0,0,600),
                        new CombatantFrame(5,0,0,600),
                }, c,
                "manticore");
    }

    @Override
    public AnimationDrawable GenerateImpact(Context c, String p_scale, String p_color) {
        // Starts at 5, the last idle number, passes through 10 and 24, and ends on 10.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(5,0,0,400),
                        new CombatantFrame(10,0,0,400),
                        new CombatantFrame(24,0,0,600),
                        new CombatantFrame(10,0,0,500),
                }, c,
                "manticore");
    }

    @Override
    public AnimationDrawable GenerateExecution(Context c, String p_scale, String p_color) {
        // Begins with idle's 4, then 10, then 24 through 30. The last frame has 1000 in its fourth
        // slot, against 300 or 400 elsewhere.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(4,0,0,300),
                        new CombatantFrame(10,0,0,400),
                        new CombatantFrame(24,0,0,300),
                        new CombatantFrame(25,0,0,300),
                        new CombatantFrame(26,0,0,300),
                        new CombatantFrame(27,0,0,300),
                        new CombatantFrame(28,0,0,300),
                        new CombatantFrame(29,0,0,300),
                        new CombatantFrame(30,0,0,1000),
                }, c,
                "manticore");
    }

    @Override
    public Drawable GenerateDeath(Context c, String p_color) {
        // Loads the same resource as GenerateKnockout, so death and knockout show the same still
        // image.
        return ContextCompat.getDrawable(c,R.drawable.manticore_30);
    }

    @Override
    public AnimationDrawable GenerateYield(Context c, String p_color) {
        // Returns null; callers must allow for no yield animation.
        return null;
    }

    @Override
    public AnimationDrawable SpecialAttack(Context c, String p_scale, String p_color) {
        // Every frame adds 30 and 0 as its fifth and sixth numbers, and frames 21, 22 and 23 set
        // the third number to 6. The order runs 19 to 22, then 18 and 23, and ends on idle's 5 and
        // 3.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(19,0,0,400, 30,0),
                        new CombatantFrame(20,0,0,300, 30,0),
                        new CombatantFrame(21,0,6,300, 30,0),
                        new CombatantFrame(22,0,6,300, 30,0),
                        new CombatantFrame(18,0,0,300, 30,0),
                        new CombatantFrame(23,0,6,400, 30,0),
                        new CombatantFrame(5,0,0,400, 30,0),
                        new CombatantFrame(3,0,0,400, 30,0),
                }, c,
                "manticore");
    }

    @Override
    public Drawable GenerateKnockout(Context c, String p_color) {
        return ContextCompat.getDrawable(c,R.drawable.manticore_30);
    }
}
