/*
 * Shows a list of invasions fetched from the remote repository for the login id passed in the
 * intent, newest first. If no login id is given, no request is made and the list stays empty.
 */
package com.dordenex.gladiatormanager.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.DisplayAdapter;
import com.dordenex.gladiatormanager.state.Dtos.Invasion;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.IInvadedRepositoryHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TriumphActivity extends BaseActivity {

    private String loginId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triumph);
        final TriumphActivity self = this;
        loginId = getIntent().getStringExtra("loginId");
        final ListView triumphsView = findViewById(R.id.list_triumphs);
        final GladiatorApp app = (GladiatorApp)getApplicationContext();

        if(loginId != null) {
            // The result arrives through a callback, so sorting and setting the adapter happen
            // only once the repository answers.
            app.getRemoteRepo().getInvasions(loginId, new IInvadedRepositoryHandler() {
                @Override
                public void onInvadedRetrieved(ArrayList<Invasion> triumphs) {
                    Collections.sort(triumphs, new Comparator<Invasion>() {
                        @Override
                        public int compare(Invasion o1, Invasion o2) {
                            // Comparing the second date to the first sorts in descending order, so
                            // the most recent invasion comes first.
                            return o2.getDate().compareTo(o1.getDate());
                        }
                    });

                    DisplayAdapter displayAdapter = new DisplayAdapter(self, android.R.layout.simple_list_item_1, triumphs);

                    triumphsView.setAdapter(displayAdapter);
                }
            });
        }

        overrideFonts(getWindow().getDecorView());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void back(View v){

        this.finish();
    }
}
