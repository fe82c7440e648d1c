/*
 * Runnable that starts the owner's live SDK setup by calling initEduLiveSdk when it runs.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

class IMSDKInitTask implements Runnable {
    final StartupInitIMSDK owner;

    IMSDKInitTask(StartupInitIMSDK startupInitIMSDK) {
        this.owner = startupInitIMSDK;
    }

    @Override
    public void run() {
        owner.initEduLiveSdk();
    }
}
