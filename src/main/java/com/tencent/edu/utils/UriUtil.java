package com.tencent.edu.utils;

import android.net.Uri;

public class UriUtil {

    /**
     * Reads key from a fragment written like a query ("a=1&b=2"); values are URL-decoded.
     */
    public static String getFragmentParam(String fragment, String key, String defaultValue) {
        if (fragment == null || key == null) {
            return defaultValue;
        }
        for (String pair : fragment.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && key.equals(pair.substring(0, eq))) {
                return Uri.decode(pair.substring(eq + 1));
            }
        }
        return defaultValue;
    }
}
