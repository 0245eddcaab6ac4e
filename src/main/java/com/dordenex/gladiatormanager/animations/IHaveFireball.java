/*
 * Optional capability: supplies the fireball animation from the two appearance strings.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

public interface IHaveFireball {
    AnimationDrawable Fireball(Context context, String appearance, String appearance2);
}
