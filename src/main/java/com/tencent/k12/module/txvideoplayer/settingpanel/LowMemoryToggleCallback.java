/*
 * Callback for the database task that runs after a low-memory toggle click. It logs the stored
 * value and shows a toast saying whether fast mode was turned on or off.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

import android.os.Bundle;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

class LowMemoryToggleCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {

    final VideoSettingView settingView;
    /**
     * This is the checked state captured at click time. The toast reports this value, not the
     * value read back from storage.
     */
    final boolean enabled;

    LowMemoryToggleCallback(VideoSettingView settingView, boolean checked) {
        this.settingView = settingView;
        this.enabled = checked;
    }

    @Override
    public void onCallback(Bundle bundle) {
        LogUtils.k("VideoSettingView", "click enable low memory %s checked %s", SettingUtil.getEnableLowMemoryModel(), enabled);
        ToastUtil.showToast(String.format("极速模式已%s", enabled ? "打开" : "关闭"));
    }
}
