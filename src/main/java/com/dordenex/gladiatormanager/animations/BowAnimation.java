/*
 * Supplies the archer's animation drawables. Attack and idle draw from the "bow_"+set sprite set,
 * and impact reuses idle. Knockout, death, yield and execution use the shared sets with skinTone
 * appended, and that skin tone is derived once from the set label in the constructor.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Archer frames from the "bow_" sprite set named by the set label ("1", "2", "leather",
 * "cuirass"). Set "2" is the dark-skinned archer, so the shared dead, yield and execution sprites
 * get the "_dark" suffix for it.
 */
public class BowAnimation extends DrawableLayerGenerator implements IAnimate, IExecutable {

    /**
     * Stays empty for every set except "2", so those sets use the unsuffixed shared sprites.
     */
    String skinTone = "";
    String set;

    public BowAnimation(String set){
        this.set = set;
        // equals is called on set, so a null set throws NullPointerException here.
        if(set.equals("2")){
            skinTone = "_dark";
        }
    }

    @Override
    public AnimationDrawable GenerateAttack(Context c, String headNumber, String shieldName) {
        // Entries 2 to 9, then 1 with exactly the values of idle's first entry.
        return GenerateGladiatorAnimation( new CombatantFrame[]{
                new CombatantFrame(2, 12, 55, 200, -8,-48),
                new CombatantFrame(3, -10, 55, 200,12,-48),
                new CombatantFrame(4, -20, 55, 250,24,-48),
                new CombatantFrame(5, -30, 55, 350,34,-48),
                new CombatantFrame(6, 55, 70, 200,-50,-60),
                new CombatantFrame(7, 55, 74, 250,-50,-68),
                new CombatantFrame(8, 50, 70, 350,-46,-60),
                new CombatantFrame(9, 38, 57, 300,-35,-50),
                new CombatantFrame(1, 18, 52, 800,-10,-42),
        }, c, "bow_"+set, headNumber, shieldName);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context c, String headNumber, String shieldName) {
        return GenerateGladiatorAnimation( new CombatantFrame[]{
                new CombatantFrame(1, 18, 52, 800,-10,-42),
                new CombatantFrame(2, 12, 55, 800,-8,-48),
        }, c, "bow_"+set, headNumber, shieldName);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context c, String headNumber, String shieldName) {
        // Impact returns a fresh idle drawable, so a hit archer shows no separate reaction.
        return GenerateIdle(c, headNumber, shieldName);
    }

    @Override
    public Drawable GenerateKnockout(Context c, String headNumber) {
        return GenerateGladiatorAnimation( new CombatantFrame[]{
                new CombatantFrame(1, -999, -999, 400,-999,-999),
        }, c, "dead" + skinTone, headNumber);
    }

    @Override
    public Drawable GenerateDeath(Context c, String headNumber) {
        // Entry 11 of the execution set, one past the last entry GenerateExecution plays.
        return GenerateGladiatorAnimation( new CombatantFrame[]{
                new CombatantFrame(11, -999, -999, 400,-999,-999),
        }, c, "knife_execution" + skinTone, headNumber, null);
    }

    @Override
    public AnimationDrawable GenerateYield(Context c, String headNumber) {
        // Same entries as the knife yield except for the third values, 64 and 68 instead of 70 and
        // 74.
        return GenerateGladiatorAnimation( new CombatantFrame[]{
                new CombatantFrame(1, 16, 64, 400,-5,-36),
                new CombatantFrame(2, 16, 68, 400,-5,-38),
        }, c, "yield" + skinTone, headNumber, null);
    }

    @Override
    public AnimationDrawable GenerateExecution(Context c, String headNumber, String shieldName) {
        // Matches the knife execution except that the third value of each of the first nine
        // entries is lower by 6, for example -8 against -2 and 66 against 72.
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
        }, c, "knife_execution" + skinTone, headNumber);
    }
}
