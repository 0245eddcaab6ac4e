/*
 * Shows a full-screen text page whose content comes entirely from intent extras: an optional
 * string resource, an optional info string, a title, an optional icon and the back button text.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;

public class InfoActivity extends BackActivity {
    /**
     * Protected so that a subclass can read the text after this onCreate has run.
     */
    protected String info = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View ds = this.getWindow().getDecorView();
        ds.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getResources();
        // The title divider id is looked up in the platform resources, and the divider is tinted
        // only when the window has such a view.
        int id = Resources.getSystem().getIdentifier("titleDivider", "id",  "android");
        View titleDivider = findViewById(id);
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(getResources().getColor(R.color.menuSand));
        }

        setContentView(R.layout.activity_info);
        TextView tv = findViewById(R.id.info_text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        ImageView image = findViewById(R.id.info_icon);

        Intent intent = getIntent();
        info = intent.getStringExtra("info");
        String backText = intent.getStringExtra("backText");
        // Default label used when the caller supplies none.
        if(backText == null) backText = "back";
        ((TextView)findViewById(R.id.back_button)).setText(backText);

        // A value of -1 marks an absent resource or icon extra.
        int resId = intent.getIntExtra("infoResource", -1);
        String title = intent.getStringExtra("title");
        int icon = intent.getIntExtra("icon", -1);
        if(icon != -1) {
            image.setImageDrawable(getResources().getDrawable(icon));
            image.setVisibility(View.VISIBLE);
            image.setMaxHeight(80);
            image.setMaxWidth(80);
        }

        // With both a resource and info, the resource text comes first and the info follows after
        // a blank line. With no resource, the info string is shown as is.
        if(resId != -1) {
            if(info != null) {
                tv.setText(getText(resId) + "\n\n" + info);
            } else {
                tv.setText(getText(resId));
            }
        } else {
            tv.setText(info);
        }

        setTitle(title);

        overrideFonts(this.getWindow().getDecorView());
    }

}
