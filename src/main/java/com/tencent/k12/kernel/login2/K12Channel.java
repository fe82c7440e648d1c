package com.tencent.k12.kernel.login2;

/**
 * 登录与上行的通道选择：true 走 wns，false 走 tiny
 */
public class K12Channel {
    private static boolean enableWns = true;

    public static boolean isEnableWns() {
        return enableWns;
    }
}
