/*
 * Sets the static PushLogUtils.logEnabled flag to match the switch, true when on and false when
 * off. The flag is not persisted here, so its value lasts only while the process runs.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.kernel.push.PushLogUtils;

class PushLogSwitchListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;

    PushLogSwitchListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        if (open) {
            PushLogUtils.logEnabled = true;
        } else {
            PushLogUtils.logEnabled = false;
        }

    }
}
