/*
 * Holds login constants: the ResultCode outcomes, the mutable LoginParam record that carries
 * account, credential and result fields, and PushKickLoginInfo for a passive kick message. The
 * private constructor keeps the holder from being instantiated.
 */
package com.tencent.k12.kernel.login.misc;

/**
 * 登录常量
 */
public final class LoginDef {
    private LoginDef() {
    }


    /**
     * 登录结果
     */
    public static enum ResultCode {
        UNKOWN,
        SUCCESS,
        FAIL,
        FAIL_CANCEL, // 用户取消
        FAIL_QQ_UNINSTALL,
        FAIL_NEED_VERTIFYCODE,
    }

    /**
     * 登录信息
     */
    public final static class LoginParam {
        public String account = null;
        public String accountId = null;
        public int type;
        public int retCode;
        /**
         * Stays UNKOWN until a result is assigned.
         */
        public ResultCode resultCode = ResultCode.UNKOWN;
        public String password = null;
        public String message = null;
    }

    /* 被动登录的信息 */
    public static class PushKickLoginInfo{
        public String message = "";
    }
}
