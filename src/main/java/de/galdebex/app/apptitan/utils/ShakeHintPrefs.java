/*
 * Reads and writes one boolean, whether the shake hint may be shown, in the app's private shared
 * preferences; it reads as true until set.
 */
package de.galdebex.app.apptitan.utils;

import android.content.Context;
import android.content.SharedPreferences;

abstract public class ShakeHintPrefs {
    private static String PREFS_NAME = null;

    synchronized public static boolean isShakeHintAllowed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("de.galdebex.app.apptitan.app", Context.MODE_PRIVATE);
        return prefs.getBoolean("isshakehintallowed", true);
    }

    synchronized public static boolean setShakeHintAllowed(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("de.galdebex.app.apptitan.app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isshakehintallowed", value);
        // commit writes synchronously and returns whether the value was saved.
        return editor.commit();
    }
}
