package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

/**
 * Idle loops for the combatants standing in the slave market cages. appearance is the head number,
 * as in the combat animations.
 */
public class MarketAnimation extends DrawableLayerGenerator {

    /**
     * Shared by the four gladiator idles below. They differ only in the drawable prefix, so a
     * change here changes every one of them.
     */
    private static final CombatantFrame[] idleFrames = {
            new CombatantFrame(1,16,0,400,-16, 6),
            new CombatantFrame(2,16,-6,400,-16, 12),
            new CombatantFrame(3,16,-6,400,-16, 12),
            new CombatantFrame(4,16,0,400,-16, 6),
    };

    /**
     * appearance picks the head layer and the prefix picks the body set. All four methods use the
     * same frames.
     */
    public static AnimationDrawable GenerateStandardIdle(Context context, String appearance) {
        return GenerateGladiatorAnimation(idleFrames, context, "market_standard", appearance);
    }

    public static AnimationDrawable GenerateStandardIdleAlt(Context context, String appearance) {
        return GenerateGladiatorAnimation(idleFrames, context, "market_standard_alt", appearance);
    }

    public static AnimationDrawable GenerateStandardIdleDark(Context context, String appearance) {
        return GenerateGladiatorAnimation(idleFrames, context, "market_standard_dark", appearance);
    }

    public static AnimationDrawable GenerateBarbarianIdle(Context context, String appearance) {
        return GenerateGladiatorAnimation(idleFrames, context, "market_barbarian", appearance);
    }

    /**
     * The rhino has no head layer, so its frames are drawn as single images.
     */
    public static AnimationDrawable GenerateRhinoIdle(Context context) {
        // A new frame array is built on each call. No appearance is taken, so every rhino shows
        // the same market_rhino images.
        return GenerateAnimation(new CombatantFrame[]{
                new CombatantFrame(1,0,0,400),
                new CombatantFrame(2,0,0,400),
                new CombatantFrame(3,0,0,400),
                new CombatantFrame(4,0,0,400),
        }, context, "market_rhino");
    }
}
