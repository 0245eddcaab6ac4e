/*
 * Animations for the intrigue scene. IntrigueAnimationActor loads idle, walking and alert from one
 * implementation, choosing GuardAnimation for guards and SneakingAnimation otherwise.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

public interface IIntrigueAnimate {
    public AnimationDrawable GenerateIdle(Context context, String appearance, String augmentArms);
    public AnimationDrawable GenerateAlert(Context context, String appearance, String appearance2);
    public AnimationDrawable GenerateWalking(Context context, String appearance, String appearance2);
}
