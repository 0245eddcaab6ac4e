/*
 * Builds the frame animations for one combatant variant, with one method per combat state. Each
 * method fills a CombatantFrame array and passes it, together with a resource name, to the
 * inherited GenerateGladiatorAnimation. That name is a fixed stem joined to one of the two
 * constructor strings: the armor string for attack, idle and impact, and the skin-tone string for
 * knockout, death, yield and execution. Instances hold only those two strings, so the methods can
 * be called in any order and any number of times.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class AxeShieldAnimation extends DrawableLayerGenerator implements IAnimate, IExecutable {

    /**
     * Suffix appended to the "dead", "knife_execution" and "yield" stems; the factory passes
     * either "" or "_dark".
     */
    String skinTone;
    /**
     * Appended to "axe_shield_v2_" for attack and idle and to "axe_v2_" for impact; for example,
     * "leather" gives "axe_shield_v2_leather".
     */
    String armor;

    public AxeShieldAnimation(String skinTone, String armor){
        this.skinTone = skinTone;
        this.armor = armor;
    }

    //Generate the animation to be used when the gladiator attacks.
    @Override
    public AnimationDrawable GenerateAttack(Context context, String background, String foreground){
        // The first and last entries carry identical values, so the sequence ends in the same pose
        // it starts from.
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(1, 26, 0, 300, -22, -5, 82, 10, -22, -10),
                new CombatantFrame(6, 22, 0, 200, -18, -5, 88, 10, -28, -10),
                new CombatantFrame(7, 18, 0, 200, -14, -5, 92, 10, -32, -10),
                new CombatantFrame(8, 18, 0, 300, -14, -5, 82, 10, -22, -10),
                new CombatantFrame(9, 18, 0, 300, -14, -5, 999,999, -999,-999),
                new CombatantFrame(10, 16, 4, 600, -12,-7,999,999, -999,-999),
                new CombatantFrame(11, 16, 0, 300, -12,-5,999,999, -999,-999),
                new CombatantFrame(1, 26, 0, 300, -22,-5,82,10, -22,-10)
        };
        String armorPrefix = "axe_shield_v2_";

        return GenerateGladiatorAnimation(combatantFrames, context, armorPrefix + armor, background, foreground);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String background, String foreground){
        // The first and last entries match, as do the two middle ones, so the loop moves out to
        // one offset pose and back.
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(1, 26, 0, 400, -22, -5,86, 10, -26,-10),
                new CombatantFrame(2, 26, -4, 400, -22, -5,86, 6, -26,-6),
                new CombatantFrame(3, 26, -4, 400, -22, -5,86, 6, -26,-6),
                new CombatantFrame(4, 26, 0, 400, -22, -5, 86, 10, -26,-10)
        };
        String armorPrefix = "axe_shield_v2_";

        return GenerateGladiatorAnimation(combatantFrames, context, armorPrefix + armor, background, foreground);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String background, String foreground) {
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(1, 26, 0, 400, -22, -5, 82, 10, -22, -10),
                new CombatantFrame(12, 20, 0, 400, -18, -5, 78,10, -18,-10),
                new CombatantFrame(13, 18, 0, 500, -14, -5, 72,10, -12,-10),
                new CombatantFrame(14, 12, 0, 500, -10, -5, 68,10, -10,-10),
                new CombatantFrame(13, 20, 0, 400, -16, -5, 76,10, -18,-10)
        };
        // Impact takes its frames from the "axe_v2_" stem rather than "axe_shield_v2_", so each
        // armor value used here is looked up under both stems.
        String armorPrefix = "axe_v2_";

        return GenerateGladiatorAnimation(combatantFrames, context, armorPrefix + armor, background, foreground);
    }

    @Override
    public Drawable GenerateKnockout(Context context, String background) {
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(1, -999, -999, 400, -999, -999)
        };
        // Uses the overload without a foreground argument, with a single frame from "dead" plus
        // the skin tone, for example "dead_dark".
        return GenerateGladiatorAnimation(combatantFrames, context, "dead" + skinTone, background);
    }

    @Override
    public Drawable GenerateDeath(Context context, String background) {
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(11, -999, -999, 400, -999, -999)
        };
        // Shares the "knife_execution" stem with GenerateExecution but shows a single frame whose
        // first value is 11, one past the last frame listed there.
        return GenerateGladiatorAnimation(combatantFrames, context, "knife_execution" + skinTone, background, null);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, String background) {
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(1, 16, 70, 400, -5, -36),
                new CombatantFrame(2, 16, 74, 400, -5, -38)
        };
        // Passes null as the foreground, as GenerateDeath does, so the yield frames are layered
        // with the background alone.
        return GenerateGladiatorAnimation(combatantFrames, context, "yield" + skinTone, background, null);
    }

    @Override
    public AnimationDrawable GenerateExecution(Context context, String background, String foreground) {
        // The foreground parameter is not passed on; only the background reaches the four-argument
        // overload.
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
        return GenerateGladiatorAnimation(combatantFrames, context, "knife_execution" + skinTone, background);
    }

}
