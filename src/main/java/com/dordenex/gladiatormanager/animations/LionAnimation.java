/*
 * Supplies the lion's animations by passing CombatantFrame lists with the "lion" prefix to the
 * inherited GenerateAnimation. Only the first and fourth numbers of each frame vary, and no method
 * in the class reads its scale or color parameters. Impact reuses idle, knockout loads one
 * drawable resource directly, and yield returns null, so callers must check for null.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class LionAnimation extends DrawableLayerGenerator implements IAnimate {

    @Override
    public AnimationDrawable GenerateAttack(Context c, String p_scale, String p_color) {
        // Climbs from 2 to 7, then steps back through 4 and 3, so it ends on a number that idle
        // also shows.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(2,0,0,300),
                        new CombatantFrame(3,0,0,300),
                        new CombatantFrame(4,0,0,300),
                        new CombatantFrame(5,0,0,400),
                        new CombatantFrame(6,0,0,400),
                        new CombatantFrame(7,0,0,400),
                        new CombatantFrame(4,0,0,300),
                        new CombatantFrame(3,0,0,300),
                }, c,
                "lion");
    }

    @Override
    public AnimationDrawable GenerateIdle(Context c, String p_scale, String p_color){
        // Rises from 2 to 4 and falls back to 1, every frame carrying 600.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(2,0,0,600),
                        new CombatantFrame(3,0,0,600),
                        new CombatantFrame(4,0,0,600),
                        new CombatantFrame(3,0,0,600),
                        new CombatantFrame(2,0,0,600),
                        new CombatantFrame(1,0,0,600),
                }, c,
                "lion");
    }

    @Override
    public AnimationDrawable GenerateImpact(Context c, String p_scale, String p_color) {
        // Returns a fresh idle animation, so a hit on the lion looks like its idle loop.
        return GenerateIdle(c, p_scale, p_color);
    }

    @Override
    public Drawable GenerateKnockout(Context c, String p_color) {
        // A single still resource rather than a sequence.
        return ContextCompat.getDrawable(c,R.drawable.lion_10);
    }

    @Override
    public AnimationDrawable GenerateYield(Context c, String p_color) {
        return null;
    }
}
