/*
 * Restyles the info page after its normal setup: black back text, a light bottom bar, a compact
 * layout for short messages and a centred title bar.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;

public class InfoLightActivity extends InfoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the parent setup first, so the layout and the info text are in place before
        // restyling.
        super.onCreate(savedInstanceState);

        TextView backText = findViewById(R.id.back_button);
        backText.setTextColor(Color.BLACK);

        findViewById(R.id.bottom_bar).setBackgroundColor(getColor(R.color.dialogLightGray));
        // Messages under 100 characters switch to the small container; null or longer ones keep
        // the large layout.
        if(info != null && info.length() < 100) {
            findViewById(R.id.small_container).setVisibility(View.VISIBLE);
            findViewById(R.id.large_container).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.textview_small)).setText(info);
        }
        TextView titleView = findViewById(getResources().getIdentifier("title", "id", "android"));
        if(titleView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
            float logicalDensity = metrics.density;
            // Setting height in dp
            int pixels = (int) (30 * logicalDensity);
            // The title height is 30 dp truncated to whole pixels; for example, density 3.0 gives
            // 90 px.
            titleView.getLayoutParams().height = pixels;
            titleView.setGravity(Gravity.CENTER);
        }

    }
}
