/*
 * A tap calls exitWithGuide, the same exit IdentifyChecksumListener takes after a successful bind,
 * but without writing has_binded_phone.
 */
package com.tencent.k12.module.bindmobile;

import android.view.View;

/**
 * 跳过绑定，和返回键一样离开
 */
class SkipClickListener implements View.OnClickListener {
    final UserTelephoneActivity activity;

    SkipClickListener(UserTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitWithGuide();
    }
}
