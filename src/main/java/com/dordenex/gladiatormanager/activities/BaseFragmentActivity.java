/*
 * Provides shared behaviour for fragment-based screens: applying the app's chosen locale on
 * creation, swapping in a pixel font on older Android versions, skipping transition animations
 * when the app asks for it, and playing UI sounds through the app's sound handler. Subclasses call
 * overrideFonts after setting their layout so the whole view tree exists when it is walked.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import java.util.Locale;

public class BaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLanguage();
    }

    /**
     * A null locale from the app leaves the device language in place; otherwise both the default
     * locale and the resource configuration are updated so later resource lookups use it.
     */
    protected void loadLanguage() {
        Locale myLocale = GladiatorApp.getContextLocale();
        if (myLocale!=null) {
            Locale.setDefault(myLocale);
            Resources res = getResources();
            Configuration config = res.getConfiguration();
            config.setLocale(myLocale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    protected void overrideFonts(final View v) {
        // API 26 and later skip this entirely, so views keep whatever typeface the layout gives
        // them.
        if (android.os.Build.VERSION.SDK_INT < 26) {
            Typeface font = ResourcesCompat.getFont(this, R.font.tickerbit_regular);

                // Each recursive call has its own catch, so a failure on one child is ignored and
                // its siblings are still visited.
                try {
                    if (v instanceof ViewGroup) {
                        ViewGroup vg = (ViewGroup) v;
                        for (int i = 0; i < vg.getChildCount(); i++) {
                            View child = vg.getChildAt(i);
                            overrideFonts(child);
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

    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Passing 0,0 right after the start call replaces the default animation with none; finish
        // and startActivityForResult repeat the same step.
        if (GladiatorApp.hideTransitionAnimations())
            overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (GladiatorApp.hideTransitionAnimations())
            overridePendingTransition(0, 0);
    }

    public void finish() {
        super.finish();
        if (GladiatorApp.hideTransitionAnimations())
            overridePendingTransition(0, 0);
    }

    protected void playSound(SoundEffectType type) {
        UiSoundHandler soundHandler = ((GladiatorApp) this.getApplicationContext()).getSoundHandler();
        // A missing sound handler just means no sound plays.
        if (soundHandler != null)
            soundHandler.playUiSound(type);
    }
}
