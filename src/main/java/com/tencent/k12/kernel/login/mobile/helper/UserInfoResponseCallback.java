/*
 * Unpacks a GetUserInfoRsp protobuf into the tiny id, nickname and head image URL that
 * MobileUserInfoRequester's OnResponseListener expects. Errors pass through with their code and
 * message.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbloginmobile.PbLoginMobile;

class UserInfoResponseCallback implements Callback<PbLoginMobile.GetUserInfoRsp> {
    final MobileUserInfoRequester requester;
    final MobileUserInfoRequester.OnResponseListener listener;

    UserInfoResponseCallback(MobileUserInfoRequester requester, MobileUserInfoRequester.OnResponseListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(PbLoginMobile.GetUserInfoRsp rsp) {
        if (listener == null) {
            return;
        }

        // Unlike the SMS callback, this one checks no response code, so every response delivered
        // to onSucc reaches the listener as a success.
        listener.onSuccess(rsp.tiny_id.get(), rsp.nickname.get(), rsp.headimgurl.get());
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener == null) {
            return;
        }
        listener.onError(errCode, errMsg);
    }
}
