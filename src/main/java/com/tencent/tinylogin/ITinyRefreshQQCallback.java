package com.tencent.tinylogin;

/**
 * Result of refreshing the QQ skey of a tiny login.
 */
public interface ITinyRefreshQQCallback {
    void onSuccess(PbTinyLogin.RefreshTokenQQSKeyResp resp);

    void onError(long reqId, int type, int code, String errInfo);
}
