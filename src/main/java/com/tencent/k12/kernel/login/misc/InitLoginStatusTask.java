/*
 * Background startup step that runs after LoginStatus has loaded the persisted login type. If a
 * previous login is recorded, it prepares the current account's data, and it logs which case
 * applied. In both cases it then starts automatic login.
 */
package com.tencent.k12.kernel.login.misc;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.K12LoginMgr;

/**
 * 初始化登录状态/自动登录 Runnable
 */
final class InitLoginStatusTask implements Runnable {
    @Override
    public void run() {
        if (LoginStatus.getLoginType() != LoginStatus.LoginType.LOGIN_NONE) {
            AccountMgr.getInstance().initCurrentAccountData();
            LogUtils.i("loginStatus", "login status:" + LoginStatus.getLoginType());
        } else {
            LogUtils.i("loginStatus", "last time have no login:" + LoginStatus.getLoginType());
        }

        // Runs whether or not a previous login was found, after any account data has been
        // initialized above.
        K12LoginMgr.getInstance().autoLogin();
    }
}
