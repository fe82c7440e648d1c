package com.tencent.smtt.export.external.extension.interfaces;

import android.graphics.Canvas;

/**
 * Stand-in for X5's web view extension. Only an X5 core has one; on the system core
 * WebView.getX5WebViewExtension() returns null.
 */
public interface IX5WebViewExtension {
    void snapshotWholePage(Canvas canvas, boolean invalidateContent, boolean keepScroll);

    void setScrollBarFadingEnabled(boolean enabled);
}
