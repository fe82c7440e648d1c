/*
 * Throttles repeated actions by string key. Each key remembers the uptime at which it last passed,
 * and a call passes only when more than the given interval has elapsed since then.
 */
package com.tencent.k12.common.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class TimeCountUtil {
    public static final int SHORT_INTERVAL_MS = 1 * 1000;
    public static final int HALF_SECOND_MS = 500;
    // 可使用任意字符串标记
    public static final String HIGHLIGHT_ITEM = "highlight_item";
 // 用于判断视图刷新
    public static final String DOWNLOADING_VIEW = "DownloadingView";
    public static final String DOWNLOADING_SETTING_VIEW = "DownloadingSettingView";
    public static final String DOWNLOADING_ITEM_VIEW = "DownloadingItemView";

    /**
     * Static and shared across the whole process; entries are never removed, so each distinct key
     * stays for the life of the process.
     */
    private static Map<String, Long> lastTimeByKey = new HashMap<>();

    // 不允许外部调用
    private TimeCountUtil() {
    }

    // 判断距离上次一次调用是否大于指定时间
    public static boolean isElapsedTimeLargeThanGiveTime(String key, long time) {
        // uptimeMillis is not affected by wall-clock changes, so a user changing the clock cannot
        // shift the throttle.
        long now = SystemClock.uptimeMillis();

        // The first call for a key always passes and records its time.
        if (!lastTimeByKey.containsKey(key)) {
            lastTimeByKey.put(key, now);
            return true;
        }
        
        long lastTime = lastTimeByKey.get(key);
        // The check is strictly greater-than, and only passing calls update the stored time. E.g.
        // with time 500 and a last pass at 1000, a call at 1500 fails and one at 1501 passes.
        if (now - lastTime > time) {
            lastTimeByKey.put(key, now);
            return true;
        } else {
            return false;
        }
    }
}
