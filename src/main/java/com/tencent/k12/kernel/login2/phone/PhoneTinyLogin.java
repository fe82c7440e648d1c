/*
 * Phone-number login over the tiny channel. phoneLogin clears the static success flag and starts
 * TinyLoginInternal with a mode derived from its inputs. TinyLoginCallback then reports the
 * account to the PhoneLoginListener and calls checkHasSetPwd. The HasSetPwdCallback that
 * checkHasSetPwd registers sets the flag and broadcasts the ev_Login result through notifySuccess
 * or notifyFail.
 */
package com.tencent.k12.kernel.login2.phone;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.login2.tinylogin.TinyLoginInternal;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbloginmobile.PbLoginMobile;

public class PhoneTinyLogin implements PhoneLogin {
    /**
     * Shared by all instances and read through PhoneLogin.isLoginSuccess; volatile so that writes
     * from callbacks are seen on other threads. It is set by HasSetPwdCallback on success or
     * through setLoginSuccess.
     */
    static volatile boolean loginSuccess = false;

    public PhoneTinyLogin() {
    }

    @Override
    public void phoneLogin(String number, String a2, String code, int authType, K12LoginMgr.PhoneLoginListener phoneLoginListener, MobileLoginManager.OnLoginListener listener) {
        loginSuccess = false;
        // A non-empty a2 is sent as the credential in place of code, which matches the password
        // mode that getLoginMode picks for it.
        TinyLoginInternal.getInstance().phoneLogin(number, getLoginMode(a2, code, authType), TextUtils.isEmpty(a2) ? code : a2, new TinyLoginCallback(this, phoneLoginListener, listener));
    }

    /**
     * A non-empty a2 wins over authType. Otherwise 0 maps to one_click, 1 to text and 2 to voice,
     * and any other value, such as 5, also falls back to one_click.
     */
    private String getLoginMode(String a2, String code, int authType) {
        String loginMode;
        if (!TextUtils.isEmpty(a2)) {
            loginMode = "password";
        } else if (authType == 0) {
            loginMode = "one_click";
        } else if (authType == 1) {
            loginMode = "text";
        } else if (authType == 2) {
            loginMode = "voice";
        } else {
            loginMode = "one_click";
        }
        return loginMode;
    }

    void checkHasSetPwd(MobileLoginManager.OnLoginListener listener) {
        PbLoginMobile.HasSetPwdReq req = new PbLoginMobile.HasSetPwdReq();
        int loginType = KernelUtil.getLoginType();
        // For login type 1002 the uid type sent is the original login type, which is stored as a
        // string. For example, 1002 with an origin of "3" sends 3; any other login type is sent
        // unchanged, and a non-numeric origin string makes parseInt throw.
        int uid_type = KernelUtil.getLoginType() == 1002
                ? Integer.parseInt(KernelUtil.getMobileOriginLoginType())
                : loginType;
        LogUtils.i("PhoneTinyLogin", "getLoginType %s getMobileOriginLoginType %s", KernelUtil.getLoginType(), KernelUtil.getMobileOriginLoginType());
        req.uid_type.set(uid_type);
        // The request is sent with auth through the WNS proxy under the command HasSetPwd; the
        // reply or error goes to HasSetPwdCallback, which finishes the login.
        new WnsProxyPBMsgHelper<PbLoginMobile.HasSetPwdReq, PbLoginMobile.HasSetPwdRsp>().execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                "HasSetPwd",
                0,
                req,
                PbLoginMobile.HasSetPwdRsp.class,
                new HasSetPwdCallback(this, listener));
    }

    /**
     * Both notify methods broadcast on the ev_Login event with an empty message; the failure
     * broadcast carries the server's error code.
     */
    final void notifySuccess() {
        LoginNotify.notify(LoginDef.ResultCode.SUCCESS, 0, "", "ev_Login");
    }

    void notifyFail(int returncode) {
        LoginNotify.notify(LoginDef.ResultCode.FAIL, returncode, "", "ev_Login");
    }

    public static boolean isLoginSuccess() {
        return loginSuccess;
    }

    public static void setLoginSuccess(boolean loginSuccess) {
        PhoneTinyLogin.loginSuccess = loginSuccess;
    }
}
