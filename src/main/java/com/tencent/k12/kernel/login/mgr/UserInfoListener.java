/*
 * Completes a fast login after the user profile request. A successful fetch first updates the
 * account's nickname and face URL; either outcome then reports the login as successful.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class UserInfoListener implements MobileLoginManager.OnUserInfoListener {
    final WnsLoginCallback callback;

    UserInfoListener(WnsLoginCallback callback) {
        this.callback = callback;

    }

    @Override
    public void onError(int code, String errMsg) {
        LogUtils.i("loginMgr", "fail to get user info for fastlogin, code: " + code + ", message: " + errMsg);
        // A failed profile fetch does not fail the login; it only skips the profile update.
        this.callback.loginMgr.notifyLoginSuccess();
    }

    @Override
    public void onSuccess(long uin, String nickName, String faceUrl) {
        LogUtils.i("loginMgr", "success to get user info for fastlogin");
        AccountMgr.getInstance().updateAccountInfo(nickName, faceUrl);
        this.callback.loginMgr.notifyLoginSuccess();
    }
}
