package com.tencent.android.tpush.service.util;

import android.content.Context;

/** Stand-in for the XG/TPNS push SDK's SharePrefsUtil: a value in the SDK's preferences. */
public final class SharePrefsUtil {

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences("tpush.shareprefs", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
