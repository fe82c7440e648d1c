/*
 * Hands one raw push to listeners in two layers. Every push goes out on the generic ev_S2C_Push
 * event, and when a command string is present it is also reported at dispatch position 2,
 * broadcast on the "ev_CSPush." + command key, and passed to vote-or-recommend handling.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.module.audiovideo.courserecommend.VoteAndRecommendViewUtils;
import com.tencent.k12.module.push.tinypush.TinyFullLinkReporter;

import java.util.HashMap;

final class DispatchPushTask implements Runnable {

    final PushMsgData pushMsgData;
    /**
     * May be null. In that case only the generic event is sent.
     */
    final String pushCmd;

    DispatchPushTask(PushMsgData pushMsgData, String pushCmd) {
        this.pushMsgData = pushMsgData;
        this.pushCmd = pushCmd;
    }

    /**
     * The ev_S2C_Push event is always sent. The full-link report, per-command event and vote
     * handling run only when a command is present.
     */
    public void run() {
        EventMgr.getInstance().notify("ev_S2C_Push", pushMsgData);
        if (this.pushCmd != null) {
            HashMap<String, Object> fullLinkMap = new HashMap<>();
            fullLinkMap.put("dispatch_pos", 2);
            TinyFullLinkReporter.reportFullLink("push_dispatch", pushMsgData, fullLinkMap);
            // A command of "12" gives the key "ev_CSPush.12".
            EventMgr.getInstance().notify("ev_CSPush." + this.pushCmd, pushMsgData);
            VoteAndRecommendViewUtils.voteOrRecommendView(this.pushCmd);
        }

    }
}
