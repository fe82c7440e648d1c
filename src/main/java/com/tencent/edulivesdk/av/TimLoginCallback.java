/*
 * Receives the IM SDK login outcome and drives the retry loop. On error with fewer than three
 * retries it logs out and posts a LoginRetryTask, which increments retryCount and logs in again
 * with the values held here. Once the retries are used up, the counter is reset and the error goes
 * to the caller. Success resets the counter, registers the controller's listeners and reports code
 * 0.
 */
package com.tencent.edulivesdk.av;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.base.LiveSdkThreadMgr;
import com.tencent.imsdk.TIMCallBack;

class TimLoginCallback implements TIMCallBack {
    final TIMLoginCtrl loginCtrl;
    final ILiveConfig config;
    final int appId;
    final String userId;
    final String userSig;
    final TIMLoginCtrl.LoginCallback callback;

    TimLoginCallback(TIMLoginCtrl loginCtrl, ILiveConfig config, int appId, String userId, String userSig, TIMLoginCtrl.LoginCallback callback) {
        this.loginCtrl = loginCtrl;
        this.config = config;
        this.appId = appId;
        this.userId = userId;
        this.userSig = userSig;
        this.callback = callback;
    }
    @Override
    public void onError(int code, String desc) {
        EduLog.e("EduLive.TIMLoginCtrl", "TIMManager Login err:" + code + " message:" + desc);
        // Starting from retryCount 0, the values 0, 1 and 2 each allow a retry, so the first
        // attempt plus three retries makes at most four login calls before the error is reported.
        if (loginCtrl.retryCount < 3) {
            loginCtrl.logout(); //logout第一次登录失败
            LiveSdkThreadMgr.postToUIThread(new LoginRetryTask(this));
        } else {
            loginCtrl.retryCount = 0;
            callback.onComplete(code, desc);
        }
    }

    @Override
    public void onSuccess() {
        EduLog.i("EduLive.TIMLoginCtrl", "TIMManager Login onSuccess--");
        loginCtrl.retryCount = 0;
        loginCtrl.registerListeners();
        callback.onComplete(0, "");
    }
}
