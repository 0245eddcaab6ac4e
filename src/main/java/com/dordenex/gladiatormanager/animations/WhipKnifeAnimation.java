/*
 * Builds the sprite animations for a gladiator with a whip and a knife, in the same way as
 * WhipAnimation. Each method fills a CombatantFrame array in play order and passes it, with a
 * sprite-set name and the team, to the inherited GenerateGladiatorAnimation overloads. Attack,
 * idle and impact always use the "whip_knife" set with the per-call armor. OffhandAttack reuses
 * that set with indices 14 to 16 and no armor. The constructor armor chooses the dark skin suffix
 * and the fireball set.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class WhipKnifeAnimation extends DrawableLayerGenerator implements IAnimate, IExecutable, IHaveFireball, IHaveOffhandAttack {
    /**
     * Empty unless the constructor armor is exactly "_dark". It is appended to the dead,
     * knife_execution and yield set names only.
     */
    String skinTone = "";

    /**
     * Constructor value, shadowed by the armor parameter in the Generate methods. Only Fireball
     * reads it, through this.armor.
     */
    String armor;
    /**
     * armor must be non-null, because equals is called on it at once; a null throws
     * NullPointerException during construction.
     */
    public WhipKnifeAnimation(String armor) {
        this.armor = armor;
        if (armor.equals("_dark"))
            skinTone = "_dark";
    }

    @Override
    public AnimationDrawable GenerateAttack(Context context, String team, String armor) {

        // The same twelve frames as WhipAnimation's attack: indices 6 to 13, then four frames
        // equal to idle frames 0 to 3, so the swing ends on the values idle starts with.
        CombatantFrame[] attackFrames = new CombatantFrame[12];
        attackFrames[0] = new CombatantFrame(6, 8, 4, 150,
                -8, 2, 82, 10, -42, 0);
        attackFrames[1] = new CombatantFrame(7, 4, 4, 100,
                -4, 2, 72, 10, -32, 0);
        attackFrames[2] = new CombatantFrame(8, -4, 4, 150,
                4, 2, 68, 6, -22, 4);
        attackFrames[3] = new CombatantFrame(9, -2, 4, 100,
                2, 2, 68, 14, -32, -4);
        attackFrames[4] = new CombatantFrame(10, 16, 4, 200,
                -16, 2, 72, 14, -32, -4);
        attackFrames[5] = new CombatantFrame(11, -6, 4, 200,
                6, 2, 72, 14, -2, 15);
        attackFrames[6] = new CombatantFrame(12, -12, 4, 300,
                12, 2, 999, 999, -999, -999);
        attackFrames[7] = new CombatantFrame(13, -6, 0, 400,
                6, 6, 84, 10, -12, 15);
        attackFrames[8] = new CombatantFrame(1, -2, 0, 300,
                2, 6, 72, 10, -32, 0);
        attackFrames[9] = new CombatantFrame(2, -2, -6, 300,
                2, 12, 72, 6, -32, 4);
        attackFrames[10] = new CombatantFrame(3, -2, -6, 300,
                2, 12, 72, 6, -32, 4);
        attackFrames[11] = new CombatantFrame(4, -2, 0, 300,
                2, 6, 72, 10, -32, 0);
        // Unlike WhipAnimation, the set name never changes with armor. A non-null armor does not
        // add "_shield"; it is only forwarded.
        String name = "whip_knife";
        return GenerateGladiatorAnimation(attackFrames, context, name, team, armor);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String team, String armor) {

        // Same values as GenerateImpact, only wrapped differently. Indices 1 to 5, with frames 1
        // and 2 sharing the -6 and 12 pair.
        CombatantFrame[] idleFrames = new CombatantFrame[5];
        idleFrames[0] = new CombatantFrame(1, -2, 0, 300,2, 6, 72, 10,
                -32, 0);
        idleFrames[1] = new CombatantFrame(2, -2, -6, 300,2, 12, 72, 6,
                -32, 4);
        idleFrames[2] = new CombatantFrame(3, -2, -6, 300,2, 12, 72, 6,
                -32, 4);
        idleFrames[3] = new CombatantFrame(4, -2, 0, 300,2, 6, 72, 10,
                -32, 0);
        idleFrames[4] = new CombatantFrame(5, -2, 0, 300,2, 6, 72, 10,
                -32, 0);
        return GenerateGladiatorAnimation(idleFrames, context, "whip_knife", team, armor);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String team, String armor) {

        // Identical to GenerateIdle, so an impact shows the idle cycle in the "whip_knife" set.
        CombatantFrame[] impactFrames = new CombatantFrame[5];
        impactFrames[0] = new CombatantFrame(1, -2, 0, 300,
                2, 6, 72, 10, -32, 0);
        impactFrames[1] = new CombatantFrame(2, -2, -6, 300,
                2, 12, 72, 6, -32, 4);
        impactFrames[2] = new CombatantFrame(3, -2, -6, 300,
                2, 12, 72, 6, -32, 4);
        impactFrames[3] = new CombatantFrame(4, -2, 0, 300,
                2, 6, 72, 10, -32, 0);
        impactFrames[4] = new CombatantFrame(5, -2, 0, 300,
                2, 6, 72, 10, -32, 0);
        return GenerateGladiatorAnimation(impactFrames, context, "whip_knife", team, armor);
    }

    @Override
    public AnimationDrawable OffhandAttack(Context context, String team, String armor) {

        // Indices 14 to 16 lie past the main attack's 6 to 13 in the same set. The sequence
        // returns to 14, and its last frame differs from the first only in the fourth value (300
        // against 200) and the tenth (0 against 4).
        CombatantFrame[] offhandAttackFrames = new CombatantFrame[4];
        offhandAttackFrames[0] = new CombatantFrame(14, -2, -6, 200,
                2, 12, 72, 10, -32, 4);
        offhandAttackFrames[1] = new CombatantFrame(15, 0, -6, 300,
                0, 12, 72, 10, -32, 4);
        offhandAttackFrames[2] = new CombatantFrame(16, 4, 0, 400,
                -4, 6, 72, 10, -32, 0);
        offhandAttackFrames[3] = new CombatantFrame(14, -2, -6, 300,
                2, 12, 72, 10, -32, 0);
        String name = "whip_knife";
        // Armor is null here even though an armor argument is received, so the offhand strike is
        // built without it.
        return GenerateGladiatorAnimation(offhandAttackFrames, context, name, team, null);
    }

    @Override
    public AnimationDrawable Fireball(Context context, String team, String armor) {
        // The constructor armor, not the argument, picks the set. Containing "_cuirass" gives
        // "fireball_cuirass", and every other value keeps "fireball_leather". Example: "_dark"
        // contains neither, so it stays leather.
        String fireballVersion = "_leather";
        if (this.armor.contains("_cuirass")){
            fireballVersion = "_cuirass";
        }
        else if (this.armor.contains("_leather")){
            fireballVersion = "_leather";
        }
        else if (this.armor.isEmpty()){
        }
        else if (this.armor.equals("1")){
        }

        // Eleven frames from indices 1 to 10. The last returns to index 1 with the first frame's
        // offsets and a fourth value of 500 instead of 100.
        CombatantFrame[] fireballFrames = new CombatantFrame[11];

        fireballFrames[0] = new CombatantFrame(1, 14, -2, 100,
                -14, 6);

        fireballFrames[1] = new CombatantFrame(2, 8, -2, 200,
                -8, 6);

        fireballFrames[2] = new CombatantFrame(3, 2, -2, 200,
                -2, 6);

        fireballFrames[3] = new CombatantFrame(4, 2, -2, 200,
                -2, 6);

        fireballFrames[4] = new CombatantFrame(5, 14, -2, 100,
                -14, 6);

        fireballFrames[5] = new CombatantFrame(6, 16, -2, 100,
                -16, 6);

        fireballFrames[6] = new CombatantFrame(7, 22, -2, 100,
                -22, 6);

        fireballFrames[7] = new CombatantFrame(8, 4, -2, 200,
                -4, 6);

        fireballFrames[8] =  new CombatantFrame(9, -2, -2, 500,
                2, 6);

        fireballFrames[9] = new CombatantFrame(10, 2, -2, 400,
                -2, 6);

        fireballFrames[10] = new CombatantFrame(1, 14, -2, 500,
                -14, 6);

        // The four-argument overload is used, so no armor accompanies the fireball.
        return GenerateGladiatorAnimation(fireballFrames, context, "fireball".concat(fireballVersion), team);
    }

    @Override
    public Drawable GenerateKnockout(Context context, String team) {
        CombatantFrame[] knockoutFrames = new CombatantFrame[1];
        // A single frame from "dead" plus the skin suffix, returned as a plain Drawable rather
        // than an AnimationDrawable.
        knockoutFrames[0] = new CombatantFrame(1, -9999, -9999, 400, -999, -999);
        return GenerateGladiatorAnimation(knockoutFrames, context, "dead" + skinTone, team);
    }

    @Override
    public Drawable GenerateDeath(Context context, String team) {
        CombatantFrame[] knockoutFrames = new CombatantFrame[1];
        // Index 11 follows the ten execution frames of the same knife_execution set, so death
        // holds one frame from it. Armor is passed as null.
        knockoutFrames[0] = new CombatantFrame(11, -999, -999, 400, -999, -999);
        return GenerateGladiatorAnimation(knockoutFrames, context, "knife_execution" + this.skinTone, team, null);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, String team) {
        CombatantFrame[] yieldFrames = new CombatantFrame[2];
        // Two frames from "yield" plus the skin suffix, with no armor.
        yieldFrames[0] = new CombatantFrame(1, 16, 70, 400, -5, -36);
        yieldFrames[1] = new CombatantFrame(2, 16, 74, 400, -5, -38);
        return GenerateGladiatorAnimation(yieldFrames, context, "yield" + this.skinTone, team, null);
    }

    @Override
    public AnimationDrawable GenerateExecution(Context context, String team, String armor) {
        // Frames 1 to 10 of "knife_execution" plus the skin suffix. The armor argument is not
        // read, and the overload without armor is called.
        CombatantFrame[] executionFrames = new CombatantFrame[10];
        executionFrames[0] = new CombatantFrame(1, 2, -2, 400,
                2, 8);
        executionFrames[1] = new CombatantFrame(2, -4, -2, 400,
                4, 8);
        executionFrames[2] = new CombatantFrame(3, -12, -2, 300,
                12, 8);
        executionFrames[3] = new CombatantFrame(4, -20, -2, 200,
                20, 8);
        executionFrames[4] = new CombatantFrame(5, 0, 18, 200,
                0, -12);
        executionFrames[5] = new CombatantFrame(6, 26, 28, 200,
                -26, -22);
        executionFrames[6] = new CombatantFrame(7, 42, 42, 200,
                -42, -36);
        executionFrames[7] = new CombatantFrame(8, 46, 54, 200,
                -46, -48);
        executionFrames[8] = new CombatantFrame(9, 62, 72, 200,
                -62, -66);
        // Last frame: -999 in all four offsets and 3000 as its fourth value, far above the 200 to
        // 400 used before it.
        executionFrames[9] = new CombatantFrame(10, -999, -999, 3000,
                -999, -999);

        return GenerateGladiatorAnimation(executionFrames, context, "knife_execution" + this.skinTone, team);
    }
}
