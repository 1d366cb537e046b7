/*
 * Stores all settings in one private SharedPreferences file, with put and get overloads chosen by
 * the value type.
 */
package com.zero.dsa.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences.
 */
public class PrefUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dsa_prefs", Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // get right after it sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * A missing key returns defValue. A key stored with another type makes the typed getter throw
     * ClassCastException.
     */
    public static boolean get(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
