/*
 * Delivers one reliable push to its listeners. It reports a full-link "push_dispatch" record,
 * broadcasts the message data on an event key built from the command, runs vote-or-recommend
 * handling for that command, and refreshes the push log in debug builds or when envType is 1002.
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

/**
 * Holds one message and dispatches it once on run.
 */
final class ContinueDispatchTask implements Runnable {

    final PushMsgInfo pushInfo;

    ContinueDispatchTask(PushMsgInfo pushInfo) {
        this.pushInfo = pushInfo;
    }

    /**
     * Same dispatch as DispatchMsgTask, but at position 4 and without updating
     * lastDispatchTime.
     */
    @Override
    public void run() {
        HashMap<String, Object> fullLinkMap = new HashMap<>();
        fullLinkMap.put("dispatch_pos", 4);
        // _local_pushInfo must be non-null, because its message data is read here and again for
        // the event.
        TinyFullLinkReporter.reportFullLink("push_dispatch", pushInfo._local_pushInfo.getPushMsgData(), fullLinkMap);
        // The key is the prefix plus the command, so cmd 12 gives "ev_CSPush.12".
        EventMgr.getInstance().notify("ev_CSPush." + pushInfo.cmd, pushInfo._local_pushInfo.getPushMsgData());
        // Appending "" turns cmd into the String that the view utility takes.
        VoteAndRecommendViewUtils.voteOrRecommendView(pushInfo.cmd + "");
        if (BuildDef.debug || (KernelConfig.envType == 1002)) {
            PushLogUtils.refreshLog();
        }
    }
}
