/*
 * Runs on the main thread to pass a native success Bundle to the user's DLNAControlCallback held
 * by the wrapper.
 */
package com.tencent.edu.arm.armscreenlib;

import android.os.Bundle;

class SuccessDispatchTask implements Runnable {
    final InnerDLNAControlCallback  callback;
    final Bundle bundle;

    SuccessDispatchTask(InnerDLNAControlCallback callback, Bundle bundle) {
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        this.callback.callback.success(this.bundle);
    }
}
