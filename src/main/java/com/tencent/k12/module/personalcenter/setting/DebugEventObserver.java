/*
 * Event observer for the setting screen. On any event key, it shows the activity's developer
 * layout and turns on EduLiveManager debug mode, but only when KernelConfig.currentEnv equals
 * 1002.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.KernelConfig;

class DebugEventObserver extends EventObserver {
    final SettingActivity activity;

    DebugEventObserver(SettingActivity activity, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object eventObj) {
        // The key and event object are not read; any other environment value leaves everything
        // unchanged.
        if (1002 == KernelConfig.currentEnv) {
            activity.developLayout.setVisibility(View.VISIBLE);
            EduLiveManager.getInstance().setDebug(true);
        }
    }
}
