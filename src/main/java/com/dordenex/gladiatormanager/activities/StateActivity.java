/*
 * Base activity that runs a subclass's loadState on a background AsyncTask thread and hands the
 * result to render on the main thread. Subclasses start this by calling startLoadingState with
 * their string parameters.
 */
package com.dordenex.gladiatormanager.activities;

import android.os.AsyncTask;

import com.dordenex.gladiatormanager.state.StateObjects;

public abstract class StateActivity extends BackActivity {
    @Override
    protected void onResume() {
        super.onResume();
    }

    protected abstract StateObjects loadState(String... params);

    protected void startLoadingState(String... params) {
        // A new task is created for each call, because a single AsyncTask instance can only be
        // executed once.
        new StateLoader().execute(params);
    }

    protected abstract void render(StateObjects params);

    protected class StateLoader extends AsyncTask<String, Void, StateObjects> {
        protected StateObjects doInBackground(String... params) {
            return loadState(params);
        }

        protected void onPostExecute(StateObjects stateObjects) {
            render(stateObjects);
        }
    }
}
