/*
 * Builds TapTargetView highlight targets with a shared sand-and-gold look and shows them singly or
 * as a sequence. View targets default to radius 70 and description size 18. Bounds targets carry
 * an icon, a larger title and a fixed radius of 70. The classic_family font is not set while
 * building. showTutorial and getSequenceTutorial apply it just before display, so a target shown
 * any other way keeps the library's default typeface.
 */
package com.dordenex.gladiatormanager.common;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.dordenex.gladiatormanager.R;

public class Tutorial {

    /**
     * Uses the defaults of target radius 70 and description text size 18.
     */
    public static TapTarget buildTutorialFor(View view, CharSequence title, CharSequence hint) {
        return buildTutorialFor(view, title, hint, 70, 18);
    }

    public static TapTarget buildTutorialFor(View view, CharSequence title, CharSequence hint, int radius) {
        return buildTutorialFor(view, title, hint, radius, 18);
    }

    public static TapTarget buildTutorialFor(View view, CharSequence title, CharSequence hint, int radius, int hintSize) {

        // Colours are passed as resource ids. cancelable(false) means a tap outside the target
        // does not dismiss it.
        return TapTarget.forView(view, title, hint)
                .outerCircleColor(R.color.tutorialDarkSand)
                .outerCircleAlpha(0.85f)
                .targetCircleColor(R.color.colorAchievementGold)
                .titleTextSize(16)
                .titleTextColor(R.color.colorWhite)
                .descriptionTextAlpha(0.8f)
                .descriptionTextSize(hintSize)
                .descriptionTextColor(R.color.colorRed)
                .textColor(R.color.colorWhite)
                .dimColor(R.color.colorDrkGray)
                .drawShadow(true)
                .cancelable(false)
                .transparentTarget(false)
                .targetRadius(radius);
    }

    /**
     * For a screen area with no View behind it, such as a region measured by hand. The icon is
     * drawn in place of the view's own image.
     */
    public static TapTarget buildTutorialFor(Rect view, CharSequence title, CharSequence hint, Drawable icon) {

        return buildTutorialFor(view, title, hint, icon, 18);
    }

    public static TapTarget buildTutorialFor(Rect view, CharSequence title, CharSequence hint, Drawable icon, int hintSize) {

        // Same styling as the view variant, except the title is 22 instead of 16 and the radius
        // cannot be changed.
        return TapTarget.forBounds(view, title, hint)
                .icon(icon)
                .outerCircleColor(R.color.tutorialDarkSand)
                .outerCircleAlpha(0.85f)
                .targetCircleColor(R.color.colorAchievementGold)
                .titleTextSize(22)
                .titleTextColor(R.color.colorWhite)
                .descriptionTextSize(hintSize)
                .descriptionTextAlpha(0.8f)
                .descriptionTextColor(R.color.colorRed)
                .textColor(R.color.colorWhite)
                .dimColor(R.color.colorDrkGray)
                .drawShadow(true)
                .cancelable(false)
                .transparentTarget(false)
                .targetRadius(70);
    }

    /**
     * Mutates every passed target in place to set the font, then wraps them in a sequence that
     * advances even when a step is cancelled. The caller still has to start the returned sequence.
     */
    public static TapTargetSequence getSequenceTutorial(Activity activity, TapTargetSequence.Listener listener, TapTarget... targets)
    {
        for (TapTarget t: targets) {
            t.textTypeface(ResourcesCompat.getFont(activity, R.font.classic_family));
        }

        return new TapTargetSequence(activity)
                .targets(targets)
                .continueOnCancel(true)
                .listener(listener);
    }

    /**
     * Sets the font on the single target and shows it immediately over the activity.
     */
    public static void showTutorial(Activity activity, TapTarget tutorial, TapTargetView.Listener listener)
    {
        tutorial.textTypeface(ResourcesCompat.getFont(activity, R.font.classic_family));
        TapTargetView.showFor(activity, tutorial, listener);
    }
}
