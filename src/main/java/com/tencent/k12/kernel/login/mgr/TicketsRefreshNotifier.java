/*
 * Broadcasts ev_wx_refresh_ticket with a null payload when run, so the notice can be posted to a
 * thread rather than sent inline.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.event.EventMgr;

class TicketsRefreshNotifier implements Runnable {
    final TicketsMgr ticketsMgr;

    TicketsRefreshNotifier(TicketsMgr ticketsMgr) {
        this.ticketsMgr = ticketsMgr;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("ev_wx_refresh_ticket", null);
    }
}
