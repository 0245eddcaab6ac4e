/*
 * Builds the animations for a gladiator with a small knife. Attack, idle and impact use the
 * "knife_small" set and pass the team and the per-call armor to the inherited
 * GenerateGladiatorAnimation. Attack plays indices 5 to 10, and idle and impact share the same
 * five frames 1 to 5. Yield uses the plain "yield" set without armor, and knockout loads one fixed
 * drawable. No state is kept, so no skin suffix is ever added.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class YoungBloodAnimation extends DrawableLayerGenerator implements IAnimate {

    @Override
    public AnimationDrawable GenerateAttack(Context context, String team, String armor) {
        // Six frames, indices 5 to 10. Index 5 is also idle's last frame, so the attack begins
        // where the idle cycle ends.
        CombatantFrame[] attackFrames = new CombatantFrame[6];

        // Weapon coordinates in the attack frames are shifted by a fixed offset.
        final int WEAPON_OFFSET = 2;
        // Example: frame 0 passes -30 - 2 = -32 and -52 - 2 = -54. Changing WEAPON_OFFSET moves
        // the last two values of all six frames together, while the second and third values stay
        // fixed.
        attackFrames[0] = new CombatantFrame(5, -18, 0, 300,
                -30 - WEAPON_OFFSET, -52 - WEAPON_OFFSET);
        attackFrames[1] = new CombatantFrame(6, -18, 6, 300,
                -30 - WEAPON_OFFSET, -56 - WEAPON_OFFSET);
        attackFrames[2] = new CombatantFrame(7, -24, 6, 400,
                -24 - WEAPON_OFFSET, -56 - WEAPON_OFFSET);
        attackFrames[3] = new CombatantFrame(8, -6, 6, 400,
                -42 - WEAPON_OFFSET, -54 - WEAPON_OFFSET);
        attackFrames[4] = new CombatantFrame(9, 0, 6, 400,
                -48 - WEAPON_OFFSET, -54 - WEAPON_OFFSET);
        attackFrames[5] = new CombatantFrame(10, -6, 6, 600,
                -42 - WEAPON_OFFSET, -58 - WEAPON_OFFSET);

        return GenerateGladiatorAnimation(attackFrames, context, "knife_small", team, armor);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String team, String armor) {
        CombatantFrame[] idleFrames = new CombatantFrame[5];
        // The third and sixth values move together: third 2 pairs with sixth -54, and third -2
        // pairs with -50, so their sum stays -52. The second value holds at -20 throughout.
        idleFrames[0] = new CombatantFrame(1, -20, 2, 400, -30, -54);
        idleFrames[1] = new CombatantFrame(2, -20, -2, 400, -30, -50);
        idleFrames[2] = new CombatantFrame(3, -20, -2, 400, -30, -50);
        idleFrames[3] = new CombatantFrame(4, -20, 2, 400, -30, -54);
        idleFrames[4] = new CombatantFrame(5, -20, 2, 400, -30, -54);
        return GenerateGladiatorAnimation(idleFrames, context, "knife_small", team, armor);

    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String team, String armor) {
        // The same five frames as GenerateIdle, so an impact replays the idle cycle in the
        // "knife_small" set.
        CombatantFrame[] impactFrames = new CombatantFrame[5];
        impactFrames[0] = new CombatantFrame(1, -20, 2, 400, -30, -54);
        impactFrames[1] = new CombatantFrame(2, -20, -2, 400, -30, -50);
        impactFrames[2] = new CombatantFrame(3, -20, -2, 400, -30, -50);
        impactFrames[3] = new CombatantFrame(4, -20, 2, 400, -30, -54);
        impactFrames[4] = new CombatantFrame(5, -20, 2, 400, -30, -54);

        return GenerateGladiatorAnimation(impactFrames, context, "knife_small", team, armor);
    }

    @Override
    public Drawable GenerateKnockout(Context context, String team) {
        // A fixed resource, the same for any team; no frames are built.
        return ContextCompat.getDrawable(context, R.drawable.gladiator_1_defeated);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, String team) {
        // Uses "yield" with no skin suffix and null armor. The frames match the whip classes'
        // yield except that the third values are 64 and 68 instead of 70 and 74.
        CombatantFrame[] yieldFrames = new CombatantFrame[2];
        yieldFrames[0] = new CombatantFrame(1, 16, 64, 400, -5, -36);
        yieldFrames[1] = new CombatantFrame(2, 16, 68, 400, -5, -38);
        return GenerateGladiatorAnimation(yieldFrames, context, "yield", team, null);
    }
}
