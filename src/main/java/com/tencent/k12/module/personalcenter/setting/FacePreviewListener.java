/*
 * Passes the switch state to SettingUtil.setDebugFacePreview and does nothing else, so no toast
 * confirms the change.
 */
package com.tencent.k12.module.personalcenter.setting;

class FacePreviewListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    FacePreviewListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        SettingUtil.setDebugFacePreview(open);
    }
}
