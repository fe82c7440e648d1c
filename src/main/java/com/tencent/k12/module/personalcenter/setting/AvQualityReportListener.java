/*
 * Handles the developer-settings switch for audio/video quality reporting: it persists the new
 * state through SettingUtil, mirrors it into the EduLiveManager test-environment flag and confirms
 * with a toast.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.common.utils.MiscUtils;

/**
 * 音视频质量数据上报.
 */
class AvQualityReportListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;

    AvQualityReportListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean isChecked) {
        SettingUtil.saveAVQualityReportFlag(isChecked);
        if (isChecked) {
            // The SDK flag follows the saved switch directly: checked gives setTestEnv(true) and
            // unchecked gives setTestEnv(false).
            EduLiveManager.getInstance().setTestEnv(true);
            MiscUtils.showToast("音视频质量数据上报已经打开");
        } else {
            EduLiveManager.getInstance().setTestEnv(false);
            MiscUtils.showToast("音视频质量数据上报已经关闭");
        }
    }
}
