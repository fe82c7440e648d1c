/*
 * Dispatches one reliable push message to its listeners. It stamps CSPush's shared dispatch time,
 * sends a full-link report, broadcasts the message data on a per-command event, and runs
 * vote-or-recommend handling. It refreshes the push log in debug builds or when envType is 1002.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.push.PushLogUtils;
import com.tencent.k12.kernel.push.model.PushMsgInfo;
import com.tencent.k12.module.audiovideo.courserecommend.VoteAndRecommendViewUtils;
import com.tencent.k12.module.push.tinypush.TinyFullLinkReporter;

import java.util.HashMap;

final class DispatchMsgTask implements Runnable {


    /**
     * Set once by the constructor. Its cmd and _local_pushInfo are read on every run.
     */
    final PushMsgInfo pushInfo;

    DispatchMsgTask(PushMsgInfo pushInfo) {
        this.pushInfo = pushInfo;
    }

    /**
     * Records the dispatch time before dispatching. _local_pushInfo must be non-null. The command
     * is sent as the event-key suffix, dispatch position 3.
     */
    public void run() {
        // The time is written before any listener runs, so code reading lastDispatchTime during
        // the dispatch already sees this message's time.
        CSPush.lastDispatchTime = System.currentTimeMillis();
        HashMap<String, Object> fullLinkMap = new HashMap<>();
        fullLinkMap.put("dispatch_pos", 3);
        TinyFullLinkReporter.reportFullLink("push_dispatch", this.pushInfo._local_pushInfo.getPushMsgData(), fullLinkMap);
        // For cmd 12 the key is "ev_CSPush.12", and the payload is the same PushMsgData object
        // that was reported above.
        EventMgr.getInstance().notify("ev_CSPush." + this.pushInfo.cmd, this.pushInfo._local_pushInfo.getPushMsgData());
        VoteAndRecommendViewUtils.voteOrRecommendView(this.pushInfo.cmd + "");
        if (BuildDef.debug || (KernelConfig.envType == 1002)) {
            PushLogUtils.refreshLog();
        }
    }
}
