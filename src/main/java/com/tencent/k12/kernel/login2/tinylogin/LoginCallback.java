/*
 * Reports a login attempt per login type: success with the TinyLogin response, or failure with
 * codes and a message.
 */
package com.tencent.k12.kernel.login2.tinylogin;

import android.os.Bundle;

import com.tencent.tinylogin.PbTinyLogin;

public interface LoginCallback {

    void onLoginSuccess(int type, PbTinyLogin.LoginResp resp);

    void onLoginFail(int type, int errCode, int needRegistSdkCode, String message);

    void onBeforeLogin(int type, Bundle params);

}
