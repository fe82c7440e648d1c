/*
 * Carries a page title to the main thread for the runtime's listener. The listener is looked up on
 * the runtime at run time rather than captured when posted.
 */
package com.tencent.edu.lapp.runtime;

class ReceivedTitleRunnable implements Runnable {
    final AbstractLAppRuntime runtime;
    final IExportedView view;

    final String title;

    ReceivedTitleRunnable(AbstractLAppRuntime runtime, IExportedView view, String title) {
        this.runtime = runtime;
        this.view = view;
        this.title = title;
    }


    @Override
    public void run() {
        runtime.pageStatusListener.onReceivedTitle(view, title);
    }
}
