/*
 * Forwards the switch state to TinyPush.setForbidPush, so on passes true and off passes false; no
 * toast or other feedback is shown.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.kernel.push.TinyPush;

class ForbidPushListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    ForbidPushListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        TinyPush.setForbidPush(open);
    }
}
