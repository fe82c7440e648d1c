/*
 * Delivers a deferred page-finished event to the runtime's listener when it runs on the UI
 * handler. The listener is read from the runtime when the runnable runs, not when it is posted.
 */
package com.tencent.edu.lapp.runtime;

class PageFinishedRunnable implements Runnable {
    final AbstractLAppRuntime runtime;
    final IExportedView view;
    final String url;

    PageFinishedRunnable(AbstractLAppRuntime runtime, IExportedView view, String url) {
        this.runtime = runtime;
        this.view = view;
        this.url = url;
    }


    @Override
    public void run() {
        runtime.pageStatusListener.onPageFinished(view, url);
    }
}
