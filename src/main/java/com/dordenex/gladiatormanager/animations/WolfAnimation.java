/*
 * Builds wolf animations from one sprite set named "wolf" plus the colour given at construction.
 * Team and armor arguments are accepted but never read. Attack and idle go through the
 * three-argument GenerateAnimation rather than the gladiator variant. Impact replays idle,
 * knockout loads one fixed drawable chosen by colour, and there is no yield animation.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class WolfAnimation extends DrawableLayerGenerator implements IAnimate {

    /**
     * Suffix appended to "wolf" for every built animation, and compared with "_dire" when choosing
     * the knockout drawable.
     */
    private final String color;

    /**
     * Package-private, so only classes in this package can create one.
     */
    WolfAnimation(String color) {
        this.color = color;
    }

    @Override
    public AnimationDrawable GenerateAttack(Context context, String team, String armor) {
        // Four frames, indices 1 to 4, all at zero offsets; the last has 500 as its fourth value
        // against 400 for the others.
        CombatantFrame[] attackFrames = new CombatantFrame[4];
        attackFrames[0] = new CombatantFrame(1, 0, 0, 400);
        attackFrames[1] = new CombatantFrame(2, 0, 0, 400);
        attackFrames[2] = new CombatantFrame(3, 0, 0, 400);
        attackFrames[3] = new CombatantFrame(4, 0, 0, 500);

        return GenerateAnimation(attackFrames, context, "wolf" + color);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String team, String armor) {
        CombatantFrame[] idleFrames = new CombatantFrame[2];
        idleFrames[0] = new CombatantFrame(1, 0, 0, 800);
        idleFrames[1] = new CombatantFrame(2, 0, 0, 800);
        return GenerateAnimation(idleFrames, context, "wolf" + color);

    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String team, String armor) {
        // Has no frames of its own: it returns a freshly built idle animation from the same
        // arguments.
        return GenerateIdle(context, team, armor);
    }

    @Override
    public Drawable GenerateKnockout(Context context, String team) {
        // Only the exact suffix "_dire" picks the dire drawable, and null or any other colour
        // falls back to the plain one. The null test comes first, so equals is never called on
        // null.
        if (color != null && color.equals("_dire"))
            return ContextCompat.getDrawable(context, R.drawable.wolf_dire_5);
        else
            return ContextCompat.getDrawable(context, R.drawable.wolf_5);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, String team) {
        // Always null, so callers must check the result before using it.
        return null;
    }
}
