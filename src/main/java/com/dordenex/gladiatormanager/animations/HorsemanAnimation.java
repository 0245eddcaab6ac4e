/*
 * Supplies the horseman's animation drawables from one sprite set, typePrefix + "horseman",
 * passing only the first appearance string to GenerateGladiatorAnimation. Impact reuses idle and
 * yield gives null. Knockout loads a single drawable resource by a name built from typePrefix.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Mounted gladiator without a spear; typePrefix is prepended to every sprite name, as in
 * HorsemanSpearAnimation.
 */
public class HorsemanAnimation extends DrawableLayerGenerator implements IAnimate {
    String typePrefix;

    public HorsemanAnimation (String typePrefix) {
        this.typePrefix = typePrefix;
    }

    /**
     * Returns true for every instance; no state is read.
     */
    public boolean isMounted() {
        return true;
    }

    @Override
    public AnimationDrawable GenerateAttack(Context context, String appearance, String appearance2)
    {
        // Seventeen entries: 6 and 7, then 18 to 31, then 7 again, so the attack ends on an entry
        // it began with.
        CombatantFrame[] frames = new CombatantFrame[]
        {
                new CombatantFrame(6, 20, 20, 150, 36 , 40),
                new CombatantFrame(7, 24, 16, 150, 32, 44),
                new CombatantFrame(18, 56, 20, 150, 4, 40),
                new CombatantFrame(19, 62, 20, 150, -2 , 44),
                new CombatantFrame(20, 58, 18, 200, 2, 42),
                new CombatantFrame(21, 54, 18, 150, 6, 42),
                new CombatantFrame(22, 54, 20, 150, 6, 40),
                new CombatantFrame(23, 65, 30, 150, -5, 30),
                new CombatantFrame(24, 60, 30, 200, 0, 30),
                new CombatantFrame(25, 50, 26, 200, 10, 34),
                new CombatantFrame(26, 58, 24, 200, 2, 36),
                new CombatantFrame(27, 62, 18, 200, -2 , 42),
                new CombatantFrame(28, 62, 20, 200, -2 , 40),
                new CombatantFrame(29, 58, 20, 200, 2 , 40),
                new CombatantFrame(30, 58, 20, 200, 2 , 40),
                new CombatantFrame(31, 56, 20, 200, 4 , 40),
                new CombatantFrame(7, 24, 20, 200, 32, 40),
        };

        // Only appearance reaches the generator; appearance2 is unused here and in idle. Prefix P
        // gives the set "Phorseman".
        return GenerateGladiatorAnimation(frames, context, typePrefix + "horseman", appearance);
    }

    @Override
    public AnimationDrawable GenerateIdle(Context context, String appearance, String appearance2) {
        // Five entries, 1 to 5, whose second and fifth values alternate between 26/36 and 24/38.
        CombatantFrame[] frames = new CombatantFrame[]
                {
                        new CombatantFrame(1, 26, 20, 400, 36, 40),
                        new CombatantFrame(2, 24, 20, 400, 38, 40),
                        new CombatantFrame(3, 24, 20, 400, 38, 40),
                        new CombatantFrame(4, 26, 20, 400, 36, 40),
                        new CombatantFrame(5, 24, 20, 400, 38, 40),
                };

        return GenerateGladiatorAnimation(frames, context, typePrefix + "horseman", appearance);
    }

    /**
     * Returns null; the actor shows the knockout drawable on yield instead.
     */
    public AnimationDrawable GenerateYield(Context context, String appearance)
    {
        return null;
    }

    /**
     * Impact is a fresh idle drawable, with no hit frames of its own.
     */
    public AnimationDrawable GenerateImpact(Context context, String appearance, String appearance2) {
        return GenerateIdle(context, appearance, appearance2);
    }

    @Override
    public Drawable GenerateKnockout(Context context, String appearance) {
        // Prefix P gives "gladiator_Phorseman_defeated"; getIdentifier returns 0 when no drawable
        // has that name, and ContextCompat.getDrawable then throws Resources.NotFoundException.
        int resId = context.getResources().getIdentifier("gladiator_" + typePrefix + "horseman_defeated", "drawable", context.getPackageName());
        return ContextCompat.getDrawable(context, resId);
    }
}
