/*
 * Carries a progress update, as current and total values, to the main thread. The listener is read
 * from the runtime when the runnable runs on the UI handler, not when the runnable is posted.
 */
package com.tencent.edu.lapp.runtime;

class ProgressChangedRunnable implements Runnable {
    final AbstractLAppRuntime runtime;
    final IExportedView view;

    final long current;
    final long total;

    ProgressChangedRunnable(AbstractLAppRuntime runtime, IExportedView view, long current, long total) {
        this.runtime = runtime;
        this.view = view;
        this.current = current;
        this.total = total;
    }


    @Override
    public void run() {
        runtime.pageStatusListener.onProgressChanged(view, current, total);
    }
}
