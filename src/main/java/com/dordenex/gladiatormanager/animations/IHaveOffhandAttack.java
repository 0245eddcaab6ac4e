/*
 * Optional capability: supplies the animation for an off-hand attack.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

public interface IHaveOffhandAttack {
    AnimationDrawable OffhandAttack(Context context, String appearance, String appearance2);
}
