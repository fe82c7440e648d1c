/*
 * Writes the developer-settings video monitor switch to UserDB under the key k12_video_monitor.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.UserDB;

/**
 * 视频监控按钮开关，存为 1/0，重启 App 后生效
 */
class VideoMonitorListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;

    VideoMonitorListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean checked) {
        UserDB.writeValue("k12_video_monitor", checked ? 1 : 0);
        // Only switching on shows the restart toast; switching off writes 0 without any notice.
        if (checked) {
            MiscUtils.showToast("需要重启 App");
        }
    }
}
