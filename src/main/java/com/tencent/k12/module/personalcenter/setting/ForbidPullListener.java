/*
 * Forwards the switch state to TinyPush.setForbidPull, so on passes true and off passes false; no
 * toast or other feedback is shown.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.kernel.push.TinyPush;

class ForbidPullListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    ForbidPullListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        TinyPush.setForbidPull(open);
    }
}
