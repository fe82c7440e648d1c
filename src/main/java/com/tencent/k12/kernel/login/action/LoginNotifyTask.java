/*
 * Runs with a LoginParamForThread and builds a LoginDef.LoginParam from it, stamped with the
 * current account id. It then broadcasts that param through EventMgr under the event name the
 * input carries, so other modules learn of login state changes.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;

/**
 * LoginNotifyTask:通知各个模块登录状态变化
 */
final class LoginNotifyTask extends ParamRunnable<LoginNotify.LoginParamForThread> {

    @Override
    public void runWithParam(LoginNotify.LoginParamForThread param) {
        // A null param is only logged as an error, and no event is sent.
        if (param != null) {
            LoginDef.LoginParam loginParam = new LoginDef.LoginParam();
            // The account id is not carried in the input. It is read from AccountMgr when the task
            // runs, so it reflects whichever account is current at that moment.
            loginParam.accountId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
            loginParam.retCode = param.retCode;
            loginParam.resultCode = param.resultCode;
            loginParam.message = param.message;
            EventMgr.getInstance().notify(param.eventName, loginParam);
            LogUtils.i("loginnotify", "notify, runWithParam, event name:" + param.eventName);
        } else {
            LogUtils.e("loginnotify", "notify, runWithParam, LoginParamForThread is null");
        }
    }
}
