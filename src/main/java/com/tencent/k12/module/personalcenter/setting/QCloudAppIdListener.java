/*
 * Sets the live-cloud app id on the EduLiveManager singleton, based on which of the three radio
 * buttons is checked.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.RadioGroup;

import com.tencent.k12.R;
import com.tencent.edulivesdk.EduLiveManager;

/**
 * 直播云 appid：正式、测试、wns 环境 AV 正式
 */
class QCloudAppIdListener implements RadioGroup.OnCheckedChangeListener {
    final TestEnvironmentActivity activity;

    QCloudAppIdListener(TestEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button maps to one fixed id. Any other checked id, such as -1 after the group is
        // cleared, leaves the current app id in place.
        if (checkedId == R.id.rb_qcloud_appid_live_formal) {
            EduLiveManager.getInstance().setQCloudAppId(1400078915);
        } else if (checkedId == R.id.rb_qcloud_appid_live_test) {
            EduLiveManager.getInstance().setQCloudAppId(1400152126);
        } else if (checkedId == R.id.rb_qcloud_appid_live_test2) {
            EduLiveManager.getInstance().setQCloudAppId(1400170334);
        }
    }
}
