/*
 * Runs on the UI thread with the pushes that survived deduplication. Each item whose cmd is "187"
 * has its JSON body turned into message packs, and every pack goes to the session's handleMsgCome;
 * the session is reached through the listener's dispatcher. After the loop the chat view is
 * refreshed once, even when no item matched.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.model.PushMsgInfo;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;

import java.util.ArrayList;
import java.util.List;

class DeduplicatedPushTask implements Runnable
{
    final PushDeduplicationListener listener;
    final List                      list;

    DeduplicatedPushTask(PushDeduplicationListener listener,List list)
    {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void run()
    {
        for (PushMsgInfo itemInfo : (List<PushMsgInfo>)list)
        {
            if ("187".equals(String.valueOf(itemInfo.cmd)))
            {
                LogUtils.i("ClassroomMsgSession", "handle " + itemInfo.toString());

                List<MsgItemDef.MsgPack> msgPacks = UtilMsg.transJsonToMsgPack(itemInfo.body);
                List<MsgItemDef.MsgPack> realDispatchMsgPacks = new ArrayList<MsgItemDef.MsgPack>();
                for (MsgItemDef.MsgPack msgPack : msgPacks)
                {
                    // Each pack supplies its own course id and sub-term ids.
                    listener.dispatcher.session.handleMsgCome(msgPack.courseId, msgPack, msgPack.subTermIds, true);
                }
            }
        }
        listener.dispatcher.session.chatViewController.refresh();
    }
}
