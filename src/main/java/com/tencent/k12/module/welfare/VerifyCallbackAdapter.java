/*
 * Bridges the mobile verification result to the bind dialog by posting each response to the UI
 * thread as a VerifyProcessRunnable, since that handling updates views and shows toasts.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

class VerifyCallbackAdapter implements OEDMobileVerifyMgr.VerifyCallback {
    final BindTelephoneDialog dialog;

    VerifyCallbackAdapter(BindTelephoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onVerifyProcess(final OEDMobileVerifyMgr.OEDMobileVerifyRsp rsp) {
        ThreadMgr.postToUIThread(new VerifyProcessRunnable(this, rsp));
    }
}
