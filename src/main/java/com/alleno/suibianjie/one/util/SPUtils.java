/*
 * Wraps one private SharedPreferences file named "config" with string, int and boolean getters and
 * setters. Each call fetches the file anew from the given Context. Writes use apply, so the
 * in-memory values change at once and the disk write follows later, and readers in the same
 * process see the new value right away.
 */
package com.alleno.suibianjie.one.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, in one SharedPreferences file. A missing string reads "", a missing int 0.
 */
public class SPUtils {
    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        // The same name gives the same instance within the process, so every method here reads and
        // writes one store.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key) {
        return getValue(context, key, "");
    }

    public static String getValue(Context context, String key, String defValue) {
        // A key stored with another type makes getString throw ClassCastException.
        return sp(context).getString(key, defValue);
    }

    public static void putValue(Context context, String key, String value) {
        // apply reports no failure; the disk write runs in the background.
        sp(context).edit().putString(key, value).apply();
    }

    public static int getIntValue(Context context, String key) {
        return getIntValue(context, key, 0);
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putIntValue(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBooleanValue(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
