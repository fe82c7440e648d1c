/*
 * When run, it broadcasts ev_qq_refresh_ticket through EventMgr with no payload, so subscribers
 * get only the event name.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.common.event.EventMgr;

/**
    * 刷新ticket任务
    */
   class RefreshTicketTask implements Runnable {
       final LoginListener listener;

       RefreshTicketTask(LoginListener loginListener){
           listener = loginListener;
       }
       @Override
       public void run() {
           EventMgr.getInstance().notify("ev_qq_refresh_ticket", null);
       }
   }
