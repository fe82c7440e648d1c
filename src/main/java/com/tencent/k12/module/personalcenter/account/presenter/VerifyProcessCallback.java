/*
 * Receives SMS verification progress for MobileModifyPresenter and posts each response, wrapped in
 * MobileModifyVerifyRunnable, to the UI thread for handling.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

class VerifyProcessCallback implements OEDMobileVerifyMgr.VerifyCallback {
    final MobileModifyPresenter presenter;

    VerifyProcessCallback(MobileModifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVerifyProcess(OEDMobileVerifyMgr.OEDMobileVerifyRsp rsp) {
        ThreadMgr.postToUIThread(new MobileModifyVerifyRunnable(this, rsp));
    }
}
