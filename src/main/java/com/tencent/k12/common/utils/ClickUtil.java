/*
 * Two independent static throttles report whether a call comes sooner than an interval after the
 * previous call. Each call records its own time even when it counts as fast, so calls repeated
 * faster than the interval keep returning true.
 */
package com.tencent.k12.common.utils;

public class ClickUtil {

    private static final int FAST_CLICK_INTERVAL = 1000;
    private static long lastFastClickTime = 0;

    /**
     * 判断是否快速点击
     */
    public static boolean isFastClick() {
        boolean isFastClick = false;
        long curTime = System.currentTimeMillis();
        if (curTime - lastFastClickTime < FAST_CLICK_INTERVAL) {
            isFastClick = true;
        }
        lastFastClickTime = curTime;
        return isFastClick;
    }
    private static long lastDoubleRunTime = 0;

    public static boolean isDoubleRun(int timeInterval) {
        boolean flag = false;
        long startTime = System.currentTimeMillis();
        if (startTime - lastDoubleRunTime < timeInterval) {
            flag = true;
        }
        lastDoubleRunTime = startTime;
        return flag;
    }
}
