/*
 * Saves the SecVod playback switch through SettingUtil.setIsPlaySecVod; turning it on shows a
 * toast saying that only such videos will be played.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

class SecVodSettingListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    SecVodSettingListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        SettingUtil.setIsPlaySecVod(open);
        if (open) {
            MiscUtils.showToast("只播放秒出视频");
        }
    }
}
