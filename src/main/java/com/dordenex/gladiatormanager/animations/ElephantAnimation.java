/*
 * Produces elephant animations from plain numbered "elephant_<n>" drawables through
 * GenerateAnimation, so nothing is composited and head and shield arguments play no part. Impact
 * replays the idle cycle, knockout is the single elephant_10 image, and yield returns null.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class ElephantAnimation extends DrawableLayerGenerator implements IAnimate {
    ElephantAnimation(String color){
        this.color = color;
    }

    private final String color;

    @Override
    public AnimationDrawable GenerateAttack(Context context, final String headNumber, final String shieldName) {
        // GenerateAnimation uses only each entry's number and duration; the inset arguments have
        // no effect on this path.
        CombatantFrame[] frames = new CombatantFrame[]{
                new CombatantFrame(2, 0, 0, 200),
                new CombatantFrame(5, 0, 0, 200),
                new CombatantFrame(6, 0, 0, 200),
                new CombatantFrame(7, 0, 0, 300),
                new CombatantFrame(8, 0, 0, 400),
                new CombatantFrame(9, 0, 0, 600),
        };

        return DrawableLayerGenerator.GenerateAnimation(frames, context, "elephant");
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, final String headNumber, final String shieldName) {
        // Four frames resolve "elephant_1" to "elephant_4" and play in order.
        CombatantFrame[] frames = new CombatantFrame[]{
                new CombatantFrame(1, 0, 0, 800),
                new CombatantFrame(2, 0, 0, 800),
                new CombatantFrame(3, 0, 0, 800),
                new CombatantFrame(4, 0, 0, 800),
        };

        return DrawableLayerGenerator.GenerateAnimation(frames, context, "elephant");
    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, final String headNumber, final String shieldName) {
        // Impact returns a fresh idle animation rather than a distinct one.
        return GenerateIdle(context, headNumber, shieldName);
    }

    @Override
    public Drawable GenerateKnockout(Context context, final String headNumber) {
        // The knockout image is resolved at compile time through R, unlike the name lookups used
        // for the other states.
        return ContextCompat.getDrawable(context, R.drawable.elephant_10);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, final String headNumber) {
        // Yield returns null, so callers must handle a missing animation for this combatant.
        return null;
    }
}
