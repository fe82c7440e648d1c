/*
 * Called when the push controller has finished consuming a push URI passed by UserGuideDbCallback;
 * it then finishes the splash activity, a step that callback skips when consumption is accepted.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.push.pushcontroller.XGPushController;

class PushConsumeFinishCallback implements XGPushController.OnConsumerFinishCallback {
    final UserGuideDbCallback parent;

    PushConsumeFinishCallback(UserGuideDbCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onConsumeFinish() {
        LogUtils.d("SplashActivity", "XGPushController onConsumeFinish, finishSelf");
        this.parent.activity.finishSelf2();
    }
}
