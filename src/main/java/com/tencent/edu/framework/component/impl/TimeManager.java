/*
 * Estimates server time from the last server time received. It adds the time elapsed since then,
 * measured with the boot-based monotonic clock.
 */
package com.tencent.edu.framework.component.impl;

import android.os.SystemClock;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;

/**
 * 时间服务，用于获取准确的时间
 */
@SuppressWarnings("unused")
public class TimeManager extends PersistentAppComponent {

    // 服务器时间
    private long serverTime = 0;
    // 获取到服务器时间时的，系统开机后流失的毫秒数
    private long sysMillisWhenGotServerTime = 0;

    /**
     * 获取实例
     * @return
     */
    public static TimeManager getInstance() {
        return EduFramework.getAppComponent(TimeManager.class);
    }

    /**
     * 设置服务器时间
     * @param serverTime
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        sysMillisWhenGotServerTime = SystemClock.elapsedRealtime();
    }

    /**
     * 获取服务器时间
     * @return
     */
    public long currentTimeMillis() {
        if (serverTime == 0) {
            // 降级
            return System.currentTimeMillis();
        }

        // Example: serverTime 1,000,000 stored at elapsed 5,000 and read at elapsed 8,000 gives
        // 1,003,000; a stored serverTime of 0 counts as unset.
        return serverTime + (SystemClock.elapsedRealtime() - sysMillisWhenGotServerTime);
    }
}
