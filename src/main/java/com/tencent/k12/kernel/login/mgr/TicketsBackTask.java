/*
 * Hands TicketsMgr's current SKey and PSKey to the listener's callback. StWithoutPasswdListener
 * posts it to the UI thread on success or once retries run out.
 */
package com.tencent.k12.kernel.login.mgr;

class TicketsBackTask implements Runnable {
    final StWithoutPasswdListener listener;

    TicketsBackTask(StWithoutPasswdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.callback.onTicketsBack(this.listener.ticketsMgr.getSKey(), this.listener.ticketsMgr.getPSKey());
    }
}
