package com.tencent.k12.kernel.login2;

import com.tencent.k12.kernel.UserDB;

/**
 * 登录与上行的通道选择：true 走 wns，false 走 tiny
 */
public class K12Channel {
    private static Boolean enableWns;

    /**
     * Read once per process from the developer switch "使用 tiny 登录" (k12_channel_test = 1 means
     * tiny), so a change applies after a restart.
     */
    public static boolean isEnableWns() {
        if (enableWns == null) {
            enableWns = UserDB.readIntValue("k12_channel_test", 0) != 1;
        }
        return enableWns;
    }
}
