/*
 * Supplies the axe gladiator's animation drawables; each method hands a fixed table of
 * CombatantFrame values and a sprite-set name to GenerateGladiatorAnimation. Attack, idle and
 * impact use the armor-specific "axe_v2_" set. Knockout, death, yield and execution use the shared
 * "dead", "knife_execution" and "yield" sets with skinTone appended. Both strings are fixed at
 * construction.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws a gladiator with an axe and no shield; skinTone is a suffix on the shared dead, yield and
 * execution sprites, armor is a suffix on the "axe_v2_" sprites.
 */
public class AxeAnimation extends DrawableLayerGenerator implements IAnimate, IExecutable {

    String skinTone;
    String armor;

    /**
     * Both values are appended to sprite names as given; for example, armor A gives the set
     * "axe_v2_A" and skinTone S gives "deadS".
     */
    public AxeAnimation(String skinTone, String armor){
        this.skinTone = skinTone;
        this.armor = armor;
    }

    @Override
    public AnimationDrawable GenerateAttack(Context context, String background, String foreground){
        // The first values run 1, 6 to 11, then 1 again, so the attack starts and ends on entry 1,
        // the entry the idle sequence also starts from.
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(1, 26, 0, 300, -22, -5),
                new CombatantFrame(6, 22, 0, 200, -18, -5),
                new CombatantFrame(7, 18, 0, 200, -14, -5),
                new CombatantFrame(8, 18, 0, 300, -14, -5),
                new CombatantFrame(9, 18, 0, 300, -14, -5),
                new CombatantFrame(10, 16, 4, 600, -12,-7),
                new CombatantFrame(11, 16, 0, 300, -12,-5),
                new CombatantFrame(1, 26, 0, 300, -22,-5)
        };
        return GenerateGladiatorAnimation(combatantFrames, context, "axe_v2_" + armor, background, foreground);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String background, String foreground){
        // Four entries, 1 to 4; entries 1 and 4 carry the same values, while 2 and 3 set the third
        // value to -4.
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(1, 26, 0, 400, -22, -5),
                new CombatantFrame(2, 26, -4, 400, -22, -5),
                new CombatantFrame(3, 26, -4, 400, -22, -5),
                new CombatantFrame(4, 26, 0, 400, -22, -5)
        };
        return GenerateGladiatorAnimation(combatantFrames, context, "axe_v2_" + armor, background, foreground);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String background, String foreground) {
        // Begins on entry 1 like idle, then runs 12, 13, 14 and back to 13.
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(1, 26, 0, 400, -22, -5),
                new CombatantFrame(12, 20, 0, 400, -18, -5),
                new CombatantFrame(13, 18, 0, 500, -14, -5),
                new CombatantFrame(14, 12, 0, 500, -10, -5),
                new CombatantFrame(13, 20, 0, 400, -16, -5)
        };
        return GenerateGladiatorAnimation(combatantFrames, context, "axe_v2_" + armor, background, foreground);
    }

    @Override
    public Drawable GenerateKnockout(Context context, String background) {
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(1, -999, -999, 400, -999, -999)
        };
        // Knockout and execution pass only background; death and yield pass null as an extra last
        // argument.
        return GenerateGladiatorAnimation(combatantFrames, context, "dead" + skinTone, background);
    }

    @Override
    public Drawable GenerateDeath(Context context, String background) {
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(11, -999, -999, 400, -999, -999)
        };
        // Death takes entry 11 of the execution set, one past the last entry (10) that
        // GenerateExecution plays, and is a single-entry drawable.
        return GenerateGladiatorAnimation(combatantFrames, context, "knife_execution" + skinTone, background, null);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, String background) {
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(1, 16, 70, 400, -5, -36),
                new CombatantFrame(2, 16, 74, 400, -5, -38)
        };
        return GenerateGladiatorAnimation(combatantFrames, context, "yield" + skinTone, background, null);
    }

    @Override
    public AnimationDrawable GenerateExecution(Context context, String background, String foreground) {
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(1, 2, -2, 400, 2, 8),
                new CombatantFrame(2, -4, -2, 400, 4, 8),
                new CombatantFrame(3, -12, -2, 300, 12, 8),
                new CombatantFrame(4, -20, -2, 200, 20,8),
                new CombatantFrame(5, 0,18, 200, 0, -12),
                new CombatantFrame(6, 26,28, 200, -26, -22),
                new CombatantFrame(7, 42,42, 200, -42, -36),
                new CombatantFrame(8, 46,54, 200, -46,-48),
                new CombatantFrame(9, 62,72, 200, -62, -66),
                new CombatantFrame(10, -999,-999, 3000, -999,-999)
        };
        // Ten entries, 1 to 10; the last is given 3000 where the others have 200 to 400.
        return GenerateGladiatorAnimation(combatantFrames, context, "knife_execution" + skinTone, background);
    }

}
