/*
 * Keeps a process-wide record of the last login type in a volatile static field and persists it as
 * a decimal string, both in the login_info SharedPreferences and in UserDB. initLoginStatus loads
 * the stored value, then posts InitLoginStatusTask to a worker thread, which reads it back through
 * getLoginType. setLoginType updates memory before saving. A separate loggingIn flag marks a login
 * attempt in progress; startLogin sets it and endLogin clears it.
 */
package com.tencent.k12.kernel.login.misc;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.log.LogFetcher;

public class LoginStatus {
    private final static String LOG_TAG = "loginStatus";
    public final static String KEY_LOGIN_STATUS = "login_status_update_wns";
    public final static String PREFS_NAME = "login_info";

    private LoginStatus() {
    }

    /**
     * 是否已经登录
     */
    public static boolean isLogin()
    {
        // Any value other than LOGIN_NONE counts as logged in, including LOGIN_ZERO.
        return loginType != LoginType.LOGIN_NONE;
    }

    /**
     * 上次的登录状态
     */
    public static class LoginType
    {
        /**
         * Sentinel for no login. It is both the in-memory default and the value loadLoginStatus
         * falls back to.
         */
        public final static int LOGIN_NONE = 1001;

        public final static int LOGIN_ZERO  = 0;
        public final static int LOGIN_TWO   = 2;
        public final static int LOGIN_1002  = 1002;
        public final static int LOGIN_20000 = 20000;
        public final static int LOGIN_1003  = 1003;
    }

    /**
     * 最近一次的登录状态
     */
    static volatile int loginType = LoginType.LOGIN_NONE;
    public static void setLoginType(int type) {
        // Assigned before saveLoginStatus runs, because that method serializes the loginType field
        // rather than the argument.
        loginType = type;
        LogUtils.i(LOG_TAG, "set login status:" + loginType);
        saveLoginStatus();
        // Only a real login type asks LogFetcher to upload logs; setting LOGIN_NONE does not.
        if (type != LoginType.LOGIN_NONE) {
            LogFetcher.needUploadLog();
        }
    }

    /**
     * 获取登录状态
     */
    public static  int getLoginType() {
        return loginType;
    }

    /**
     * 标识正在登录，每次登录前调用
     */
    public static void startLogin() {
        loggingIn = true;
    }

    /**
     * 标识登录结束，回调之后调用
     */
    public static void endLogin() {
        loggingIn = false;
    }

    /**
     * 是否正在登录中
     */
    public static boolean isTryingLogin() {
        return loggingIn;
    }

    /** 登录中 */
    private  static volatile boolean loggingIn = false;

    public static void initLoginStatus() {
        // 读取登录状态
        loadLoginStatus();
        // Posted only after loadLoginStatus returns, so the task sees the loaded type.
        ThreadMgr.postToSubThread(new InitLoginStatusTask());
    }

    protected static void saveLoginStatus() {
        write(KEY_LOGIN_STATUS, String.valueOf(loginType));
    }

    protected static void loadLoginStatus()  {
        String sType = read(KEY_LOGIN_STATUS);
        // Reset first so that an empty or unparsable stored value leaves LOGIN_NONE. For example,
        // "1002" yields 1002, while "abc" throws NumberFormatException, which is caught and
        // ignored.
        loginType = LoginType.LOGIN_NONE;
        LogUtils.i(LOG_TAG, "load sType %s", sType);
        if (!TextUtils.isEmpty(sType)) {
            try {
                loginType = Integer.parseInt(sType);
            } catch (Exception e) {
            }
        }
    }


    // 本地存储按 aKey 写入，UserDB 中固定写入登录状态键
    public static void write(final String aKey, final String aValue) {
        // A null or empty key is rejected with IllegalArgumentException before anything is
        // written.
        if (TextUtils.isEmpty(aKey)) {
            throw new IllegalArgumentException("the key is null");
        }
        synchronized (LoginStatus.class) {
            // commit() writes synchronously, and the class lock serializes concurrent writers to
            // the preferences file.
            AppRunTime.getInstance().getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(aKey, aValue).commit();
        }
        UserDB.writeValueAsync(null, KEY_LOGIN_STATUS, aValue);
    }


    public static String read(String aKey) {
        // Preferences are checked first, and only an empty result falls back to UserDB. A null
        // from UserDB becomes "", so this method returns "" rather than null.
        String sRet = AppRunTime.getInstance().getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(aKey, "");
        if (TextUtils.isEmpty(sRet)) {
            sRet = UserDB.readValue(KEY_LOGIN_STATUS);
            if (sRet == null) {
                return "";
            }
        }
        return sRet;
    }
}
