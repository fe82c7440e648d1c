/*
 * Runnable posted to the UI thread after a failed IM login; it increments the controller's retry
 * counter and calls loginTim again with the same config, app id, user id, signature and completion
 * callback.
 */
package com.tencent.edulivesdk.av;

class LoginRetryTask implements Runnable {
    LoginRetryTask(TimLoginCallback timLoginCallback) {
        this.timLoginCallback = timLoginCallback;
    }


    final TimLoginCallback timLoginCallback;

    @Override
    public void run() {
        timLoginCallback.loginCtrl.retryCount++;
        timLoginCallback.loginCtrl.loginTim(timLoginCallback.config, timLoginCallback.appId,
                timLoginCallback.userId, timLoginCallback.userSig, timLoginCallback.callback);
    }
}
