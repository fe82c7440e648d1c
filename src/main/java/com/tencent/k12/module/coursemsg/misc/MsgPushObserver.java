/*
 * Decodes pass-through chat pushes into PbCoursePushMsg.MsgBody entries and routes each one, in
 * body order, to the MsgSession the manager holds for the entry's course id. Null entries and
 * entries sent by the current account are skipped. Entries with no matching session are only
 * logged. A null body does nothing, and a body that fails to parse is logged and dropped whole,
 * before any entry is handled.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursepushmsg.PbCoursePushMsg;

class MsgPushObserver extends S2CPassThroughPushObserver
{
    final MsgSessionMgr manager;

    MsgPushObserver(MsgSessionMgr manager, EventObserverHost host, String eventName)
    {
        super(host, eventName);
        this.manager = manager;
    }

    @Override
    protected void onPassThroughPush(int cmdId, byte[] body)
    {
        LogUtils.d("MsgSessionMgr", "chat msg push is coming...");
        PbCoursePushMsg.MsgBody msgBody = new PbCoursePushMsg.MsgBody();
        if (body != null)
        {
            try
            {
                msgBody.mergeFrom(body);
                // An account id that does not parse as a long gives 0, so then only entries whose
                // sender uin is 0 are skipped.
                long uin = Utils.parseLong(AppRunTime.getInstance().getCurrentAccountData().getAccountId(), 0L);
                for (int i = 0; i < msgBody.rpt_msg_entry.size(); i++)
                {
                    PbCoursePushMsg.MsgEntry msgEntry = (PbCoursePushMsg.MsgEntry) msgBody.rpt_msg_entry.get().get(i);
                    if (msgEntry != null)
                    {
                        // The two sequence numbers are only logged; nothing here orders or
                        // deduplicates by them.
                        LogUtils.d("MsgSessionMgr", "push chat msg info seq1 = %d, seq2 = %d", msgEntry.msg_content_head.uint32_div_seq.get(), msgEntry.msg_msg_head.uint32_msg_seq.get());
                        if (msgEntry.msg_msg_head.uint64_from_uin.get() == uin)
                        {// 由自己发出的消息不用处理
                            continue;
                        }
                        // A null result means no session is registered for this course id.
                        final MsgSession session = this.manager.getSession(msgEntry.msg_msg_head.get().uint32_course_id.get());
                        if (session != null)
                        {
                            session.onPushMsg(msgEntry);
                        } else
                        {
                            LogUtils.d("MsgSessionMgr", "获取不到termId为%d的msgSession.", ((PbCoursePushMsg.MsgHead) msgEntry.msg_msg_head.get()).uint32_course_id.get());
                        }
                    }
                }
            } catch (InvalidProtocolBufferMicroException e)
            {
                e.printStackTrace();
                LogUtils.i("MsgSessionMgr", "decode push msg err! msg:187");
            }
        }
    }
}
