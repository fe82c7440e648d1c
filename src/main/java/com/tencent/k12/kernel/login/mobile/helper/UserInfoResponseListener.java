/*
 * Receives user-info values through MobileUserInfoRequester's OnResponseListener, such as those
 * UserInfoResponseCallback unpacks, and hands them unchanged to an optional OnUserInfoListener.
 * The first value arrives here under the name upid.
 */
package com.tencent.k12.kernel.login.mobile.helper;

class UserInfoResponseListener implements MobileUserInfoRequester.OnResponseListener {
    final MobileLoginManager loginManager;
    final MobileLoginManager.OnUserInfoListener listener;

    UserInfoResponseListener(MobileLoginManager loginManager, MobileLoginManager.OnUserInfoListener listener) {
        this.loginManager = loginManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(long upid, String nickname, String headImgUrl) {
        if (listener != null) {
            listener.onSuccess(upid, nickname, headImgUrl);
        }
    }

    @Override
    public void onError(int code, String errMsg) {
        if (listener != null) {
            listener.onError(code, errMsg);
        }
    }
}
