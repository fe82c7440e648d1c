/*
 * Runnable that, when run, notifies EventMgr listeners of "ev_msg_web" with the message id given
 * at construction; it does no work beyond that single notify call.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import com.tencent.k12.common.event.EventMgr;

class MsgWebNotifier implements Runnable{
    final PersonalCenterPlugin plugin;
    final long msgId;

    MsgWebNotifier(PersonalCenterPlugin plugin, long msgId) {
        this.plugin = plugin;
        this.msgId = msgId;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("ev_msg_web", msgId);
    }
}
