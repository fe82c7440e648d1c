/*
 * Finishes a WeChat login once the profile request answers. On success it first stores the
 * nickname and avatar URL. Both success and error then call LoginMgr.notifyLoginChanged, so a
 * failed profile fetch does not stop the login change from being announced.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class WxUserInfoListener implements MobileLoginManager.OnUserInfoListener {
    final WxUserInfoCallback parentCallback;

    WxUserInfoListener(WxUserInfoCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onSuccess(long user, String userNick, String imgUrl) {
        LogUtils.i("loginMgr", "success to get user info for wxlogin");
        AccountMgr.getInstance().updateAccountInfo(userNick, imgUrl);
        // LoginMgr is reached through WxUserInfoCallback and then WxLoginResultCallback.
        this.parentCallback.parentCallback.loginMgr.notifyLoginChanged();
    }

    @Override
    public void onError(int errCode, String errorMsg) {
        LogUtils.i("loginMgr", "fail to get user info for wxlogin, code: " + errCode + ", message: " + errorMsg);
        this.parentCallback.parentCallback.loginMgr.notifyLoginChanged();
    }
}
