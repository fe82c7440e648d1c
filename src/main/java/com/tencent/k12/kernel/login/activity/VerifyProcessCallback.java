/*
 * Receives a verification response from OEDMobileVerifyMgr and posts it to the UI thread inside
 * VerifyResultRunnable, because that runnable changes the login view's widgets.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

class VerifyProcessCallback implements OEDMobileVerifyMgr.VerifyCallback {
    final LoginCustomMobileView view;

    VerifyProcessCallback(LoginCustomMobileView view) {
        this.view = view;
    }

    @Override
    public void onVerifyProcess(OEDMobileVerifyMgr.OEDMobileVerifyRsp rsp) {
        ThreadMgr.postToUIThread(new VerifyResultRunnable(this, rsp));
    }
}
