package com.tencent.wns.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.base.Global;

/** Stand-in for the WNS SDK's Option: settings kept in shared preferences. */
public final class Option {

    private static SharedPreferences.Editor editor;

    private static SharedPreferences prefs() {
        return Global.getContext().getSharedPreferences("wns_option", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static synchronized void putLong(String key, long value) {
        if (editor == null) {
            editor = prefs().edit();
        }
        editor.putLong(key, value);
    }

    public static synchronized void commit() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
