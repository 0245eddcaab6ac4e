/*
 * Static helpers for turning dp into pixels and for finding the Activity behind a Context.
 */
package com.dordenex.gladiatormanager.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static int dpToPx(float dp, Resources r) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * r.getDisplayMetrics().density);
    }

    /**
     * Unwraps ContextWrappers until an Activity is found; returns null if there is none.
     */
    public static Activity scanForActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            // A Context that is not a wrapper ends the loop.
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
