/*
 * Builds the crocodile's clips from numbered frames under the "crocodile" key and ignores the
 * appearance strings. Frame 7 is the shared rest pose: idle starts on it, and attack starts and
 * ends on it. Knockout is a six-frame animation rather than a still, while death is the still
 * drawable crocodile_30. Yield is null, so the actor substitutes the knockout animation.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class CrocodileAnimation extends DrawableLayerGenerator implements IAnimate {

    /**
     * Nine frames, 2350 in total: 200 for the first 7 and each of 13 to 16, then 400, 300, 300,
     * and a closing 350 back on 7.
     */
    public AnimationDrawable GenerateAttack(Context context, String appearance, String appearanceDetail) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(7, 0, 0, 200),
                new CombatantFrame(13, 0, 0, 200),
                new CombatantFrame(14, 0, 0, 200),
                new CombatantFrame(15, 0, 0, 200),
                new CombatantFrame(16, 0, 0, 200),
                new CombatantFrame(17, 0, 0, 400),
                new CombatantFrame(18, 0, 0, 300),
                new CombatantFrame(19, 0, 0, 300),
                new CombatantFrame(7, 0, 0, 350)},
            context,
            "crocodile");
    }

    public AnimationDrawable GenerateIdle(Context context, String appearance, String appearanceDetail) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(7, 0, 0, 300),
                new CombatantFrame(8, 0, 0, 300),
                new CombatantFrame(9, 0, 0, 300),
                new CombatantFrame(10, 0, 0, 300),
                new CombatantFrame(11, 0, 0, 300),
                new CombatantFrame(12, 0, 0, 300)},
            context,
            "crocodile");
    }

    /**
     * Eight frames of 300 each, 2400 in all. It starts at rest and passes through idle frame 12
     * and frame 19 from the end of the attack before moving on to 20 to 24.
     */
    public AnimationDrawable GenerateImpact(Context context, String appearance, String appearanceDetail) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(7, 0, 0, 300),
                new CombatantFrame(12, 0, 0, 300),
                new CombatantFrame(19, 0, 0, 300),
                new CombatantFrame(20, 0, 0, 300),
                new CombatantFrame(21, 0, 0, 300),
                new CombatantFrame(22, 0, 0, 300),
                new CombatantFrame(23, 0, 0, 300),
                new CombatantFrame(24, 0, 0, 300)},
            context,
            "crocodile");
    }

    public AnimationDrawable GenerateYield(Context context, String appearance) {
        return null;
    }

    /**
     * Declared as Drawable but built as an animation, so setDefeated detects it with instanceof,
     * plays it once and holds the last frame.
     */
    public Drawable GenerateKnockout(Context context, String appearance) {
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(25, 0, 0, 400),
                new CombatantFrame(26, 0, 0, 400),
                new CombatantFrame(27, 0, 0, 400),
                new CombatantFrame(28, 0, 0, 400),
                new CombatantFrame(29, 0, 0, 400),
                new CombatantFrame(30, 0, 0, 400)},
            context,
            "crocodile");
    }

    public Drawable GenerateDeath(Context context, String appearance) {
        return ContextCompat.getDrawable(context, R.drawable.crocodile_30);
    }
}
