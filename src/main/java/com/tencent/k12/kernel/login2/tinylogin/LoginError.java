/*
 * Error codes that OEDLoginMgr passes to onLoginFail when a login cannot start.
 */
package com.tencent.k12.kernel.login2.tinylogin;

public class LoginError {
    /**
     * 登录错误
     */
    public static final int ERROR_FAILED = -1;

    /**
     * 业务SDK未初始化
     */
    public static final int ERROR_NOT_INITED = -2;
}
