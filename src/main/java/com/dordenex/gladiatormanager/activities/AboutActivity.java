/*
 * Shows the about screen with the app's fonts applied, and opens two external web pages, a privacy
 * policy and a community invite, through a view intent.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dordenex.gladiatormanager.R;

public class AboutActivity extends BackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Fonts are applied from the decor view after setContentView so that the walk reaches the
        // inflated layout.
        View content = this.getWindow().getDecorView();
        overrideFonts(content);
    }

    public void viewPrivacyPolicy(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://website.example/privacy-policy"));
        startActivity(intent);
    }

    public void openDiscord(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://discord.gg/INVITE_CODE"));
        startActivity(intent);
    }

}
