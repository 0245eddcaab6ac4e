/*
 * Adds an execution animation and a final death image, the latter typed as a plain Drawable.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public interface IExecutable {
    public AnimationDrawable GenerateExecution(Context context, String appearance, String appearance2);
    public Drawable GenerateDeath(Context context, String appearance);
}
