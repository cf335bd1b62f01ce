/*
 * Static slots for the shared preferences and one editor; both are null until assigned.
 */
package app.prefs;

import android.content.SharedPreferences;

/**
 * The app's settings: the "Sunday" shared preferences and an editor on them, both set by
 * BaseClass.onCreate before any screen runs.
 */
public final class AppPrefs {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
}
