/*
 * Reads intent extras so that a failing read returns a default instead of throwing.
 */
package com.tencent.edu.utils;

import android.content.Intent;

/**
 * Reads intent extras without letting a bad parcel (e.g. an unknown Parcelable sent by another
 * app) crash the caller: any failure gives the default.
 */
public class IntentUtils {

    public static boolean isSafeIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            // Both calls make the extras bundle unparcel, so a parcel that cannot be read throws
            // here and gives false.
            intent.getExtras();
            intent.hasExtra("");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String safeGetStringFromIntent(String key, Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getStringExtra(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static int safeGetIntFromIntent(String key, int defaultValue, Intent intent) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            // route values (LocalUri) come as strings
            String value = intent.getStringExtra(key);
            // A string extra is read first: "42" gives 42, while "abc" throws
            // NumberFormatException and gives the default. The int extra is read only when no
            // string extra has the key.
            return value != null ? Integer.parseInt(value) : intent.getIntExtra(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean safeGetBooleanFromIntent(String key, boolean defaultValue, Intent intent) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            String value = intent.getStringExtra(key);
            // parseBoolean gives true only for "true" in any case; any other string, such as
            // "yes", gives false rather than the default.
            return value != null ? Boolean.parseBoolean(value) : intent.getBooleanExtra(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
