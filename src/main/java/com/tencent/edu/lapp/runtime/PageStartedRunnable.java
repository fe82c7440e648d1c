/*
 * Carries a page-started event, with its url and icon, to the main thread. When run, it calls
 * whatever listener the runtime holds at that time, so a listener replaced after posting receives
 * the event.
 */
package com.tencent.edu.lapp.runtime;

import android.graphics.Bitmap;

class PageStartedRunnable implements Runnable {
    final AbstractLAppRuntime runtime;
    final IExportedView view;
    final String url;

    final Bitmap icon;

    PageStartedRunnable(AbstractLAppRuntime runtime, IExportedView view, String url, Bitmap icon) {
        this.runtime = runtime;
        this.view = view;
        this.url = url;
        this.icon = icon;
    }

    @Override
    public void run() {
        runtime.pageStatusListener.onPageStarted(view, url, icon);
    }
}
