package com.google.android.gms.internal.measurement;

import android.content.SharedPreferences;

/**
 * The app's settings: the "Sunday" shared preferences and an editor on them, both set by
 * BaseClass.onCreate before any screen runs.
 */
public final class q0_2 {
    public static SharedPreferences f;
    public static SharedPreferences.Editor g;
}
