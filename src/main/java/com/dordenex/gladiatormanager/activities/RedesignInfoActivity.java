/*
 * Shows a full-screen info page built from intent extras: a title, an optional icon, and body text
 * made from a string resource, free text or both. An int extra of -1, which is also the default
 * when the extra is missing, means that resource or icon is absent.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;

public class RedesignInfoActivity extends BackActivity {

    protected String info = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        setContentView(R.layout.activity_redesign_info);

        TextView infoTextView = (TextView)findViewById(R.id.info);
        TextView titleTextView = (TextView)findViewById(R.id.title);
        infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ImageView iconTextView = (ImageView)findViewById(R.id.icon);

        Intent data =getIntent();
        info = data.getStringExtra("info");
        int grGID = data.getIntExtra("infoResource", -1);
        String title = data.getStringExtra("title");
        titleTextView.setText(title);

        int iGID = data.getIntExtra("icon", -1);
        if (iGID != -1) {
            iconTextView.setImageDrawable(getResources().getDrawable(iGID));

            Drawable d = iconTextView.getDrawable();

            // Smooth filtering when the icon is scaled.
            d.setFilterBitmap(true);
            iconTextView.setVisibility(View.VISIBLE);
        }

        // When both are present, the resource text comes first, then an empty line, then the info
        // text; a resource reading Armor with info Heavy shows Armor, a blank line and Heavy.
        if (grGID != -1) {
            if (info!=null)
                infoTextView.setText(getText(grGID) + "\n\n" + info );
            else
                infoTextView.setText(getText(grGID));
        }
        else
            infoTextView.setText(info);

        setTitle(title);

        overrideFonts(getWindow().getDecorView());
    }
}
