/*
 * Named integer codes for mobile login requests; each constant is named after its own value, so a
 * comparison reads as the literal code. MobileLoginManager.processTransferResponse compares
 * against ERROR_1000 and ERROR_1030 to detect that the session was pushed out.
 */
package com.tencent.k12.kernel.login.mobile.helper;

/**
 * 请求的错误码封装。
 */
public class MobileLoginErrorCode {
    public static final int ERROR_200000 = 200000;

    public static final int ERROR_200001 = 200001;

    public static final int ERROR_200002 = 200002;

    public static final int ERROR_200003 = 200003;

    public static final int ERROR_200004 = 200004;

    public static final int ERROR_200005 = 200005;

    public static final int ERROR_200006 = 200006;

    public static final int ERROR_200007 = 200007;

    public static final int ERROR_200008 = 200008;

    public static final int ERROR_200009 = 200009;

    public static final int ERROR_200010 = 200010;

    public static final int ERROR_200011 = 200011;

    public static final int ERROR_200012 = 200012;

    public static final int ERROR_200013 = 200013;

    public static final int ERROR_200014 = 200014;

    public static final int ERROR_200019 = 200019;

    public static final int ERROR_300001 = 300001;

    public static final int ERROR_300002 = 300002;

    public static final int ERROR_300003 = 300003;

    public static final int ERROR_300004 = 300004;

    public static final int ERROR_300005 = 300005;

    public static final int ERROR_300006 = 300006;

    public static final int ERROR_106 = 106;

    public static final int ERROR_1000 = 1000;

    public static final int ERROR_1030 = 1030;

    public static final int ERROR_572200 = 572200;
}
