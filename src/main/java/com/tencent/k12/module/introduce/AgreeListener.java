/*
 * Reacts to the user agreeing in the bind dialog by starting the WeChat cash-account bind through
 * the shared manager. Which path it takes depends on how the user logged in.
 */
package com.tencent.k12.module.introduce;

import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.wxapi.WXOpenApi;

class AgreeListener implements BindCashAccountDlg.onDlgClickListener {
    final BindCashAccountMgr mgr;

    AgreeListener(BindCashAccountMgr rd)
    {
        mgr = rd;
    }
    @Override
    public void onAgree()
    {
        // When the user is logged in with WeChat, the bind request is sent at once, without a code
        // from a new authorization; otherwise WeChat authorization is started and its response
        // comes back through handleAuth.
        if (KernelUtil.isWXLogin()) {
            mgr.bindCashWXAccountByCode("");
        }
        else {
            // The manager's WeChat API is created lazily and stored back on the manager, so later
            // calls reuse it.
            if(mgr.wxOpenApi == null)
            {
                mgr.wxOpenApi = new WXOpenApi();
                mgr.wxOpenApi.initWXApi(mgr.context);
            }
            mgr.wxOpenApi.bindCashAuth();
        }
    }
}
