/*
 * Ends the dialog login flow once the user telephone check returns: it shows the login success
 * toast and cancels the dialog, whatever error code or response arrives.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.R;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.welfare.UserTelephoneMgr;
import com.tencent.pbbindmobile.PbBindMobile;

class LoginDialogCheckUserCallback implements UserTelephoneMgr.ITaskCheckUserCallback {
    final LoginDialog dialog;

    LoginDialogCheckUserCallback(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbBindMobile.CheckUserInfoRsp checkUserInfoRsp) {
        dialog.loginView.LoginToast(dialog.activity.getString(R.string.login_success));
        dialog.cancel();
    }
}
