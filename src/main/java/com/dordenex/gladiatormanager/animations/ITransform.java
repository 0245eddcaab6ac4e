/*
 * Animation for a change of form, built from the given appearance string.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

public interface ITransform {
    public AnimationDrawable Transform(Context context, String appearance);
}
