/*
 * Handles the developer-settings switch for offline packages. Each change goes to EduWebView at
 * once and is also saved through SettingUtil, so both the current session and later launches
 * follow it.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.edu.webview.EduWebView;

/**
 * 屏蔽离线包：立即生效，并保存下来供下次启动时读取
 */
class ForbiddenOfflineListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;

    ForbiddenOfflineListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean checked) {
        EduWebView.setForbiddenOffline(checked);
        SettingUtil.saveForbiddenOffline(checked);
    }
}
