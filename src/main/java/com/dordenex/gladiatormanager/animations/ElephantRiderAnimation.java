/*
 * Builds animations for a rider on an elephant by compositing a body frame named
 * "gladiator_<typePrefix>elephant_<n>" with the chosen head through GenerateGladiatorAnimation. No
 * shield is drawn because the four-argument overload is used throughout. Impact reuses idle,
 * knockout looks up frame 10 by name, and yield returns null. isMounted and isHuge both report
 * true.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ElephantRiderAnimation extends DrawableLayerGenerator implements IAnimate{

    /**
     * Inserted directly before "elephant" with no separator, so a prefix of "red_" resolves frames
     * such as "gladiator_red_elephant_3".
     */
    String typePrefix;

    public ElephantRiderAnimation(String typePrefix){
        this.typePrefix = typePrefix;
    }

    @Override
    public AnimationDrawable GenerateAttack(Context context, final String headNumber, final String shieldName) {
        // shieldName is not passed on, so the rider frames have body and head layers only.
        CombatantFrame[] frames = new CombatantFrame[]{
                new CombatantFrame(3, 18, 14, 300, 54, 58),
                new CombatantFrame(5, 18, 24, 200, 54, 50),
                new CombatantFrame(6, 10, 20, 200, 58, 54),
                new CombatantFrame(7, 2, 22, 300, 66, 50),
                new CombatantFrame(8, 38, 34, 200, 38, 36),
                new CombatantFrame(9, 40, 36, 600, 36, 34),
                new CombatantFrame(3, 18, 14, 400 , 54, 58)
        };

        return DrawableLayerGenerator.GenerateGladiatorAnimation(frames, context, typePrefix + "elephant", headNumber);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, final String headNumber, final String shieldName) {
        CombatantFrame[] frames = new CombatantFrame[]{
                new CombatantFrame(1, 16, 10, 400, 56, 60),
                new CombatantFrame(2, 16, 14, 400, 56, 58),
                new CombatantFrame(3, 18, 14, 400, 54, 58),
                new CombatantFrame(4, 16, 10, 400, 56, 60)
        };

        return DrawableLayerGenerator.GenerateGladiatorAnimation(frames, context, typePrefix + "elephant", headNumber);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, final String headNumber, final String shieldName) {
        // Impact replays the idle animation.
        return GenerateIdle(context, headNumber, shieldName);
    }

    @Override
    public Drawable GenerateKnockout(Context context, final String headNumber) {
        // The knockout frame is looked up by name at call time,
        // "gladiator_<typePrefix>elephant_10", so each prefix needs that resource.
        return ContextCompat.getDrawable(context, context.getResources().getIdentifier("gladiator_" + typePrefix + "elephant_10", "drawable", context.getPackageName()));
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, final String headNumber) {
        // No yield animation exists, and callers receive null.
        return null;
    }

    @Override
    public boolean isMounted() {
        return true;
    }

    @Override
    public boolean isHuge() {
        return true;
    }
}
