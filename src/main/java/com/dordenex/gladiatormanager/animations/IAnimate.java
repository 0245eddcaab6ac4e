/*
 * Contract for combatant animation classes: size and mount flags plus factories for yield, idle,
 * attack, impact and knockout. Knockout returns a plain Drawable, so an implementer may supply a
 * still image or an animation.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public interface IAnimate {
    public boolean isHuge();
    public boolean isMounted();

    public AnimationDrawable GenerateYield(Context context, String appearance);

    public AnimationDrawable GenerateIdle(Context context, String appearance, String appearance2);
    public AnimationDrawable GenerateAttack(Context context, String appearance, String appearance2);
    public AnimationDrawable GenerateImpact(Context context, String appearance, String appearance2);
    public Drawable GenerateKnockout(Context context, String appearance);
}
