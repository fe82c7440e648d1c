/*
 * Push observer that closes the introduce tips for every push it receives, ignoring cmd and data,
 * by posting a CloseTipsTask so that closeTips runs on the UI thread.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

/**
 * 推送事件回调
 */

class TipsPushObserver extends CSPush.CSPushObserver {
    final IntroduceTipsCenter mIntroduceTipsCenter;

    TipsPushObserver(IntroduceTipsCenter introduceTipsCenter, EventObserverHost host) {
        super(host);
        mIntroduceTipsCenter = introduceTipsCenter;
    }

    @Override
    public void onPushCome(String cmd, PushMsgData dataObj) {
        ThreadMgr.postToUIThread(new CloseTipsTask(this));
    }
}
