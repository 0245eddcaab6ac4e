/*
 * Builds the fist fighter's combat animations. Each method hands a fixed table of CombatantFrame
 * values to the inherited GenerateGladiatorAnimation, together with a resource prefix, and returns
 * the result. The constructor splits its one argument into two suffixes: fighting moves append
 * armor, while knockout, death, yield and execution append skinTone. Attack, offhand, special,
 * idle, impact and fireball forward animationTag and disabledParts unchanged. Yield and death pass
 * null for disabledParts, and knockout and execution call the overload that takes no
 * disabledParts.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class FistAnimation extends DrawableLayerGenerator implements IAnimate, IExecutable, IHaveFireball, IHaveSpecialAttack, IHaveOffhandAttack {

    /**
     * skinTone starts empty, so only the "_dark" argument changes the non-fighting prefixes; armor
     * holds the suffix used by the fighting prefixes.
     */
    String skinTone = "", armor;
    /**
     * A null armor throws NullPointerException at equals. For "_dark", skinTone becomes "_dark"
     * and armor is cleared, so attacks use "fist" and death uses "knife_execution_dark". Any other
     * value, such as "_x", gives "fist_x" and plain "knife_execution", because skinTone stays
     * empty.
     */
    public FistAnimation(String armor){
        this.armor = armor;
        if (armor.equals("_dark")){
            skinTone = "_dark";
            this.armor = "";
        }
    }

    /**
     * Seven entries under the prefix "fist"+armor. In every entry the fifth value is the negation
     * of the second (16 and -16, 32 and -32), a pattern most tables in this class share.
     */
    @Override
    public AnimationDrawable GenerateAttack(Context context, String animationTag, String disabledParts) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(5,16, 0,200,-16, 6),
                new CombatantFrame(6,10, 0,400,-10, 6),
                new CombatantFrame(7,16, 0,200,-16, 6),
                new CombatantFrame(8,32, -2,200,-32, 8),
                new CombatantFrame(9,36, 0,500,-36, 6),
                new CombatantFrame(10,26, 0,600,-26, 6),
                new CombatantFrame(11,16, 0,600,-16, 6),
        }, context, "fist"+armor, animationTag, disabledParts);
    }

    /**
     * Passes the same "fist"+armor prefix as GenerateAttack. The table ends on an entry whose
     * first value 5 also opens GenerateAttack and closes GenerateIdle.
     */
    @Override
    public AnimationDrawable OffhandAttack(Context context, String animationTag, String disabledParts) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(12,26, 0,400,-26, 6),
                new CombatantFrame(13,32, 0,600,-32, 6),
                new CombatantFrame(5,16, 0,400,-16, 6),
        }, context, "fist"+armor, animationTag, disabledParts);
    }

    /**
     * Thirteen entries. The three with first values 19 to 21 use the seven-argument constructor
     * with true, and in those the second value is negative and the fifth positive; every other
     * entry has a positive second value and a negative fifth.
     */
    @Override
    public AnimationDrawable SpecialAttack(Context context, String animationTag, String disabledParts) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(5,16, 0,150,-16, 6),
                new CombatantFrame(14,14, 4,200,-14, 2),
                new CombatantFrame(15,13, 4,200,-13, 2),
                new CombatantFrame(16,15, 4,200,-15, 2),
                new CombatantFrame(17,24, -10,150,-24, 16),
                new CombatantFrame(18,28, -20,150,-24, 26),
                new CombatantFrame(19,-28, -24,150,28, 30, true),
                new CombatantFrame(20,-35, -27,150,35, 33, true),
                new CombatantFrame(21,-40, -20,150,40, 26, true),
                new CombatantFrame(22,56, 2,200,-56, 4),
                new CombatantFrame(23,57, 10,200,-57, -4),
                new CombatantFrame(24,26, 0,150,-26, 6),
                new CombatantFrame(25,12, 0,150,-12, 6),
        },  context, "fist"+armor, animationTag, disabledParts);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String animationTag, String disabledParts) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,16,0,400,-16, 6),
                new CombatantFrame(2,16,-6,400,-16, 12),
                new CombatantFrame(3,16,-6,400,-16, 12),
                new CombatantFrame(4,16,0,400,-16, 6),
                new CombatantFrame(5,16,0,400,-16, 6),
        }, context, "fist"+armor, animationTag, disabledParts);
    }

    /**
     * Its table is identical, entry for entry, to GenerateIdle's. Editing one method leaves the
     * other unchanged, so both must be edited if they are to keep matching.
     */
    @Override
    public AnimationDrawable GenerateImpact(Context context, String animationTag, String disabledParts) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,16,0,400,-16, 6),
                new CombatantFrame(2,16,-6,400,-16, 12),
                new CombatantFrame(3,16,-6,400,-16, 12),
                new CombatantFrame(4,16,0,400,-16, 6),
                new CombatantFrame(5,16,0,400,-16, 6),
        }, context, "fist"+armor, animationTag, disabledParts);
    }

    /**
     * Uses the prefix "fireball"+armor rather than "fist". Of its eleven entries, the last repeats
     * first value 1 but with fourth value 500 instead of 100.
     */
    @Override
    public AnimationDrawable Fireball(Context context, String animationTag, String disabledParts) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,14, -2, 100, -14, 6),
                new CombatantFrame(2,8, -2, 200, -8, 6),
                new CombatantFrame(3,2, -2, 200, -2, 6),
                new CombatantFrame(4,2, -2, 200, -2, 6),
                new CombatantFrame(5,14, -2, 100, -14, 6),
                new CombatantFrame(6,16, -2, 100, -16, 6),
                new CombatantFrame(7,22, -2, 100, -22, 6),
                new CombatantFrame(8,4, -2, 200, -4, 6),
                new CombatantFrame(9,-2, -2, 500, 2, 6),
                new CombatantFrame(10,2, -2, 400, -2, 6),
                new CombatantFrame(1,14, -2, 500, -14, 6),
        }, context, "fireball"+armor, animationTag, disabledParts);
    }

    /**
     * Uses skinTone, so the "_dark" fighter gets "dead_dark" and any other gets "dead". The
     * overload called takes no disabledParts, and this table's second and third values are -9999,
     * not the -999 used elsewhere.
     */
    @Override
    public Drawable GenerateKnockout(Context context, String animationTag) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,-9999,-9999, 400, -999, -999),
        }, context, "dead"+skinTone, animationTag);
    }

    /**
     * A single entry with first value 11, under the same "knife_execution"+skinTone prefix that
     * GenerateExecution uses, whose table stops at first value 10. null is passed for
     * disabledParts.
     */
    @Override
    public Drawable GenerateDeath(Context context, String animationTag) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(11,-999,-999, 400, -999, -999),
        }, context, "knife_execution"+skinTone, animationTag, null);
    }

    /**
     * Two entries under "yield"+skinTone, with null for disabledParts, so armor never affects this
     * animation.
     */
    @Override
    public AnimationDrawable GenerateYield(Context context, String animationTag) {
        return GenerateGladiatorAnimation(new CombatantFrame[]{
                new CombatantFrame(1,16, 70, 400, -5,-36),
                new CombatantFrame(2,16, 74, 400, -5,-38),
        }, context, "yield"+skinTone, animationTag, null);
    }

    /**
     * Ten entries. The last uses -999 in every position except the first and fourth, the same
     * pattern as the single entry in GenerateDeath.
     */
    @Override
    public AnimationDrawable GenerateExecution(Context context, String animationTag, String disabledParts) {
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
