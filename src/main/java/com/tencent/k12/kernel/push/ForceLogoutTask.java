/*
 * Carries one push message and, when run, sends it as the "ev_S2C_Push" event; WnsPush posts it to
 * the UI thread for forcelogout pushes.
 */
package com.tencent.k12.kernel.push;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventMgr;

final class ForceLogoutTask implements Runnable {

    final PushMsgData data;

    ForceLogoutTask(PushMsgData pushMsgData) {
        this.data = pushMsgData;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("ev_S2C_Push", data);
    }
}
