/*
 * A delayed task subscribes the handler's one shared observer to both login and logout events, and
 * the observer tells them apart by event key.
 */
package com.tencent.k12.kernel.component;

import com.tencent.k12.common.event.EventMgr;

class AccountListenerRegistrar implements Runnable {

    final AccountInfoHandler handler;

    AccountListenerRegistrar(AccountInfoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        EventMgr.getInstance().addEventObserver("ev_Login", handler.eventObserver);
        EventMgr.getInstance().addEventObserver("ev_Loginout", handler.eventObserver);
    }
}
