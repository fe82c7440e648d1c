/*
 * Receives the result of the mobile fetch started when the account is unbound. On success it
 * broadcasts ev_get_mobile with no payload, and a failed fetch is ignored without notice.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.kernel.login.mobile.model.OEDMobileInstance;

class MobileFetchCallback implements OEDMobileInstance.IGetMobileCallback {
    final AccountBindingStatusCallback statusListener;

    MobileFetchCallback(AccountBindingStatusCallback statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            return;
        }

        EventMgr.getInstance().notify("ev_get_mobile", null);
    }
}
