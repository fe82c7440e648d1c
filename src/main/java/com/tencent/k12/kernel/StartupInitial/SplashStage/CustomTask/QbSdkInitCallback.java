/*
 * Receives QbSdk pre-initialisation callbacks and logs each one at error level under the QbSdk
 * tag.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

class QbSdkInitCallback implements QbSdk.PreInitCallback {
    final StartupInitQbSdk sdk;

    QbSdkInitCallback(StartupInitQbSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onViewInitFinished(boolean result) {
        // The flag QbSdk reports for view setup is only logged here, whether true or false.
        Log.e("QbSdk", " onViewInitFinished is " + result);
    }

    @Override
    public void onCoreInitFinished() {
        Log.e("QbSdk", " onCoreInitFinished");
    }
}
