/*
 * Listens to TBS core download and install events and writes each one to the debug log under the
 * QbSdk tag.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.util.Log;

import com.tencent.smtt.sdk.TbsListener;

class TbsDownloadListener implements TbsListener {
    final StartupInitQbSdk sdk;

    TbsDownloadListener(StartupInitQbSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onDownloadFinish(int i) {
        Log.d("QbSdk", "onDownloadFinish");
    }

    @Override
    public void onInstallFinish(int i) {
        Log.d("QbSdk", "onInstallFinish");
    }

    @Override
    public void onDownloadProgress(int i) {
        // Only this callback logs its argument, appended raw, e.g. "onDownloadProgress:40".
        Log.d("QbSdk", "onDownloadProgress:" + i);
    }
}
