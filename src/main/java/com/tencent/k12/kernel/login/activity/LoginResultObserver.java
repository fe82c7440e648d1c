/*
 * Handles the outcome of a login attempt for LoginActivity. It first reports a wns_login_state
 * custom metric. On success it starts the activity's telephone-user check and the login report; on
 * failure it may show a toast chosen by the result code. The loading dialog is closed in every
 * case.
 */
package com.tencent.k12.kernel.login.activity;

import android.text.TextUtils;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.LoginReportMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.kernel.report.Report;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于监听登录结果，然后根据结果给出提示
 */
class LoginResultObserver extends LoginObserver {
    final LoginActivity activity;

    LoginResultObserver(LoginActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode code, LoginDef.LoginParam loginParam) {
        // state is 0 only for SUCCESS; every other code, FAIL_CANCEL included, reports 1.
        int state;
        Map<String, String> map = new HashMap<>();
        if (code == LoginDef.ResultCode.SUCCESS) {
            state = 0;
        } else {
            state = 1;
        }
        map.put("state", String.valueOf(state));
        Report.reportCustomData("wns_login_state", true, 0L, map, true);
        if (code == LoginDef.ResultCode.SUCCESS) {
            LogUtils.i("loginActivity", "login success");
            activity.checkTelephoneUser();
            LoginReportMgr.report();
        } else if (code == LoginDef.ResultCode.FAIL_CANCEL) {
            LogUtils.i("loginActivity", "login fail, user cancel login");
            activity.customView.LoginToast(activity.getString(R.string.please_check_network));
        } else if (loginParam == null || TextUtils.isEmpty(loginParam.message)) {
            LogUtils.i("loginActivity", "login fail no errormessage");
        } else {
            LogUtils.i("loginActivity", "login fail errormessage");
            activity.customView.LoginToast(loginParam.message);
        }
        // This runs after every branch, so the dialog closes even when no toast appears.
        activity.customView.closeLoginLoadingDialog();
    }
}
