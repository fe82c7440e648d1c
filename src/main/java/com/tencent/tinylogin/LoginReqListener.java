/*
 * Adapts a channel request listener to the login callback: a response is parsed as a LoginResp and
 * handed to onSuccess, while transport errors are passed on to onError.
 */
package com.tencent.tinylogin;

import android.util.Log;

import com.tencent.tiny.TinyReqListener;

/**
 * LoginReqListener
 */
class LoginReqListener implements TinyReqListener {

    final TinyLogin login;
    final ITinyLoginCallback callback;

    LoginReqListener(TinyLogin login, ITinyLoginCallback callback) {
        this.login = login;
        this.callback = callback;
    }

    @Override
    public void onMessage(long seqNo, String cmd, byte[] reqData, byte[] rspData) {
        // Any exception here, from parsing or thrown by onSuccess itself, is logged through the
        // owning TinyLogin and reported as type 2002, code 0, under the same sequence number.
        try {
            PbTinyLogin.LoginResp loginResp = PbTinyLogin.LoginResp.parseFrom(rspData);
            callback.onSuccess(loginResp);
        } catch (Exception e) {
            login.logError("TinyLogin", Log.getStackTraceString(e));
            callback.onError(seqNo, 2002, 0,
                    "TinyLogin pb反序列化出错:" + e.getMessage());
        }
    }

    /**
     * Transport failures keep their id, type, code and text; cmd and the request and response
     * bytes are dropped.
     */
    @Override
    public void onError(long reqId, String cmd, int type, int code, String errInfo, byte[] reqData, byte[] rspData) {
        callback.onError(reqId, type, code, errInfo);
    }
}
