/*
 * Builds the hydra's animations from numbered sprite frames through the inherited
 * GenerateAnimation, always with a resource prefix starting with "hydra". Attack, idle, impact and
 * knockout map the plain appearance "hydra" to the suffix "_2" and otherwise append the appearance
 * string as-is, so an appearance of "_3" gives "hydra_3". The two ISpawnHeads methods take no
 * appearance and use fixed prefixes instead. Death is one fixed drawable, knockout is a full
 * animation, and yield returns null.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class HydraAnimation extends DrawableLayerGenerator implements IAnimate, ISpawnHeads {

    /**
     * Seven entries whose fourth values sum to 1650, drawn from the "hydra_2" frames.
     */
    public AnimationDrawable GenerateSpawnSecondHead(Context context) {
        CombatantFrame[] frames = new CombatantFrame[]
                {

                        new CombatantFrame(16, 0, 0, 250),
                        new CombatantFrame(17, 0, 0, 250),
                        new CombatantFrame(18, 0, 0, 200),
                        new CombatantFrame(19, 0, 0, 200),
                        new CombatantFrame(25, 0, 0, 200),
                        new CombatantFrame(26, 0, 0, 200),
                        new CombatantFrame(27, 0, 0, 300),
                };

        return GenerateAnimation(frames, context,"hydra_2");
    }

    /**
     * Same table as GenerateSpawnSecondHead but with the "hydra_3" prefix; the two copies are
     * separate, so editing one leaves the other unchanged.
     */
    public AnimationDrawable GenerateSpawnThirdHead(Context context) {
        CombatantFrame[] frames = new CombatantFrame[]
                {
                        new CombatantFrame(16, 0, 0, 250),
                        new CombatantFrame(17, 0, 0, 250),
                        new CombatantFrame(18, 0, 0, 200),
                        new CombatantFrame(19, 0, 0, 200),
                        new CombatantFrame(25, 0, 0, 200),
                        new CombatantFrame(26, 0, 0, 200),
                        new CombatantFrame(27, 0, 0, 300),
                };

        return GenerateAnimation(frames, context,"hydra_3");
    }

    /**
     * appearance must be non-null, since equals is called on it; appearance2 is unused.
     */
    @Override
    public AnimationDrawable GenerateAttack(Context context, String appearance, String appearance2)
    {
        // the plain "hydra" appearance uses the two-headed sprites
        String mod = appearance.equals("hydra") ? "_2" : appearance;

        // Nine entries, beginning and ending with first value 1; their fourth values sum to
        // 200+300+200+400+400+300+300+300+400 = 2800.
        CombatantFrame[] frames = new CombatantFrame[]
                {
                        new CombatantFrame(1, 0, 0, 200),
                        new CombatantFrame(10, 0, 0, 300),
                        new CombatantFrame(11, 0, 0, 200),
                        new CombatantFrame(12, 0, 0, 400),
                        new CombatantFrame(13, 0, 0, 400),
                        new CombatantFrame(14, 0, 0, 300),
                        new CombatantFrame(15, 0, 0, 300),
                        new CombatantFrame(16, 0, 0, 300),
                        new CombatantFrame(1, 0, 0, 400),
                };

        return GenerateAnimation(frames, context,"hydra" + mod);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String appearance, String appearance2) {
        String mod = appearance.equals("hydra") ? "_2" : appearance;
        // Eight entries with first values 1 through 8 and 200 each, for a total of 1600.
        CombatantFrame[] frames = new CombatantFrame[]
                {
                        new CombatantFrame(1, 0, 0, 200),
                        new CombatantFrame(2, 0, 0, 200),
                        new CombatantFrame(3, 0, 0, 200),
                        new CombatantFrame(4, 0, 0, 200),
                        new CombatantFrame(5, 0, 0, 200),
                        new CombatantFrame(6, 0, 0, 200),
                        new CombatantFrame(7, 0, 0, 200),
                        new CombatantFrame(8, 0, 0, 200),
                };

        return GenerateAnimation(frames, context,"hydra" + mod);
    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String appearance, String appearance2) {
        String mod = appearance.equals("hydra") ? "_2" : appearance;
        // Symmetric 1, 16, 17, 16, 1 table; the fourth values sum to 300+300+600+600+500 = 2300.
        CombatantFrame[] frames = new CombatantFrame[]
                {
                        new CombatantFrame(1, 0, 0, 300),
                        new CombatantFrame(16, 0, 0, 300),
                        new CombatantFrame(17, 0, 0, 600),
                        new CombatantFrame(16, 0, 0, 600),
                        new CombatantFrame(1, 0, 0, 500),
                };

        return GenerateAnimation(frames, context,"hydra" + mod);
    }

    /**
     * Ignores appearance, so every head count gets the same hydra_28 image.
     */
    public Drawable GenerateDeath(Context context, String appearance) {
        return ContextCompat.getDrawable(context, R.drawable.hydra_28);
    }

    /**
     * Returns the built AnimationDrawable through the plain Drawable type that IAnimate declares;
     * ten 250 entries plus a final 300 entry make 2800.
     */
    @Override
    public Drawable GenerateKnockout(Context context, String appearance) {
        String mod = appearance.equals("hydra") ? "_2" : appearance;

        CombatantFrame[] frames = new CombatantFrame[]
                {
                        new CombatantFrame(15, 0, 0, 250),
                        new CombatantFrame(16, 0, 0, 250),
                        new CombatantFrame(17, 0, 0, 250),
                        new CombatantFrame(18, 0, 0, 250),
                        new CombatantFrame(19, 0, 0, 250),
                        new CombatantFrame(20, 0, 0, 250),
                        new CombatantFrame(21, 0, 0, 250),
                        new CombatantFrame(22, 0, 0, 250),
                        new CombatantFrame(23, 0, 0, 250),
                        new CombatantFrame(24, 0, 0, 250),
                        new CombatantFrame(28, 0, 0, 300),
                };

        return GenerateAnimation(frames, context,"hydra" + mod);
    }

    /**
     * No yield sequence exists for this creature; callers receive null.
     */
    public AnimationDrawable GenerateYield(Context context, String appearance)
    {
        return null;
    }
}
