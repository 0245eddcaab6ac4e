/*
 * Extra-head growth animations; HydraAnimation implements these with fixed sprite prefixes, so no
 * appearance is passed.
 */
package com.dordenex.gladiatormanager.animations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

public interface ISpawnHeads {
    public AnimationDrawable GenerateSpawnSecondHead(Context context);
    public AnimationDrawable GenerateSpawnThirdHead(Context context);
}
