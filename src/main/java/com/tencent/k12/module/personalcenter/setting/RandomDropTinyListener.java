/*
 * Copies the switch state into the static TinyPush.sampleDropEnabled flag and shows a toast only
 * when it is turned on; this code keeps the flag in memory and does not persist it.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.push.TinyPush;

class RandomDropTinyListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    RandomDropTinyListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean y) {
        TinyPush.sampleDropEnabled = y;
        if (y) {
            MiscUtils.showToast("随机丢弃wns push");
        }
    }
}
