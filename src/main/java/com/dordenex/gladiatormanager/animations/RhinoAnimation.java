/*
 * Builds the rhinoceros animations with the inherited GenerateAnimation, appending the color given
 * at construction to the "rhinoceros" prefix; for example, "_white" gives "rhinoceros_white". The
 * interface methods do not read their p_color parameters, so only the stored field selects the
 * variant. Idle and impact use the same six frames, attack uses 1 to 6, knockout picks one of two
 * drawables by color, and yield returns null.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class RhinoAnimation extends DrawableLayerGenerator implements IAnimate {

    /**
     * Set once by the constructor and read by attack, idle, impact and knockout.
     */
    private final String color;

    /**
     * Package-private, so only code in this package can construct it.
     */
    RhinoAnimation(String p_color) {
        color = p_color;
    }

    @Override
    public AnimationDrawable GenerateAttack(Context c, String p_scale, String p_color) {
        // Frames 1 to 6 in order; frame 4 has 400, frame 5 has 200 and frame 6 has 500 in the
        // fourth slot.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(1,0,0,300),
                        new CombatantFrame(2,0,0,300),
                        new CombatantFrame(3,0,0,300),
                        new CombatantFrame(4,0,0,400),
                        new CombatantFrame(5,0,0,200),
                        new CombatantFrame(6,0,0,500),
                }, c,
                "rhinoceros" + color);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context c, String p_scale, String p_color){
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(1,0,0,300),
                        new CombatantFrame(7,0,0,300),
                        new CombatantFrame(8,0,0,300),
                        new CombatantFrame(9,0,0,300),
                        new CombatantFrame(10,0,0,300),
                        new CombatantFrame(11,0,0,400),
                }, c,
                "rhinoceros" + color);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context c, String p_scale, String p_color) {
        // Holds the same frames as GenerateIdle as a separate copy, so edits to one do not reach
        // the other.
        return GenerateAnimation(new CombatantFrame[]{
                        new CombatantFrame(1,0,0,300),
                        new CombatantFrame(7,0,0,300),
                        new CombatantFrame(8,0,0,300),
                        new CombatantFrame(9,0,0,300),
                        new CombatantFrame(10,0,0,300),
                        new CombatantFrame(11,0,0,400),
                }, c,
                "rhinoceros" + color);
    }

    @Override
    public Drawable GenerateKnockout(Context c, String p_color) {
        // The null check lets a missing color fall through to the plain rhinoceros_12. Only the
        // exact string "_white" selects the white resource.
        return ContextCompat.getDrawable(c, (color != null && color.equals("_white"))? R.drawable.rhinoceros_white_12 : R.drawable.rhinoceros_12);
    }

    @Override
    public AnimationDrawable GenerateYield(Context c, String p_color) {
        // Returns null; callers must allow for no yield animation.
        return null;
    }
}
