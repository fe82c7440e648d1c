/*
 * Carries a load error to the main thread, holding the error code, description and failing url
 * exactly as the runtime received them. When run on the UI handler, it reads the runtime's current
 * listener and passes all three values on unchanged.
 */
package com.tencent.edu.lapp.runtime;

class ReceivedErrorRunnable implements Runnable {
    final AbstractLAppRuntime runtime;
    final IExportedView view;

    final int errorCode;
    final String description;
    final String failingUrl;

    ReceivedErrorRunnable(AbstractLAppRuntime runtime, IExportedView view, int errorCode, String description, String failingUrl) {
        this.runtime = runtime;
        this.view = view;
        this.errorCode = errorCode;
        this.description = description;
        this.failingUrl = failingUrl;
    }


    @Override
    public void run() {
        runtime.pageStatusListener.onReceivedError(view, errorCode, description, failingUrl);
    }
}
