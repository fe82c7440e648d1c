/*
 * Passes TicketsMgr's SKey and PSKey to the given callback, reading them when the task runs rather
 * than when it is built, so the delivery can be posted to another thread.
 */
package com.tencent.k12.kernel.login.mgr;

class TicketsCallbackTask implements Runnable {
    final TicketsMgr.ITicketsCallback callback;
    final TicketsMgr ticketsMgr;

    TicketsCallbackTask(TicketsMgr ticketsMgr, TicketsMgr.ITicketsCallback callback) {
        this.ticketsMgr = ticketsMgr;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onTicketsBack(this.ticketsMgr.getSKey(), this.ticketsMgr.getPSKey());
    }
}
