/*
 * Supplies the knife gladiator's animation drawables. Attack and idle use the "knife"+armor sprite
 * set, and impact reuses idle. Knockout, death, yield and execution use the shared "dead",
 * "knife_execution" and "yield" sets with skinTone appended. The constructor splits the one string
 * it gets into armor and skin tone.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * The default gladiator with a knife. armor is a suffix on the "knife" sprites; "_dark" is a skin
 * tone, as in FistAnimation, and suffixes the shared dead, yield and execution sprites instead.
 */
public class KnifeAnimation extends DrawableLayerGenerator implements IAnimate, IExecutable {

    /**
     * skinTone starts empty, and armor keeps the constructor argument unless that argument is
     * "_dark".
     */
    String skinTone = "", armor;

    public KnifeAnimation(String armor){
        this.armor = armor;
        // Example: "_dark" gives the set "knife" for attack and idle and "dead_dark" for knockout,
        // while any other value A gives "knifeA" and the unsuffixed "dead". A null armor throws
        // NullPointerException on equals.
        if (armor.equals("_dark")){
            skinTone = "_dark";
            this.armor = "";
        }
    }

    @Override
    public AnimationDrawable GenerateAttack(Context context, String animationTag, String disabledParts) {
        // Seven entries, 5 to 11; entry 5 shares its second, third, fifth and sixth values with
        // idle's last entry, so the attack starts from the pose idle ends on.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(5,16, 0,200,-16, 6),
                new CombatantFrame(6,10, 0,400,-10, 6),
                new CombatantFrame(7,16, 0,200,-16, 6),
                new CombatantFrame(8,32, -2,200,-32, 8),
                new CombatantFrame(9,36, 0,500,-36, 6),
                new CombatantFrame(10,26, 0,600,-26, 6),
                new CombatantFrame(11,16, 0,600,-16, 6),
        }, context, "knife"+armor, animationTag, disabledParts);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String animationTag, String disabledParts) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,16,0,400,-16, 6),
                new CombatantFrame(2,16,-6,400,-16, 12),
                new CombatantFrame(3,16,-6,400,-16, 12),
                new CombatantFrame(4,16,0,400,-16, 6),
                new CombatantFrame(5,16,0,400,-16, 6),
        }, context, "knife"+armor, animationTag, disabledParts);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String animationTag, String disabledParts) {
        return GenerateIdle(context, animationTag, disabledParts);
    }

    @Override
    public Drawable GenerateKnockout(Context context, String animationTag) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,-999,-999, 400, -999, -999),
        }, context, "dead"+skinTone, animationTag);
    }

    @Override
    public Drawable GenerateDeath(Context context, String animationTag) {
        // Entry 11 of the execution set, one past the last entry GenerateExecution plays, passed
        // with null like yield.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(11,-999,-999, 400, -999, -999),
        }, context, "knife_execution"+skinTone, animationTag, null);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, String animationTag) {
        // The same entries as the axe yield.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,16, 70, 400, -5,-36),
                new CombatantFrame(2,16, 74, 400, -5,-38),
        }, context, "yield"+skinTone, animationTag, null);
    }

    @Override
    public AnimationDrawable GenerateExecution(Context context, String animationTag, String disabledParts) {
        // The same ten entries as the axe execution; the bow's entries differ only in the third
        // value of the first nine.
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,2, -2,400,2,8),
                new CombatantFrame(2,-4, -2,400,4,8),
                new CombatantFrame(3,-12, -2,300,12,8),
                new CombatantFrame(4,-20, -2,200,20,8),
                new CombatantFrame(5,0, 18,200,0,-12),
                new CombatantFrame(6,26, 28,200,-26,-22),
                new CombatantFrame(7,42, 42,200,-42,-36),
                new CombatantFrame(8,46, 54,200,-46,-48),
                new CombatantFrame(9,62, 72,200,-62,-66),
                new CombatantFrame(10,-999, -999,3000,-999,-999),
        }, context, "knife_execution"+skinTone, animationTag);
    }
}
