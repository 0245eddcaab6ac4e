/*
 * Stores and reads single string or int values in SharedPreferences, using the key name both as
 * the preferences file name and as the entry key inside it, so each key gets its own private file.
 */
package com.dordenex.gladiatormanager.state;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveManager implements ISaveManager {
    public SaveManager() {}

    @Override
    public void SaveKeyValuePairString(Context context, String keyName, String value) {
        SharedPreferences sp = context.getSharedPreferences(keyName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editPrefs = sp.edit();
        editPrefs.putString(keyName, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after this sees the new value.
        editPrefs.apply();
    }

    @Override
    public void SaveKeyValuePairInt(Context context, String keyName, int value) {
        SharedPreferences.Editor editPrefs = getEditPrefs(context, keyName);
        editPrefs.putInt(keyName, value);
        editPrefs.apply();
    }

    private SharedPreferences.Editor getEditPrefs(Context context, String keyName) {
        SharedPreferences sp = context.getSharedPreferences(keyName, Context.MODE_PRIVATE);
        return sp.edit();
    }

    @Override
    public String LoadKeyValuePairString(Context context, String keyName) {
        SharedPreferences sp = LoadPrefs(context, keyName);
        // Returns null when nothing was stored under this key.
        return sp.getString(keyName, null);
    }

    @Override
    public int LoadKeyValuePairInt(Context context, String keyName) {
        SharedPreferences sp = LoadPrefs(context, keyName);
        // Returns 0 when nothing was stored, so a stored 0 and a missing value look the same.
        return sp.getInt(keyName, 0);
    }

    @Override
    public void clearSaveData(Context context, String keyName) {
        SharedPreferences sp = context.getSharedPreferences(keyName, Context.MODE_PRIVATE);
        // Clears the whole file named after the key, which given the naming above removes just
        // that one value.
        sp.edit().clear().apply();
    }

    private SharedPreferences LoadPrefs(Context context, String keyName) {
        return context.getSharedPreferences(keyName, Context.MODE_PRIVATE);
    }
}
