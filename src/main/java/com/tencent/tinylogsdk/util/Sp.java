/*
 * Wraps one private SharedPreferences file behind static getters and setters. init must run before
 * any other method, because the preferences object and its editor stay null until then; later init
 * calls keep the first ones. Each put writes through the shared editor and applies the change at
 * once.
 */
package com.tencent.tinylogsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class Sp {

    private static final String PREFERENCE_NAME = "TinyLog_sharedPreference";
    private static volatile SharedPreferences sharedPreferences;
    private static volatile SharedPreferences.Editor editor;

    /**
     * The outer check avoids locking once the editor exists; the inner check under the class lock
     * lets only one thread create the preferences and editor.
     */
    public static void init(Context context) {
        if (editor == null) {
            synchronized (Sp.class) {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                }
            }
        }
    }

    public static void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Uses asynchronous apply where the platform provides it, API 9 and up, and falls back to
     * synchronous commit below that.
     */
    public static void apply() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

}
