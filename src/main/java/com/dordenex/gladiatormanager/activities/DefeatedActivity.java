/*
 * Shows the defeat screen with the influence gathered and the turns survived, both read from
 * intent extras, and offers buttons to the main menu or to a help page.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;

public class DefeatedActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defeated);

        TextView influence = findViewById(R.id.influence);
        TextView week = findViewById(R.id.week);

        Intent intent = getIntent();

        // Missing extras default to 0, so the screen then reports 0 influence and 0 turns.
        int i = intent.getIntExtra("influence", 0);
        int w = intent.getIntExtra("week", 0);

        influence.setText(String.format(getString(R.string.gathered_influence), i));
        week.setText(String.format(getString(R.string.survived_x_turns), w));
        overrideFonts(this.getWindow().getDecorView());
    }

    public void quit(View view)
    {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public void help(View view)
    {
        Intent intent = new Intent(this, InfoActivity.class);
        // The help text is passed as a resource id, while the title is resolved to a string here.
        intent.putExtra("infoResource", R.string.defeatHelpText);
        intent.putExtra("title", getResources().getString(R.string.defeatHelpTextTitle));
        startActivity(intent);
    }
}
