/*
 * Keeps the system brightness mode around a page: saveCurrentScreenBrightMode records it in a
 * static field, setScreenBrightnessModeToManual switches the system to manual, and
 * restoreLastScreenBrightMode writes the recorded value back once. Call save before switching, or
 * the recorded value is already manual. Window brightness is changed separately and only for one
 * window.
 */
package com.tencent.k12.common.misc;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.k12.common.utils.LogUtils;

/**
 * 播放页的亮度：进入时记下系统亮度模式并改为手动，退出时恢复；手势调节只改当前窗口亮度
 */
public class ScreenBrightnessSetting {
    private static final String TAG = "ScreenBrightness";
    /**
     * 进入页面前的亮度模式，-1 表示没有记录
     */
    private static int sLastBrightnessMode = -1;

    public static void saveCurrentScreenBrightMode(ContentResolver resolver) {
        // If the setting is absent the mode is recorded as manual, so a later restore writes
        // manual.
        sLastBrightnessMode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void setScreenBrightnessModeToManual(ContentResolver resolver) {
        putBrightnessMode(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void restoreLastScreenBrightMode(ContentResolver resolver) {
        // -1 means nothing recorded; clearing it after writing makes a second restore, or a
        // restore without a save, do nothing.
        if (sLastBrightnessMode != -1) {
            putBrightnessMode(resolver, sLastBrightnessMode);
            sLastBrightnessMode = -1;
        }
    }

    private static void putBrightnessMode(ContentResolver resolver, int mode) {
        try {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            // 没有 WRITE_SETTINGS 权限时只记日志
            LogUtils.e(TAG, "set brightness mode failed: %s", e.toString());
        }
    }

    /**
     * 系统亮度，0到1
     */
    public static float getSystemScreenBrightness(ContentResolver resolver) {
        int value = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
        // Assumes the 0–255 scale: the fallback 128 gives about 0.502, and 255 gives 1.
        return value / 255f;
    }

    /**
     * 设置窗口亮度，超出范围时取 0.01 到 1
     *
     * @return 实际设置的亮度
     */
    public static float setActivityScreenBrightness(Window window, float brightness) {
        // 1.3 becomes 1 and -0.2 becomes 0.01; since the floor is positive, this method never sets
        // the negative value that makes a window follow the system brightness.
        float value = Math.max(0.01f, Math.min(1f, brightness));
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = value;
        window.setAttributes(params);
        return value;
    }
}
