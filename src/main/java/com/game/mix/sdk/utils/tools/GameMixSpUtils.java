/*
 * Each call looks the named file up anew; Android hands back the same cached SharedPreferences for
 * a given name, so repeated lookups are cheap.
 */
package com.game.mix.sdk.utils.tools;

import android.content.Context;

/**
 * String values kept in the SharedPreferences file of the given name.
 */
public class GameMixSpUtils {

    public static void put(String fileName, Context context, String key, String value) {
        // apply writes to disk later but updates memory at once, so an immediate get sees the new
        // value.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String get(String fileName, Context context, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static boolean contains(String fileName, Context context, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).contains(key);
    }
}
