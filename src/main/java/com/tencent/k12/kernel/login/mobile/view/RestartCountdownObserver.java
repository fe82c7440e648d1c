/*
 * Restarts the phone number field's countdown when the setVerifyStateObserver event arrives with a
 * non-null payload.
 */
package com.tencent.k12.kernel.login.mobile.view;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class RestartCountdownObserver extends EventObserver {


    RestartCountdownObserver(MobileVerifyView owner, EventObserverHost host) {
        super(host);
        this.owner = owner;
    }

    final MobileVerifyView owner;

    @Override
    public void onEvent(String key, Object msg) {
        // A null payload is ignored; otherwise the payload's content is not read.
        if (msg != null) {
            try {
                // Any exception, for example from a field not yet bound before show, is logged
                // instead of thrown.
                owner.numberInput.restartCountDown();

            } catch (Exception e) {
                LogUtils.e("MobileVerify", e.toString());
            }
        }
    }
}
