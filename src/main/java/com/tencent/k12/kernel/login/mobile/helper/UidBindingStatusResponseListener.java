/*
 * Forwards the two booleans of a uid binding status query, in the order received, or its error
 * message to an optional OnUidBindingStatusListener. Nothing else is touched. A null listener
 * turns both callbacks into no-ops.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import com.tencent.k12.module.mobile.helper.UidBindingStatusRequester;

class UidBindingStatusResponseListener implements UidBindingStatusRequester.OnResponseListener {
    final MobileLoginManager loginManager;
    final MobileLoginManager.OnUidBindingStatusListener listener;

    UidBindingStatusResponseListener(MobileLoginManager loginManager, MobileLoginManager.OnUidBindingStatusListener listener) {
        this.loginManager = loginManager;
        this.listener = listener;
    }


    @Override
    public void onSuccess(boolean isBounded, boolean bindable) {
        if (listener != null) {
            listener.onSuccess(isBounded, bindable);
        }
    }

    @Override
    public void onError(String errMsg) {
        if (listener != null) {
            listener.onError(errMsg);
        }
    }
}
