/*
 * Builds the sprite animations for a whip-armed gladiator. Each method fills an array of
 * CombatantFrame values in play order and passes it, with a base sprite-set name and the team, to
 * a GenerateGladiatorAnimation overload inherited from DrawableLayerGenerator. The armor string
 * given to the constructor is kept and decides two later choices: whether the dark skin suffix
 * goes on the dead, knife_execution and yield set names, and which fireball set is used. Attack,
 * idle and impact instead use the armor passed in on each call.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class WhipAnimation extends DrawableLayerGenerator implements IAnimate, IExecutable, IHaveFireball {
    /**
     * Empty unless the constructor saw exactly "_dark". It is appended to the dead,
     * knife_execution and yield set names, so only those sets change with skin tone.
     */
    String skinTone = "";

    /**
     * Constructor value, kept apart from the armor parameter of the Generate methods, which
     * shadows it. Only Fireball reads it, through this.armor.
     */
    String armor;
    /**
     * armor must be non-null, because equals is called on it directly and a null throws
     * NullPointerException here. A value such as "_dark_cuirass" is not an exact match, so it
     * leaves skinTone empty.
     */
    public WhipAnimation(String armor) {
        this.armor = armor;
        if (armor.equals("_dark"))
            skinTone = "_dark";
    }

    @Override
    public AnimationDrawable GenerateAttack(Context context, String team, String armor) {
        // Twelve frames in array order. The first eight count indices 6 to 13, and frames 8 to 11
        // repeat idle frames 0 to 3 value for value, so the attack closes on the same values the
        // idle cycle starts with.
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
        // Any non-null armor, even an empty string, switches to the "whip_shield" set, while null
        // keeps plain "whip". The armor itself is still forwarded with either name.
        String name = "whip";
        if (armor != null)
            name = name.concat("_shield");
        return GenerateGladiatorAnimation(attackFrames, context, name, team, armor);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String team, String armor) {
        // Always the "whip" set whatever the armor, with the same five frames as GenerateImpact.
        // Its first four frames also end the attack.
        CombatantFrame[] idleFrames = new CombatantFrame[5];
        idleFrames[0] = new CombatantFrame(1, -2, 0, 300,
                2, 6, 72, 10, -32, 0);
        idleFrames[1] = new CombatantFrame(2, -2, -6, 300,
                2, 12, 72, 6, -32, 4);
        idleFrames[2] = new CombatantFrame(3, -2, -6, 300,
                2, 12, 72, 6, -32, 4);
        idleFrames[3] = new CombatantFrame(4, -2, 0, 300,
                2, 6, 72, 10, -32, 0);
        idleFrames[4] = new CombatantFrame(5, -2, 0, 300,
                2, 6, 72, 10, -32, 0);
        return GenerateGladiatorAnimation(idleFrames, context, "whip", team, armor);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String team, String armor) {
        // Frame for frame the same as GenerateIdle, so a hit replays the idle cycle; edit both if
        // they should stay alike.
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
        return GenerateGladiatorAnimation(impactFrames, context, "whip", team, armor);
    }

    @Override
    public AnimationDrawable Fireball(Context context, String team, String armor) {
        // The suffix comes from the constructor armor, not the armor argument. A value containing
        // "_cuirass" gives "fireball_cuirass", and anything else, including "" and "_dark", keeps
        // "fireball_leather". Example: "_leather_cuirass" contains "_cuirass", which is tested
        // first, so it yields the cuirass set.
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

        // Eleven frames. The last reuses index 1 with the same offsets as the first, and differs
        // only in its fourth value (500 against 100), so the sequence ends on the pose it began
        // with.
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

        // Calls the four-argument overload, so no armor is passed for the fireball.
        return GenerateGladiatorAnimation(fireballFrames, context, "fireball".concat(fireballVersion), team);
    }

    @Override
    public Drawable GenerateKnockout(Context context, String team) {
        CombatantFrame[] knockoutFrames = new CombatantFrame[1];
        // One frame from the "dead" set, with the dark suffix only when the constructor armor was
        // "_dark"; the result is returned as a plain Drawable.
        knockoutFrames[0] = new CombatantFrame(1, -9999, -9999, 400, -999, -999);
        return GenerateGladiatorAnimation(knockoutFrames, context, "dead" + skinTone, team);
    }

    @Override
    public Drawable GenerateDeath(Context context, String team) {
        CombatantFrame[] knockoutFrames = new CombatantFrame[1];
        // Index 11 of the knife_execution set is the one just past the ten that GenerateExecution
        // plays (1 to 10), so death shows a single frame from that same set. Armor is passed as an
        // explicit null.
        knockoutFrames[0] = new CombatantFrame(11, -999, -999, 400, -999, -999);
        return GenerateGladiatorAnimation(knockoutFrames, context, "knife_execution" + this.skinTone, team, null);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, String team) {
        CombatantFrame[] yieldFrames = new CombatantFrame[2];
        // Two frames from "yield" plus the skin suffix, with armor given as null.
        yieldFrames[0] = new CombatantFrame(1, 16, 70, 400, -5, -36);
        yieldFrames[1] = new CombatantFrame(2, 16, 74, 400, -5, -38);
        return GenerateGladiatorAnimation(yieldFrames, context, "yield" + this.skinTone, team, null);
    }

    @Override
    public AnimationDrawable GenerateExecution(Context context, String team, String armor) {
        // Frames 1 to 10 of the knife_execution set. The armor parameter is not read, and the
        // overload without armor is called.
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
        // The final frame carries -999 in every offset and a fourth value of 3000, against 200 to
        // 400 in the other nine.
        executionFrames[9] = new CombatantFrame(10, -999, -999, 3000,
                -999, -999);

        return GenerateGladiatorAnimation(executionFrames, context, "knife_execution" + this.skinTone, team);
    }
}
