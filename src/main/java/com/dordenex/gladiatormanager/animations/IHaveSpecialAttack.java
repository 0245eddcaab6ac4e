/*
 * Optional capability: supplies the animation for a special attack.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

public interface IHaveSpecialAttack {
    AnimationDrawable SpecialAttack(Context context, String appearance, String appearance2);
}
