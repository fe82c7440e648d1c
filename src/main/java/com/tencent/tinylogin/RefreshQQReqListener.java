/*
 * Adapts a channel request listener to the QQ skey refresh callback: a response is parsed as a
 * RefreshTokenQQSKeyResp for onSuccess, and transport errors are passed on to onError.
 */
package com.tencent.tinylogin;

import android.util.Log;

import com.tencent.tiny.TinyReqListener;

/**
 * RefreshQQReqListener
 */
class RefreshQQReqListener implements TinyReqListener {

    final TinyLogin login;
    final ITinyRefreshQQCallback callback;

    RefreshQQReqListener(TinyLogin login, ITinyRefreshQQCallback callback) {
        this.login = login;
        this.callback = callback;
    }

    @Override
    public void onMessage(long seqNo, String cmd, byte[] reqData, byte[] rspData) {
        // Both a parse failure and an exception thrown by onSuccess land in this catch, which logs
        // it and reports type 2002, code 0, under the same sequence number.
        try {
            PbTinyLogin.RefreshTokenQQSKeyResp refreshTokenQQSKeyResp = PbTinyLogin.RefreshTokenQQSKeyResp.parseFrom(rspData);
            callback.onSuccess(refreshTokenQQSKeyResp);
        } catch (Exception e) {
            login.logError("TinyLogin", Log.getStackTraceString(e));
            callback.onError(seqNo, 2002, 0,
                    "TinyLogin pb反序列化出错:" + e.getMessage());
        }
    }

    /**
     * Forwards id, type, code and text; cmd and the byte arrays are not passed on.
     */
    @Override
    public void onError(long reqId, String cmd, int type, int code, String errInfo, byte[] reqData, byte[] rspData) {
        callback.onError(reqId, type, code, errInfo);
    }
}
