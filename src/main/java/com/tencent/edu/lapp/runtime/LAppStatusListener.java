/*
 * The same page events as IPageStatusListener, each with the view that raised it, so one listener
 * can tell several views apart.
 */
package com.tencent.edu.lapp.runtime;

import android.graphics.Bitmap;

/**
 * Page events of a light app's view.
 */
public interface LAppStatusListener {
    void onPageStarted(IExportedView view, String url, Bitmap favicon);

    void onProgressChanged(IExportedView view, long current, long total);

    void onPageFinished(IExportedView view, String url);

    void onReceivedError(IExportedView view, int errorCode, String description, String failingUrl);

    void onReceivedTitle(IExportedView view, String title);
}
