/*
 * Runs when the database task for the low-memory setting finishes. It syncs the toggle to the
 * stored setting, attaches the shared click listener, and initializes the JoJo state.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

import android.os.Bundle;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

class LowMemoryInitCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {

    final VideoSettingView settingView;

    LowMemoryInitCallback(VideoSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onCallback(Bundle bundle) {
        // The toggle is checked only when the stored mode equals 1. The click listener is attached
        // only after this state is set.
        settingView.lowMemoryToggle.setChecked(SettingUtil.getEnableLowMemoryModel() == 1);
        settingView.lowMemoryToggle.setOnClickListener(settingView.onClickListener);
        LogUtils.d("VideoSettingView", "enable low memory %s", SettingUtil.getEnableLowMemoryModel());
        // The JoJo state starts from the toggle's just-synced checked state, not from a separate
        // read of the setting.
        settingView.initJoJoState(settingView.lowMemoryToggle.isChecked());
    }
}
