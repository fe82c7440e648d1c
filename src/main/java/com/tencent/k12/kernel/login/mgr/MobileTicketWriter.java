/*
 * Persists the mobile ticket captured at construction under the user key mobile_ticket when run,
 * so the write can be posted to another thread instead of done inline.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.kernel.UserDB;

class MobileTicketWriter implements Runnable {
    final TicketsMgr ticketsMgr;
    final String mobileTicket;

    MobileTicketWriter(TicketsMgr ticketsMgr, String mobileTicket) {
        this.ticketsMgr = ticketsMgr;
        this.mobileTicket = mobileTicket;
    }

    @Override
    public void run() {
        UserDB.writeUserValue("mobile_ticket", this.mobileTicket);
    }
}
