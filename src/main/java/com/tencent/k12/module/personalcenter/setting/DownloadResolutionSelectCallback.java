/*
 * Selection callback for the download quality picker. It saves only the chosen value and ignores
 * the display name and id.
 */
package com.tencent.k12.module.personalcenter.setting;

class DownloadResolutionSelectCallback implements SettingActivity.SelectCallback {
    final SettingClickListener listener;

    DownloadResolutionSelectCallback(SettingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelect(String value, String optionName, String id) {
        SettingUtil.saveVideoDownloadResolution(value);
    }
}
