package com.dordenex.gladiatormanager.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.dordenex.gladiatormanager.R;

/**
 * Base for full screens without a back action. The static overrideFonts lets adapters and view
 * holders set the font on views they inflate.
 */
public class BaseActivity extends BaseFragmentActivity {

    /**
     * Same walk as the instance overrideFonts, with the font loaded from the given context; this
     * only runs below API 26.
     */
    public static void overrideFonts(final View v, Context c) {
        // On API 26 and up nothing is walked or changed here.
        if (android.os.Build.VERSION.SDK_INT < 26) {
            // The font is looked up on every call, so once for each view and group in the tree.
            Typeface font = ResourcesCompat.getFont(c, R.font.tickerbit_regular);

            // Each recursive call has its own try, so an exception on one child is swallowed there
            // and its siblings are still walked.
            try {
                if (v instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) v;
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        View child = vg.getChildAt(i);
                        overrideFonts(child, c);
                    }
                } else if (v instanceof TextView) {
                    ((TextView) v).setTypeface(font);
                } else if (v instanceof EditText) {
                    ((EditText) v).setTypeface(font);
                } else if (v instanceof Button) {
                    ((Button) v).setTypeface(font);
                }
            } catch (Exception e) {
            }
        }
    }
}
