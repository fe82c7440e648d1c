package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/**
 * Stand-in for X5's resource response: the data a web view client answers a request with, handed
 * on to the system web view as android.webkit.WebResourceResponse.
 */
public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public android.webkit.WebResourceResponse toSystem() {
        return new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }
}
