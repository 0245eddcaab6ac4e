/*
 * Shows a list of entries passed in by the launching intent under the "hallOfFamers" extra. The
 * adapter is rebuilt on every resume, and the back handler closes the screen.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.DisplayAdapter;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import java.util.ArrayList;

public class FamousActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The data comes from the intent, not from app state, so each resume shows the same list
        // the screen was started with.
        ArrayList data = getIntent().getParcelableArrayListExtra("hallOfFamers");
        ListView listView = (ListView) findViewById(R.id.list_famous);
        GladiatorApp app = (GladiatorApp) getApplicationContext();
        DisplayAdapter adapter = new DisplayAdapter(this, android.R.layout.simple_list_item_1, data);

        listView.setAdapter(adapter);
    }

public void back(View view){
        this.finish();
}
}
