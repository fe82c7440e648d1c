/*
 * Moves each OEDMobileVerifyMgr response onto the UI thread by wrapping it in a
 * MobileModifyVerifyTask. The task reaches the presenter through this callback's presenter field.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

class MobileModifyVerifyCallback
        implements OEDMobileVerifyMgr.VerifyCallback
{
    final MobileModifyPresenter presenter;

    MobileModifyVerifyCallback(MobileModifyPresenter presenter)
    {
        super();
        this.presenter = presenter;
    }

    public void onVerifyProcess(OEDMobileVerifyMgr.OEDMobileVerifyRsp rsp)
    {
        ThreadMgr.postToUIThread(new MobileModifyVerifyTask(this, rsp));
    }
}
