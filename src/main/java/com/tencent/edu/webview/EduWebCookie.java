package com.tencent.edu.webview;

import com.tencent.smtt.sdk.CookieManager;

/**
 * The login's cookies for web pages: written for each domain EduWebView plants cookies on.
 */
public interface EduWebCookie {
    void setCookie(CookieManager cookieManager, String domain, String urlPath);

    String getA2Key();
}
