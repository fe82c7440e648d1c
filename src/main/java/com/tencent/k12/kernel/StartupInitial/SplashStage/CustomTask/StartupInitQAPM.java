/*
 * Startup step that starts QAPM inspection through QAPMMgr and then signals that the step has
 * ended.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;

import com.tencent.k12.kernel.qapm.QAPMMgr;

public class StartupInitQAPM extends StartupInitInSplashBase {

    @Override
    protected void onInitialize(Context context) {

        QAPMMgr.getInstance().startQAPMInspect();

        notifyEndEvent();
    }
}
