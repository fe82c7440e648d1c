/*
 * Common entry point for phone-number login over either the WNS or the tiny channel. The static
 * checks report success if either implementation's static flag is set. Each implementation clears
 * its own flag when its own auth or login step begins.
 */
package com.tencent.k12.kernel.login2.phone;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login2.K12LoginMgr;

public interface PhoneLogin {
    void phoneLogin(String number, String a2, String code, int authType, K12LoginMgr.PhoneLoginListener phoneLoginListener, MobileLoginManager.OnLoginListener listener);

    static boolean isLoginSuccess() {
        return PhoneWnsLogin.isWnsLoginSuccess() || PhoneTinyLogin.isLoginSuccess();
    }

    static boolean isAuthSuccess() {
        return PhoneWnsLogin.isWnsAuthSuccess() || PhoneTinyLogin.isLoginSuccess();
    }
}
