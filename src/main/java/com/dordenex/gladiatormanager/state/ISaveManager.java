/*
 * Saves and loads int and string values under a name through a Context, and clears the data saved
 * under a name.
 */
package com.dordenex.gladiatormanager.state;

import android.content.Context;

public interface ISaveManager {
    void SaveKeyValuePairInt(Context context, String dataName, int number);

    int LoadKeyValuePairInt(Context context, String dataName);

    void SaveKeyValuePairString(Context context, String dataName, String text);

    String LoadKeyValuePairString(Context context, String dataName);

    void clearSaveData(Context context, String dataName);
}
