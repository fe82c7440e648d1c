/*
 * Percent-decodes a string as UTF-8 and also turns '+' into a space, so "a%20b+c" becomes "a b c";
 * null input returns null.
 */
package com.tencent.k12.common.utils;

import java.net.URLDecoder;

/**
 * URL解码；按UTF-8解码，内容不合法（如孤立的%）时原样返回
 */
public class URLDecodeUtils {

    public static String decode(String url) {
        if (url == null) {
            return null;
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            LogUtils.e("URLDecodeUtils", "decode %s failed: %s", url, e.toString());
            return url;
        }
    }
}
