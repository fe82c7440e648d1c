/*
 * Runs one retry of a failed ticket refresh: it zeroes TicketsMgr's last request and refresh
 * times, then requests another asynchronous refresh with the original callback.
 */
package com.tencent.k12.kernel.login.mgr;

class TicketsRetryTask implements Runnable {
    final StWithoutPasswdListener listener;

    TicketsRetryTask(StWithoutPasswdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.ticketsMgr.lastRequestTime = 0L;
        this.listener.ticketsMgr.lastRefreshTime = 0L;
        this.listener.ticketsMgr.refreshTicketsAsync(this.listener.callback);
    }
}
