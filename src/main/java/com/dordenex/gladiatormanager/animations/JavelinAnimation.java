/*
 * Builds a javelin fighter's animations by passing fixed lists of CombatantFrame values, plus a
 * resource prefix, to the inherited GenerateGladiatorAnimation overloads. The constructor sets two
 * pieces of state that the methods read. armor is appended to "javelin_" for attack and idle.
 * skinTone is appended to the dead, yield and knife_execution prefixes. Attack, idle and fireball
 * frames take ten numbers and pass scale, while knockout, death, yield and execution frames take
 * six numbers. Impact reuses the idle sequence.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class JavelinAnimation extends DrawableLayerGenerator implements IAnimate, IExecutable, IHaveFireball {

    /**
     * Stays empty unless armor is "2". So the knockout prefix is "deaddark" for armor "2" and
     * plain "dead" for any other armor.
     */
    String skinTone = "";
    String armor;
    /**
     * Calls equals on p_armor, so a null armor throws NullPointerException here. Any other string
     * is accepted, and only "2" changes the skin tone.
     */
    public JavelinAnimation(String p_armor){
        this.armor = p_armor;
        if(armor.equals("2")){
            skinTone = "dark";
        }
    }
    @Override
    public AnimationDrawable GenerateAttack(Context c, String p_scale, String p_color) {
        // The prefix carries the armor, so armor "2" gives "javelin_2". The last frame is
        // identical to idle's first frame (1, 18, 52, 800, ...). The first frame matches idle's
        // second frame except for its fourth value, 200 against 800.
        return GenerateGladiatorAnimation( new CombatantFrame[]{
                new CombatantFrame(2, 12, 55, 200, -8,-48,50, 52, -23, -50),
                new CombatantFrame(3, -10, 55, 200,12,-48,40,52, -13, -50),
                new CombatantFrame(4, -20, 55, 250,24,-48,30,52, -3, -50),
                new CombatantFrame(5, -30, 55, 350,34,-48,20,52, 7, -50),
                new CombatantFrame(6, 55, 70, 200,-50,-60,-15, 62, 2, -50),
                new CombatantFrame(7, 55, 74, 250,-50,-68,-20, 62, 3, -50),
                new CombatantFrame(8, 50, 70, 350,-46,-60,-15, 52, 2, -50),
                new CombatantFrame(9, 38, 57, 300,-35,-50,60, 52, -33, -50),
                new CombatantFrame(1, 18, 52, 800,-10,-42,55,52, -28, -50),
        }, c,
        "javelin_"+armor,p_scale, p_color);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context c, String p_scale, String p_color) {
        return GenerateGladiatorAnimation( new CombatantFrame[]{
                new CombatantFrame(1, 18, 52, 800,-10,-42,55,52 , -28, -50),
                new CombatantFrame(2, 12, 55, 800,-8,-48,50,52, -23, -50),
        }, c,
        "javelin_"+armor,p_scale, p_color);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context c, String p_scale, String p_color) {
        // Builds a new idle animation on each call, so impact shows the same two frames as
        // GenerateIdle.
        return GenerateIdle(c, p_scale, p_color);
    }
    @Override
    public AnimationDrawable Fireball(Context c, String p_scale, String p_color) {
        // Uses the fixed "spear_fireball" prefix instead of the armor prefix, and passes scale but
        // not color. Every frame has 999 in its last four slots and -2 as its third number.
        return GenerateGladiatorAnimation( new CombatantFrame[]{
                new CombatantFrame(1, 14, -2, 100, -14,6,999, 999, 999, 999),
                new CombatantFrame(2, 8, -2, 200,-8,6,999, 999, 999, 999),
                new CombatantFrame(3, 2, -2, 200,-2,6,999, 999, 999, 999),
                new CombatantFrame(4, 2, -2, 200,-2,6,999, 999, 999, 999),
                new CombatantFrame(5, 14, -2, 100,-14,6,999, 999, 999, 999),
                new CombatantFrame(6, 16, -2, 100,-16,6,999, 999, 999, 999),
                new CombatantFrame(7, 22, -2, 100,-22,6,999, 999, 999, 999),
                new CombatantFrame(8, 4, -2, 200,-4,6,999, 999, 999, 999),
                new CombatantFrame(9, -2, -2, 500,2,6,999, 999, 999, 999),
                new CombatantFrame(10, 2, -2, 400,-2,6,999, 999, 999, 999),
                new CombatantFrame(1, 14, -2, 500,-14,6,999, 999, 999, 999),
        }, c,
                "spear_fireball", p_scale);
    }
    @Override
    public Drawable GenerateKnockout(Context c, String p_color) {
        // A single frame with -999 in four of its six slots, under "dead" plus skinTone.
        return GenerateGladiatorAnimation( new CombatantFrame[]{
                new CombatantFrame(1, -999, -999, 400,-999,-999),
        }, c,
        "dead" + skinTone, p_color);
    }

    @Override
    public Drawable GenerateDeath(Context c, String p_color) {
        // Shares the knife_execution prefix with GenerateExecution, but passes color and a
        // trailing null instead of scale. It shows frame number 11, one past the ten numbers the
        // execution sequence uses.
        return GenerateGladiatorAnimation( new CombatantFrame[]{
                new CombatantFrame(11, -999, -999, 400,-999,-999),
        }, c,
        "knife_execution" + skinTone, p_color, null);
    }

    @Override
    public AnimationDrawable GenerateYield(Context c, String p_color) {
        // Two frames under "yield" plus skinTone, passed with color and a trailing null like
        // GenerateDeath; no scale is used.
        return GenerateGladiatorAnimation( new CombatantFrame[]{
                new CombatantFrame(1, 16, 64, 400,-5,-36),
                new CombatantFrame(2, 16, 68, 400,-5,-38),
        }, c,
        "yield" + skinTone, p_color, null);
    }
    @Override
    public AnimationDrawable GenerateExecution(Context c, String p_scale, String p_color) {
        // In frames 2 to 9, the fifth and sixth numbers are the negatives of the second and third;
        // for example, frame 6 has 26, 22 against -26, -22. The last frame holds -999 values with
        // 3000 in the fourth slot.
        return GenerateGladiatorAnimation( new CombatantFrame[]{
                new CombatantFrame(1, 2, -8, 400,2,8),
                new CombatantFrame(2, -4, -8, 400,4,8),
                new CombatantFrame(3, -12, -8, 300,12,8),
                new CombatantFrame(4, -20, -8, 200,20,8),

                new CombatantFrame(5, 0, 12, 200,0,-12),
                new CombatantFrame(6, 26, 22, 200,-26,-22),
                new CombatantFrame(7, 42, 36, 200,-42,-36),
                new CombatantFrame(8, 46, 48, 200,-46,-48),
                new CombatantFrame(9, 62, 66, 200,-62,-66),
                new CombatantFrame(10, -999, -999, 3000,-999,-999),
        }, c,
                "knife_execution" + skinTone, p_scale);
    }

}
