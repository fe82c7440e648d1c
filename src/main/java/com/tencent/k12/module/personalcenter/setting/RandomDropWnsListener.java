/*
 * Copies the switch state into the static WnsPush.sampleDropEnabled flag and shows a toast only
 * when it is turned on; this code keeps the flag in memory and does not persist it.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.push.WnsPush;

class RandomDropWnsListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    RandomDropWnsListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean y) {
        WnsPush.sampleDropEnabled = y;
        if (y) {
            MiscUtils.showToast("随机丢弃wns push");
        }
    }
}
