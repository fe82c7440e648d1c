/*
 * Static access to login details: cookie, uin and login type come from EduFramework's account
 * manager, while auth tokens and auth cookies come from a callback the host app registers with
 * setAuthTokenCallback. Until a callback is set, both token getters log an error and return an
 * empty string. The type argument is passed to the callback unchanged.
 */
package com.tencent.edu.eduvodsdk.player;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.EduLog;

public class AccountMgr {
    /**
     * 第三方渠道用户登录的登录类型为1008
     */
    static int OTHER_LOGIN_TYPE = 1012;
    static int KT_THIRD_LOGIN_TYPE = 1008;

    // 支持多种票据获取
    private static AuthTokenCallback authTokenCallback;

    /**
     * A later call replaces the callback; passing null makes token lookups return empty strings
     * again.
     */
    public static void setAuthTokenCallback(AuthTokenCallback callback) {
        authTokenCallback = callback;
    }

    public static String getCookie() {
        return EduFramework.getAccountManager().getCookie();
    }

    public static String getUin() {
        return EduFramework.getAccountManager().getUin();
    }

    public static int getLoginType() {
        return EduFramework.getAccountManager().getLoginType();
    }

    /**
     * True only when the current login type equals KT_THIRD_LOGIN_TYPE.
     */
    public static boolean isKtThirdLogin() {
        return EduFramework.getAccountManager().getLoginType() == AccountMgr.KT_THIRD_LOGIN_TYPE;
    }

    public static String getAuthTokenInfo(int type) {
        if (authTokenCallback == null) {
            EduLog.e("EduVodSDK", "getAuthTokenInfo authTokenCallback = null");
            return "";
        }
        return authTokenCallback.getAuthToken(type);
    }

    public static String getAuthCookie(int type) {
        if (authTokenCallback == null) {
            EduLog.e("EduVodSDK", "getAuthCookie authTokenCallback = null");
            return "";
        }
        return authTokenCallback.getAuthCookie(type);
    }

    public interface AuthTokenCallback {
        String getAuthToken(int type);

        String getAuthCookie(int type);
    }
}
