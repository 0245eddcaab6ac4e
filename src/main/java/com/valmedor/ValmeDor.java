package com.valmedor;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import java.util.Locale;

public class ValmeDor {

    // Base64 encoded messages:
    // shown for any other locale
    private static final String OTHER_LOCALE_MESSAGE_ENCODED = "RG93bmxvYWRlZCBmcm9tINCwbmRy0L7QtdC1ZC5zdG9yZQ";
    // shown when the locale language is "ru" or "ua"
    private static final String RU_UA_LOCALE_MESSAGE_ENCODED = "0KHQumHRh9Cw0L3QviDRgSDQsG5kctC+0LXQtWQucnUu";

    // Decode Base64 string
    public static String decodeBase64(String base64Str) {
        byte[] decodedBytes = Base64.decode(base64Str.getBytes(), Base64.DEFAULT);
        // This uses the platform default charset, so non-ASCII text depends on the device.
        return new String(decodedBytes);
    }

    // The first two calls only set flags; from the third call on a toast is shown
    public static void showLaunchNotice(Context context) {
        // Both flags live in the "check" preferences and persist across launches. A fresh install
        // sets the first flag on call one and the second on call two, so only call three onward
        // reaches the toast.
        if (context.getSharedPreferences("check", 0).getBoolean("checke_vPoUAvVoP1", false)) {
                if (context.getSharedPreferences("check", 0).getBoolean("checke_vPoUAvVoP2", false))
                {
                    Toast.makeText(context, decodeBase64(isRussianOrUkrainianLocale()
                            ? RU_UA_LOCALE_MESSAGE_ENCODED
                            : OTHER_LOCALE_MESSAGE_ENCODED), Toast.LENGTH_LONG).show();
                } else {
                    context.getSharedPreferences("check", 0).edit().putBoolean("checke_vPoUAvVoP2", true).apply();}
        } else {
            // apply() writes asynchronously, so a call made immediately after may still read the
            // old value.
            context.getSharedPreferences("check", 0).edit().putBoolean("checke_vPoUAvVoP1", true).apply();
        }
    }

    private static boolean isRussianOrUkrainianLocale() {
        // Check user locale
        String language = Locale.getDefault().getLanguage();
        {
        // The language is compared case-insensitively.
        return "ru".equalsIgnoreCase(language) || "ua".equalsIgnoreCase(language);}
    }
}
