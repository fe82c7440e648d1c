/*
 * Opens the activity's agreement URL when the protocol text is tapped. If no URL was set, it first
 * stores a default URL on the activity.
 */
package com.tencent.k12.module.personalcenter.account;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

class AgreementLinkClickListener implements View.OnClickListener {
    final MobileModifyActivity activity;

    AgreementLinkClickListener(MobileModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The default is written back to the activity, so later taps reuse it.
        if (TextUtils.isEmpty(activity.agreementUrl)) {
            // 默认为中国移动协议
            activity.agreementUrl = "https://wap.gd.10086"
                    + ".cn/ui_new/v2020/026/marketingActivities/agree/contract.shtml";
        }
        LocalUri.openPage(activity.agreementUrl);
    }
}
