/*
 * Turns the bind request's outcome into a listener result and a toast: success reports 0, and
 * failure logs and reports the server's error code.
 */
package com.tencent.k12.module.introduce;

import android.widget.Toast;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbbindcashaccount.PbBindCashAccount;

class BindCashCallback implements Callback<PbBindCashAccount.BindWxAccountRsp> {
    final BindCashAccountMgr mgr;

    BindCashCallback(BindCashAccountMgr b) {
        mgr = b;
    }
    @Override
    public void onSucc(PbBindCashAccount.BindWxAccountRsp BindWxAccountRsp) {
        // A null response ends the call silently, so in that case the listener gets no result at
        // all.
        if(BindWxAccountRsp == null) {
            return;
        }

        if(mgr.listener != null) {
            mgr.listener.onResult(0);
        }

        Toast.makeText(mgr.context, "绑定成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

        LogUtils.i(mgr.TAG, "error.code:" + errorCode + ",errorMsg:" + errorMsg);

        if(mgr.listener != null) {
            mgr.listener.onResult(errorCode);
        }

        if(mgr.context != null) {
            Toast.makeText(mgr.context, "绑定失败", Toast.LENGTH_SHORT).show();
        }
    }
}
