/*
 * Handles a class-end server push the same way the class-begin observer handles its push. It
 * decodes the Base64 "msg" entry into a pbPushClassBeginEnd body and, for subcommand 0x02, passes
 * the term, user, video room and operator reason to the base session's onClassEndPush.
 */
package com.tencent.k12.module.audiovideo.session;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbPushClassBeginEnd.pbPushClassBeginEnd;

class ClassEndPushObserver extends CSPush.CSPushObserver {
    private static final String TAG = "EduBaseSession";

    ClassEndPushObserver(EduBaseSession session, EventObserverHost oberverHost) {
        super(oberverHost);
        this.session = session;
    }

    @Override
    public void onPushCome(String customTopic, PushMsgData commonHead) {
        String bizBody = commonHead.get("msg");
        // A null or empty body is logged and dropped before any decoding.
        if (TextUtils.isEmpty(bizBody)) {
            LogUtils.e(TAG, "ClassEnd push, but bizBody is null");
            return;
        }

        byte[] bizBodyBytes = Base64.decode(bizBody, Base64.DEFAULT);
        pbPushClassBeginEnd.MsgBody msgBody = new pbPushClassBeginEnd.MsgBody();
        try {
            // mergeFrom throws InvalidProtocolBufferMicroException on bytes that do not parse. The
            // catch handles it, so a bad push is only logged.
            msgBody.mergeFrom(bizBodyBytes);
            int subCmd = msgBody.uint32_subcmd.get();
            // Only subcommand 0x02 is handled. Its data comes from msg_subcmd0x2_push_classover,
            // and any other subcommand goes to the log below.
            if (subCmd == 0x02) {
                int termID = msgBody.msg_subcmd0x2_push_classover.uint32_term_id.get();
                long uin = msgBody.msg_subcmd0x2_push_classover.uint64_uin.get();
                int videoRoomID = msgBody.msg_subcmd0x2_push_classover.uint32_video_room_id.get();
                int reason = msgBody.msg_subcmd0x2_push_classover.operator_reason.get();

                session.onClassEndPush(termID, uin, videoRoomID, reason);
            } else {
                LogUtils.e(TAG, "ClassEnd push, subCmd not begin. %s", subCmd);
            }
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtils.e(TAG, "ClassEnd push, merge push error!", e);
        }
    }
    EduBaseSession session;
}
