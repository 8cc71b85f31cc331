/*
 * Reads and writes booleans in one private preferences file. apply updates memory at once and
 * writes to disk in the background, so a getBoolean that follows already sees the new value.
 */
package com.obranex.utils;

import android.content.Context;

/**
 * The SDK's flags, kept in the app's SharedPreferences.
 */
public class SpUtils {
    private static final String SP_NAME = "obranex_sp";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
