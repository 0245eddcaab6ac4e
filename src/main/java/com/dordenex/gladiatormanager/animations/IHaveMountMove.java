/*
 * Optional capability: supplies an attack animation named for the mount.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

public interface IHaveMountMove {
    AnimationDrawable MountAttack(Context context, String appearance, String appearance2);
}
