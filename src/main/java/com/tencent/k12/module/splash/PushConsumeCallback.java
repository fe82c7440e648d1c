/*
 * When the push controller finishes consuming a push URI, this reaches the splash activity through
 * its owning database callback and schedules its delayed finish.
 */
package com.tencent.k12.module.splash;

import com.tencent.k12.module.push.pushcontroller.XGPushController;

class PushConsumeCallback implements XGPushController.OnConsumerFinishCallback
{
    final SplashDbResultCallback owner;

    PushConsumeCallback(SplashDbResultCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onConsumeFinish()
    {
        owner.activity.finishSplashDelayed();
    }
}
