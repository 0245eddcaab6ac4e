/*
 * Supplies the bandit's animations from the "bandit" series through the inherited
 * GenerateAnimation, which receives neither the background nor the foreground. Idle cycles through
 * entries numbered 1 to 4, and attack runs entries 4 to 8 and then 1 to 3. Impact replays idle,
 * and knockout is a single fixed drawable resource.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class BanditAnimation extends DrawableLayerGenerator implements IAnimate  {


    @Override
    public AnimationDrawable GenerateAttack(Context context, String background, String foreground){
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(4, 0, 0, 500),
                new CombatantFrame(5, 0, 0, 300),
                new CombatantFrame(6, 0, 0, 300),
                new CombatantFrame(7, 0, 0, 300),
                new CombatantFrame(8, 0, 0, 900),
                new CombatantFrame(1, 0, 0, 600),
                new CombatantFrame(2, 0, 0, 600),
                new CombatantFrame(3, 0, 0, 600)
        };
        String pattern = "bandit";

        return GenerateAnimation(combatantFrames, context, pattern);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String background, String foreground){
        CombatantFrame[] combatantFrames = {
                new CombatantFrame(1, 0, 0, 600),
                new CombatantFrame(2, 0, 0, 600),
                new CombatantFrame(3, 0, 0, 600),
                new CombatantFrame(4, 0, 0, 600)
        };
        String pattern = "bandit";

        return GenerateAnimation(combatantFrames, context, pattern);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String background, String foreground) {
        // Impact has no frames of its own and replays the idle sequence by building it again.
        return GenerateIdle(context, background, foreground);
    }

    @Override
    public Drawable GenerateKnockout(Context context, String background) {
        // Loads a fixed resource instead of building frames, so the background argument has no
        // effect.
        return ContextCompat.getDrawable(context, R.drawable.bandit_9);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, String background) {
        // Returns null, so a caller must check the result before drawing a bandit yield.
        return null;
    }
}
