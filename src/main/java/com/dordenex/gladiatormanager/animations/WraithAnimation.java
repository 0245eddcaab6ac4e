/*
 * Builds the wraith animations from the "wraith" sprite set through the three-argument
 * GenerateAnimation, ignoring team and armor. Idle cycles indices 1 to 4. Attack runs 5 up to 8
 * and back to 5. Impact runs 9 up to 11 and back to 9, then ends on index 1 where idle starts.
 * Knockout returns one fixed drawable resource and yield returns null.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dordenex.gladiatormanager.R;

public class WraithAnimation extends DrawableLayerGenerator implements IAnimate {

    @Override
    public AnimationDrawable GenerateAttack(Context context, String team, String armor) {
        // Seven frames mirror around index 8 (5, 6, 7, 8, 7, 6, 5), so the attack ends on the
        // frame it starts with. Every frame has zero offsets and 300.
        CombatantFrame[] attackFrames = new CombatantFrame[7];
        attackFrames[0] = new CombatantFrame(5, 0, 0, 300);
        attackFrames[1] = new CombatantFrame(6, 0, 0, 300);
        attackFrames[2] = new CombatantFrame(7, 0, 0, 300);
        attackFrames[3] = new CombatantFrame(8, 0, 0, 300);
        attackFrames[4] = new CombatantFrame(7, 0, 0, 300);
        attackFrames[5] = new CombatantFrame(6, 0, 0, 300);
        attackFrames[6] = new CombatantFrame(5, 0, 0, 300);

        return GenerateAnimation(attackFrames, context, "wraith");
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String team, String armor) {
        // Four frames, indices 1 to 4, each with zero offsets and 400.
        CombatantFrame[] idleFrames = new CombatantFrame[4];
        idleFrames[0] = new CombatantFrame(1, 0, 0, 400);
        idleFrames[1] = new CombatantFrame(2, 0, 0, 400);
        idleFrames[2] = new CombatantFrame(3, 0, 0, 400);
        idleFrames[3] = new CombatantFrame(4, 0, 0, 400);
        return GenerateAnimation(idleFrames, context, "wraith");

    }

    @Override
    public AnimationDrawable GenerateImpact(Context context, String team, String armor) {
        // The order is 9, 10, 11, 10, 9, then 1, so the last frame is idle's first index. The 500
        // values fall on the peak frame 11 and the last two frames.
        CombatantFrame[] impactFrames = new CombatantFrame[6];
        impactFrames[0] = new CombatantFrame(9, 0, 0, 400);
        impactFrames[1] = new CombatantFrame(10, 0, 0, 400);
        impactFrames[2] = new CombatantFrame(11, 0, 0, 500);
        impactFrames[3] = new CombatantFrame(10, 0, 0, 400);
        impactFrames[4] = new CombatantFrame(9, 0, 0, 500);
        impactFrames[5] = new CombatantFrame(1, 0, 0, 500);

        return GenerateAnimation(impactFrames, context, "wraith");
    }

    @Override
    public Drawable GenerateKnockout(Context context, String team) {
        return ContextCompat.getDrawable(context, R.drawable.manticore_30);
    }

    @Override
    public AnimationDrawable GenerateYield(Context context, String team) {
        // Always null, so callers must handle a missing yield animation.
        return null;
    }
}
