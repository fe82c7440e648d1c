/*
 * On login completion, refreshes tickets asynchronously. Through WebCookieTicketCallback, it then
 * pushes the new web cookie into EduWebView for the current account. It does nothing when
 * K12Channel.isEnableWns() is false, and it skips the refresh for WX and mobile logins, so only
 * other login kinds reach TicketsMgr.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mgr.TicketsMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.kernel.login2.K12Channel;

class TicketRefreshLoginObserver extends LoginObserver {
    final TinyChannelMgr manager;

    TicketRefreshLoginObserver(TinyChannelMgr tinyChannelMgr, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        manager = tinyChannelMgr;
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam loginParam) {
        LogUtils.d("TinyPushMgr", "Login Complete, refresh token");
        if (!K12Channel.isEnableWns()) {
            return;
        }
        if (!KernelUtil.isWXLogin() && !KernelUtil.isMobileLogin()) {
            // 登录成功以后通知WebView刷新重新设置cookies
            String accountId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
            TicketsMgr.getInstance().refreshTicketsAsync(new WebCookieTicketCallback(this, accountId));
        }
    }
}
