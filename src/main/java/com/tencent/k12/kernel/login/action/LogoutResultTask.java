/*
 * Turns a raw logout result code into a LoginDef.ResultCode and broadcasts ev_Loginout with it. On
 * success it also clears the current account data and starts an anonymous login.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.misc.LoginStatus;

// 退出回调处理任务
final class LogoutResultTask implements Runnable {
    final int resultCode;

    LogoutResultTask(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        LoginDef.ResultCode result = LoginDef.ResultCode.SUCCESS;
        // Zero is success: the account data is reset before AnonymousLogin.login runs and the
        // login type is switched. Any non-zero code becomes FAIL and leaves the account state
        // untouched.
        if (resultCode == 0) {
            result = LoginDef.ResultCode.SUCCESS;
            AccountMgr.getInstance().resetCurrentAccountData();
            AnonymousLogin.login();
            LoginStatus.setLoginType(1001);//登录类型变为匿名
            LogUtils.i("loginout", "logoutInternal, logout success");
        } else {
            result = LoginDef.ResultCode.FAIL;
            LogUtils.e("loginout", "logoutInternal, logout resultCode:" + resultCode);
        }
        // The event is sent for both outcomes, always with -1 as the code and no message.
        LoginNotify.notify(result, -1, null,
                "ev_Loginout");
    }
}
