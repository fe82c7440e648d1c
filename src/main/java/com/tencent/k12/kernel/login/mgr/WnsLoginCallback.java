/*
 * Handles the outcome of a login call. Code 0 sets login type 0 and requests the user profile, and
 * success is announced later by UserInfoListener. Codes -1 and 2 end quietly, and other codes
 * publish FAIL on ev_Login. Every outcome ends the timing test and the login status and reports
 * kernel_login_result with the code and uin.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.report.Report;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import java.util.HashMap;
import java.util.Map;

class WnsLoginCallback extends RemoteCallback.LoginCallback {
    final LoginMgr loginMgr;

    WnsLoginCallback(LoginMgr mgr) {
        this.loginMgr = mgr;
    }

    @Override
    public void onLoginFinished(RemoteData.LoginArgs loginArgs, RemoteData.LoginResult result) {
        LogUtils.i("loginMgr", "onLoginFinished called with: args = [" + loginArgs + "], result = [" + result + "], resultcode:" + result.getResultCode());
        // Success flag for the report; it stays true only for result code 0.
        boolean z = true;
        switch (result.getResultCode()) {
            // These codes are reported as failures but publish no FAIL notification.
            case -1:
            case 2:
                z = false;
                break;
            case 0:
                LoginStatus.setLoginType(0);
                // The SUCCESS notification is not sent here; UserInfoListener triggers it once the
                // profile request finishes.
                this.loginMgr.fastLoginAction.requestUserInfo(new UserInfoListener(this));
                break;
            default:
                LogUtils.e("loginMgr", "onLoginFinished, login fail! resultCode:" + result.getResultCode());
                LoginNotify.notify(LoginDef.ResultCode.FAIL, result.getResultCode(), result.getErrMsg(), "ev_Login");
                z = false;
                break;
        }
        // Runs for every result code, including failures.
        LoginMgr.loginTimeTest.endTest();
        LoginStatus.endLogin();
        Map<String, String> hashMap = new HashMap<>();
        AccountInfo accountInfo = result.getAccountInfo();
        // The uin is included only when the result carries account info.
        if (accountInfo != null) {
            hashMap.put("uin", String.valueOf(accountInfo.getUin()));
        }
        hashMap.put("code", String.valueOf(result.getResultCode()));
        // For example, code 0 reports true with code "0", and code 2 reports false with code "2".
        Report.reportCustomData("kernel_login_result", z, -1L, hashMap, false);
    }
}
