/*
 * Gets a query parameter's value from a URL by plain string splitting, without decoding. Returns
 * null for a null or blank URL, a URL with no "?", or no matching key.
 */
package com.tencent.k12.module.devicecheck.Utils;

public class UrlUtils {
    public static String getParamsByName(String url, String name) {
        if (url == null || (url = url.trim()).equals("")) {
            return null;
        }
        // Only the text between the first and second "?" is searched.
        String[] urlPart = url.split("\\?");
        if (urlPart.length == 1) {
            return null;
        }
        String[] paramPart = urlPart[1].split("&");
        for (String temp : paramPart) {
            // A value that contains "=" is cut there; for example, "a=1=2" gives "1" for a.
            String[] paramKeyValue = temp.split("=");
            if (paramKeyValue[0].equals(name)) {
                // 参数没有值时（如 "key=" 或 "key"）返回空串
                return paramKeyValue.length > 1 ? paramKeyValue[1] : "";
            }
        }
        return null;
    }
}
