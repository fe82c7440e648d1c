/*
 * Handles the developer-settings switch for the audio/video test environment: it saves the state,
 * updates the EduLiveManager debug flag and shows a toast asking for an app restart.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.common.utils.MiscUtils;

/**
 * 音视频测试环境.
 */
class AvTestEnvListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;

    AvTestEnvListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean isChecked) {
        SettingUtil.saveAVEnvFlag(isChecked);
        if (isChecked) {
            // The debug flag is set to the inverse of the switch: checked gives setDebug(false)
            // and unchecked gives setDebug(true).
            EduLiveManager.getInstance().setDebug(false);
            MiscUtils.showToast("音视频测试环境已打开，请重启App");
        } else {
            EduLiveManager.getInstance().setDebug(true);
            MiscUtils.showToast("音视频测试环境已经关闭，请重启App");
        }
    }
}
