/*
 * Moves each OEDMobileVerifyMgr resend response onto the UI thread inside a PasswordResendTask.
 * The task reads PasswordModifyPresenter through this callback's presenter field.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

class PasswordResendCallback
        implements OEDMobileVerifyMgr.VerifyCallback
{
    final PasswordModifyPresenter presenter;

    PasswordResendCallback(PasswordModifyPresenter presenter)
    {
        super();
        this.presenter = presenter;
    }

    public void onVerifyProcess(OEDMobileVerifyMgr.OEDMobileVerifyRsp rsp)
    {
        ThreadMgr.postToUIThread(new PasswordResendTask(this, rsp));
    }
}
