/*
 * Adapts the ticket manager's callback to a cookie refresh listener: once tickets come back, it
 * tells the listener it is done and ignores both cookie strings.
 */
package com.tencent.k12.kernel.login2.cookie;

import com.tencent.k12.kernel.login.mgr.TicketsMgr;

class TicketsRefreshCallback implements TicketsMgr.ITicketsCallback
{
    final WnsLoginCookie wnsLoginCookie;
    final K12CookieMgr.RefreshListener listener;

    TicketsRefreshCallback(WnsLoginCookie wnsLoginCookie, K12CookieMgr.RefreshListener listener)
    {
        this.wnsLoginCookie = wnsLoginCookie;
        this.listener = listener;
    }

    @Override
    public void onTicketsBack(String expiredCookie1, String newCookie)
    {
        listener.onDone();
    }
}
