/*
 * Stores one crash time string in a private SharedPreferences file and reads it back, so the value
 * outlives the process.
 */
package com.tencent.k12.common.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class Crash {
    private Object lock = new Object();
    private Context context;

    private static final String PREFS_NAME = "crash_local_store";
    private static final String KEY_CRASH_TIME = "crash_time";

    public Crash(Context context) {
        this.context = context;
    }


    /**
     * Empty or null input is ignored, so a stored time is never cleared this way; commit writes
     * synchronously while holding the lock.
     */
    public void setCrashTime(String crashTime) {
        if (TextUtils.isEmpty(crashTime)) {
            return;
        }
        synchronized (lock) {
            SharedPreferences prefs = context.getSharedPreferences(
                    PREFS_NAME, Context.MODE_PRIVATE);
            prefs.edit().putString(KEY_CRASH_TIME, crashTime).commit();
        }
    }

    public String getCrashTime() {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when no time has been stored.
        String crashTime = prefs.getString(KEY_CRASH_TIME, "");

        return crashTime;
    }
}
