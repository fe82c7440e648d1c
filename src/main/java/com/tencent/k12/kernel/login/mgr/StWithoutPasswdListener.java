/*
 * Drives retries of a ticket refresh that needs no password. A success stamps TicketsMgr's refresh
 * time, resets the shared retry budget maxTries to 10 and hands the tickets to the callback on the
 * UI thread. A failure schedules a delayed TicketsRetryTask until the budget runs out.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.action.LoginListener;

class StWithoutPasswdListener implements LoginListener.ILoginListenerCallback {
    final TicketsMgr.ITicketsCallback callback;
    final TicketsMgr ticketsMgr;

    StWithoutPasswdListener(TicketsMgr ticketsMgr, TicketsMgr.ITicketsCallback callback) {
        this.ticketsMgr = ticketsMgr;
        this.callback = callback;
    }

    @Override
    public void OnGetStWithoutPasswdFinishCallBack(boolean success) {
        if(success) {
            // refresh tickets success
            this.ticketsMgr.lastRefreshTime = KernelUtil.currentTimeMillis();
            this.ticketsMgr.maxTries = 10;
            ThreadMgr.postToUIThread(new TicketsBackTask(this));
        } else {
            // refresh tickets failed
            if(this.ticketsMgr.maxTries > 0) {
                LogUtils.d("loginTicketsMgr", "retry refresh tickets");
                ThreadMgr.postToUIThread(new TicketsRetryTask(this), 1000L);
                --this.ticketsMgr.maxTries;
            } else {
                LogUtils.d("loginTicketsMgr", "retry refresh tickets 10 times, ignore");
                this.ticketsMgr.maxTries = 10;
                ThreadMgr.postToUIThread(new TicketsBackTask(this));
            }

        }
    }
}
