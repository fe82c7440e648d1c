/*
 * Forms the first step of the red point check. A binding result chains a password status request
 * that carries the bound flag forward, while an error hides the red point.
 */
package com.tencent.k12.module.mobile.helper;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class RedPointBindingListener implements MobileLoginManager.OnMobileBindingStatusListener {
    final MobileRedPointManager manager;

    RedPointBindingListener(MobileRedPointManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(boolean hasBound, String phone) {
        manager.loginManager.requestPasswordStatus(new RedPointPasswordListener(this, hasBound));
    }

    @Override
    public void onError(String errorMsg) {
        manager.updateRedPoint(false);
    }
}
