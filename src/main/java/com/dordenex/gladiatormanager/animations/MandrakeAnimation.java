/*
 * Builds the mandrake's animations from CombatantFrame lists under the "mandrake" prefix, all
 * through the inherited GenerateAnimation, without reading scale or color. The numbers 6 to 9 form
 * the idle loop. Attack and special attack end on 6, and mount attack replays 6 to 9. Impact (23
 * to 25), knockout (28 to 35) and special attack (36 to 41) use their own ranges. Yield returns
 * null, and MountAttack and SpecialAttack serve the mount-move and special-attack interfaces.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class MandrakeAnimation extends DrawableLayerGenerator implements IAnimate, IHaveMountMove, IHaveSpecialAttack {

    @Override
    public AnimationDrawable GenerateAttack(Context c, String p_scale, String p_color) {
        // Runs 16 to 22 and finishes on 6, the first idle number, with 600 in its fourth slot.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(16,0,0,200),
                        new CombatantFrame(17,0,0,200),
                        new CombatantFrame(18,0,0,300),
                        new CombatantFrame(19,0,0,400),
                        new CombatantFrame(20,0,0,300),
                        new CombatantFrame(21,0,0,400),
                        new CombatantFrame(22,0,0,300),
                        new CombatantFrame(6,0,0,600),
                }, c,
                "mandrake");
    }

    @Override
    public AnimationDrawable GenerateIdle(Context c, String p_scale, String p_color){
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(6,0,0,500),
                        new CombatantFrame(7,0,0,500),
                        new CombatantFrame(8,0,0,500),
                        new CombatantFrame(9,0,0,500),
                }, c,
                "mandrake");
    }

    @Override
    public AnimationDrawable GenerateImpact(Context c, String p_scale, String p_color) {
        // Uses 23 to 25 only, each with 1000 in the fourth slot, the largest such value in this
        // class.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(23,0,0,1000),
                        new CombatantFrame(24,0,0,1000),
                        new CombatantFrame(25,0,0,1000),
                }, c,
                "mandrake");
    }

    @Override
    public Drawable GenerateKnockout(Context c, String p_color) {
        // Returns an eight-frame sequence (28 to 35) where other classes in this package return
        // one drawable. It fits the Drawable return type because GenerateAnimation produces an
        // AnimationDrawable, as GenerateAttack's return type shows.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(28,0,0,300),
                        new CombatantFrame(29,0,0,300),
                        new CombatantFrame(30,0,0,300),
                        new CombatantFrame(31,0,0,300),
                        new CombatantFrame(32,0,0,300),
                        new CombatantFrame(33,0,0,300),
                        new CombatantFrame(34,0,0,300),
                        new CombatantFrame(35,0,0,300),
                }, c,
                "mandrake");
    }

    @Override
    public AnimationDrawable SpecialAttack(Context c, String p_scale, String p_color) {
        // Plays 36 to 41 and then returns to idle's 6.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(36,0,0,300),
                        new CombatantFrame(37,0,0,300),
                        new CombatantFrame(38,0,0,300),
                        new CombatantFrame(39,0,0,300),
                        new CombatantFrame(40,0,0,300),
                        new CombatantFrame(41,0,0,300),
                        new CombatantFrame(6,0,0,300),
                }, c,
                "mandrake");
    }

    @Override
    public AnimationDrawable GenerateYield(Context c, String p_color) {
        // Returns null, so callers must handle a mandrake that has no yield animation.
        return null;
    }

    @Override
    public AnimationDrawable MountAttack(Context c, String p_scale, String p_color) {
        // Opens with 1 to 5, then plays the idle numbers 6 to 9 twice. These are separate copies,
        // so editing GenerateIdle does not change this sequence.
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1,0,0,800),
                new CombatantFrame(2,0,0,400),
                new CombatantFrame(3,0,0,400),
                new CombatantFrame(4,0,0,400),
                new CombatantFrame(5,0,0,400),
                new CombatantFrame(6,0,0,500),
                new CombatantFrame(7,0,0,500),
                new CombatantFrame(8,0,0,500),
                new CombatantFrame(9,0,0,500),
                new CombatantFrame(6,0,0,500),
                new CombatantFrame(7,0,0,500),
                new CombatantFrame(8,0,0,500),
                new CombatantFrame(9,0,0,500),
        }, c,
                "mandrake");
    }
}
