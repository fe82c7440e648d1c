/*
 * Turns K12LoginMgr phone-login results into calls on an OnLoginListener. Every branch of both
 * callbacks calls toggleFlag(1) on the shared MobileLoginManager exactly once. Then, depending on
 * the response, it tells the optional listener about an invalid code, an unbound account or an
 * error. Transport errors also broadcast a failed login through LoginNotify and report an
 * auto_login event.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login2.K12LoginMgr;

/**
 * @brief 手机登录监听适配器
 */
class PhoneLoginAdapter implements K12LoginMgr.PhoneLoginListener {
    final MobileLoginManager loginManager;
    final MobileLoginManager.OnLoginListener listener;

    PhoneLoginAdapter(MobileLoginManager loginManager, MobileLoginManager.OnLoginListener listener) {
        this.loginManager = loginManager;
        this.listener = listener;
    }

    /**
     * @param code 登录错误码  0 为成功
     * @param isBind 手机号是否绑定  true 已绑定 反之未绑定
     * @param tinyId tiny_id
     * @param a2 a2
     * @param originUidType 原始账号类型
     * @param uidType 账号类型
     * @param needSetPassword 是否需要设置密码
     */
    @Override
    public void onSuccess(int code, boolean isBind, long tinyId, String a2, int originUidType, int uidType, boolean needSetPassword) {
        // The branches are checked in order, so a nonzero code wins over everything else. For
        // example, code 3 with isBind false and uidType 1002 still goes to onInvalid, not
        // onUnbind.
        if (code != 0) {
            loginManager.toggleFlag(1L);
            if (listener != null) {
                listener.onInvalid(code);
            }
        } else if (!isBind && uidType == 1002) {
            loginManager.toggleFlag(1L);
            if (listener != null) {
                listener.onUnbind(code);
            }
        } else if (tinyId > 0 && !TextUtils.isEmpty(a2)) {
            loginManager.toggleFlag(1L);
        } else {
            loginManager.toggleFlag(1L);

            if (listener != null) {
                // The code -1 and this message are fixed values made locally; they do not come
                // from the server.
                listener.onError(-1, "id or a2key is invalid");
            }

            LogUtils.e("mobile_login", "PhoneUserLogin error : id or a2key is invalid");
            MobileLoginManager.reportEvent("PhoneUserLogin", false, "auto_login", "PhoneUserLogin error : id or a2key is invalid");
        }
    }

    @Override
    public void onError(int code, String msg) {
        loginManager.toggleFlag(1L);

        if (listener != null) {
            listener.onError(code, msg);
        }
        // A FAIL result is broadcast on the ev_Login event in addition to the listener call. None
        // of the onSuccess branches above does this.
        LoginNotify.notify(LoginDef.ResultCode.FAIL, 0, msg, "ev_Login");
        LogUtils.e("mobile_login", "PhoneUserLogin error code : " + code + " message : " + msg);
        MobileLoginManager.reportEvent("PhoneUserLogin", false, "auto_login", "code : " + code + " message : " + msg);
    }
}
