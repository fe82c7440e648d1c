/*
 * Records the reliable push choice in the IsNewReliablePush singleton, then opens the matching
 * reliable channel in TinyPush and names that channel in a toast.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.push.IsNewReliablePush;
import com.tencent.k12.kernel.push.TinyPush;

class TinyReliablePushListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    TinyReliablePushListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        // The choice is recorded before either channel is opened.
        IsNewReliablePush.getInstance().setTinyReliablePush(open);
        if (open) {
            TinyPush.openTinyReliableChannel();
            MiscUtils.showToast("下层tiny 可靠push开启");
        } else {
            // Turning the switch off does not just stop the lower channel; it actively opens the
            // upper reliable channel instead.
            TinyPush.openUpReliableChannel();
            MiscUtils.showToast("上层wns 可靠push开启");
        }
    }
}
