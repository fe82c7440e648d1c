package com.tencent.oedmobileverifyexample;

import java.net.URLDecoder;

class URLDecodeUtils {

    /**
     * UTF-8 URL decoding; text that can't be decoded is returned as it is.
     */
    static String decode(String url) {
        if (url == null) {
            return null;
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }
}
