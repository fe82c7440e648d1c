/*
 * Receives the pushes left after EduPushManager deduplication and posts them to the UI thread as a
 * DeduplicatedPushTask, which reaches the session through this listener's dispatcher. An empty
 * list posts nothing, so no chat refresh happens either.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.push.model.PushMsgInfo;
import com.tencent.k12.kernel.push.reliablePushNew.PushDeduplicationCallback;

import java.util.List;

class PushDeduplicationListener implements PushDeduplicationCallback
{
    final PushDispatcher dispatcher;

    PushDeduplicationListener(PushDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void onDeduplicated(List<PushMsgInfo> list)
    {
        if (list.isEmpty())
        {
            return;
        }
        ThreadMgr.postToUIThread(new DeduplicatedPushTask(this, list));
    }
}
