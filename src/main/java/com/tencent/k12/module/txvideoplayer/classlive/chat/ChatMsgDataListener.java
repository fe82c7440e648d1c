/*
 * Filters incoming course push messages before ChatMsgHelper sees them. It drops null data, group
 * live room messages, messages for another course, and messages whose sub-term list leaves out
 * teacherId. Each dispatch task shown here passes the current video's term id as teacherId. An
 * accepted entry is handled at once, or 5 s later through DelayedMsgComeTask while started is set.
 * Data with no entry only updates lastPushTime and scrolls to it.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.pbcoursepushmsg.PbCoursePushMsg;

class ChatMsgDataListener implements ChatAnnexController.IMsgDataListener {
    final ChatMsgHelper chatMsgHelper;

    ChatMsgDataListener(ChatMsgHelper helper) {
        chatMsgHelper = helper;
    }

    @Override
    public void onMsgCome(int courseId, int teacherId, ChatAnnexController.MsgData msgData) {
        if (msgData == null) {
            return;
        }

        if (chatMsgHelper.isGroupLiveRoomMsg(msgData)) {
            return;
        }

        boolean isDebug = BuildDef.debug;
        // If courseId is 0, or the entry has no head, nothing is handled. Only data without an
        // entry can still reach the else-if branch.
        if (courseId != 0 && msgData.entry != null && msgData.entry.msg_msg_head.has()) {
            if (courseId != ((PbCoursePushMsg.MsgHead) msgData.entry.msg_msg_head.get()).uint32_course_id.get()) {
                return;
            }

            chatMsgHelper.courseId = ((PbCoursePushMsg.MsgHead) msgData.entry.msg_msg_head.get()).uint32_course_id.get();

            // The sub-term list counts as empty when it is null, has size 0, or holds a single 0.
            // An empty list lets the message through whatever teacherId is.
            final boolean isRptSubTermidEmpty = ((PbCoursePushMsg.MsgHead) msgData.entry.msg_msg_head.get()).rpt_sub_termid.get() == null
                    || ((PbCoursePushMsg.MsgHead) msgData.entry.msg_msg_head.get()).rpt_sub_termid.get().size() == 0
                    || (((PbCoursePushMsg.MsgHead) msgData.entry.msg_msg_head.get()).rpt_sub_termid.get().size() == 1
                    && ((PbCoursePushMsg.MsgHead) msgData.entry.msg_msg_head.get()).rpt_sub_termid.get(0).intValue() == 0);

            // For example, a list of [101, 102] with teacherId 103 drops the message, while
            // teacherId 0 lets any list through.
            if (!isRptSubTermidEmpty && teacherId != 0
                    && ((PbCoursePushMsg.MsgHead) msgData.entry.msg_msg_head.get()).rpt_sub_termid.get() != null
                    && !((PbCoursePushMsg.MsgHead) msgData.entry.msg_msg_head.get()).rpt_sub_termid.get().contains(teacherId)) {
                return;
            }

            chatMsgHelper.hideHelloView();
            PbCoursePushMsg.MsgEntry msgEntry = msgData.entry;

            // Defer while the user is interacting with the chat list.
            if (chatMsgHelper.started) {
                ThreadMgr.getInstance().getUIThreadHandler().postDelayed(
                        new DelayedMsgComeTask(this, msgEntry, msgData), 5000L);
            } else {
                chatMsgHelper.handleMsgEntry(msgEntry, msgData.type, msgData.timeStamp);
            }
        } else if (msgData.entry == null && msgData.timeStamp != -1) {
            // EmptyMsgDispatchTask and SingleAnnexEmptyMsgTask build exactly this shape, a null
            // entry with timestamp 0.
            chatMsgHelper.lastPushTime = msgData.timeStamp;
            chatMsgHelper.scrollToTime(chatMsgHelper.lastPushTime);
        }
    }
}
