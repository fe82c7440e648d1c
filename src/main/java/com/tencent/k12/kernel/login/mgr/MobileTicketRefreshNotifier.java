/*
 * As a Runnable, it lets the ev_mobile_refresh_ticket broadcast, sent with a null payload, be
 * posted to a thread instead of being sent inline.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.event.EventMgr;

class MobileTicketRefreshNotifier implements Runnable {
    final TicketsMgr ticketsMgr;

    MobileTicketRefreshNotifier(TicketsMgr ticketsMgr) {
        this.ticketsMgr = ticketsMgr;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("ev_mobile_refresh_ticket", null);
    }
}
