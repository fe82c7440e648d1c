/*
 * Saves the developer switch that displays the video type while downloading or playing replays;
 * only enabling it shows a toast listing the possible types.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

class ShowVodTypeListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;

    ShowVodTypeListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean isChecked) {
        SettingUtil.saveShowVodType(isChecked);
        if (isChecked) {
            MiscUtils.showToast("下载/播放回放时显示视频类型, 加密腾讯云/非加密腾讯云/腾讯视频");
        }
    }
}
