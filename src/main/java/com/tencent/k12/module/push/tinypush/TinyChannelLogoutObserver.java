/*
 * On a logout event, tells TicketsMgr about the logout, then opens an anonymous connection on the
 * shared service with an empty payload. Both steps are skipped when isEnableWns() is false. Only
 * the connection step is skipped when TinyChannelMgr.service has not been set yet.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.TicketsMgr;
import com.tencent.k12.kernel.login2.K12Channel;

class TinyChannelLogoutObserver extends EventObserver {
    final TinyChannelMgr manager;

    TinyChannelLogoutObserver(TinyChannelMgr tinyChannelMgr, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.manager = tinyChannelMgr;
    }

    @Override
    public void onEvent(String key, Object arg) {

        if (!K12Channel.isEnableWns()) {
            return;
        }
        TicketsMgr.getInstance().onLogout();

        if (TinyChannelMgr.service == null) { // 不存在
            LogUtils.d("TinyPushMgr", "on logout, mService is null");
            return;
        }
        // The reply goes to AnonymousConnListener, which only logs it.
        TinyChannelMgr.service.anonymousConn("".getBytes(), new AnonymousConnListener(this));
    }
}
