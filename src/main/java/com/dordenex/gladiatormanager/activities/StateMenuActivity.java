/*
 * Menu-based counterpart of StateActivity: loadState runs in an AsyncTask's background thread, and
 * the StateObjects it returns go to render on the main thread. Subclasses trigger this through
 * startLoadingState.
 */
package com.dordenex.gladiatormanager.activities;

import android.os.AsyncTask;

import com.dordenex.gladiatormanager.state.StateObjects;

public abstract class StateMenuActivity extends MenuActivity {
    @Override
    protected void onResume() {
        super.onResume();
    }

    protected abstract StateObjects loadState(String... params);

    protected void startLoadingState(String... params) {
        // A fresh loader is built for every call, since an AsyncTask can run only once.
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
