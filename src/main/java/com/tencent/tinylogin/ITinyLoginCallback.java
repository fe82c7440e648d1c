package com.tencent.tinylogin;

/**
 * Result of a tiny login request: the server's response, or the channel (type, code) error.
 */
public interface ITinyLoginCallback {
    void onSuccess(PbTinyLogin.LoginResp loginResp);

    void onError(long reqId, int type, int code, String errInfo);
}
