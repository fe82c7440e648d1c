/*
 * First step of the classroom push path. Each batch goes to EduPushManager for deduplication with
 * a new PushDeduplicationListener; DeduplicatedPushTask then handles the result on the UI thread
 * and feeds it to this session.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.kernel.push.model.PushMsgInfo;
import com.tencent.k12.kernel.push.reliablePushNew.EduPushManager;
import com.tencent.k12.kernel.push.reliablePushNew.IPushDispatch;

import java.util.List;

class PushDispatcher implements IPushDispatch
{
    final ClassroomMsgSession session;

    PushDispatcher(ClassroomMsgSession session)
    {
        this.session = session;
    }

    @Override
    public void dispatch(List<PushMsgInfo> itemList)
    {
        EduPushManager.getInstance().deduplicate(itemList, new PushDeduplicationListener(this));
    }
}
