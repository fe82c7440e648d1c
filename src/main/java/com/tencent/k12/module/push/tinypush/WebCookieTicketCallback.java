/*
 * Once tickets come back, sets the account's user info on EduWebView with the current edu web
 * cookie. The key and value handed to the callback are not used; the cookie is read from
 * K12CookieMgr instead.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.kernel.login.mgr.TicketsMgr;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;

class WebCookieTicketCallback implements TicketsMgr.ITicketsCallback {

    final TicketRefreshLoginObserver observer;

    final String accountId;

    WebCookieTicketCallback(TicketRefreshLoginObserver ticketRefreshLoginObserver, String accountId) {
        this.observer = ticketRefreshLoginObserver;
        this.accountId = accountId;
    }

    @Override
    public void onTicketsBack(String key, String value) {
        EduWebView.setUserInfo(accountId, K12CookieMgr.getInstance().getEduWebCookie());
    }
}
