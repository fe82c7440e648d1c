/*
 * Handles a class-begin server push. It reads the Base64 text under the "msg" key, parses it as a
 * pbPushClassBeginEnd message body, and passes the term, user, video room and class time to the
 * base session's onClassBeginPush. An empty body, a different subcommand or a parse failure is
 * logged, and the session is not called.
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

class ClassBeginPushObserver extends CSPush.CSPushObserver {
    private static final String TAG = "EduBaseSession";

    ClassBeginPushObserver(EduBaseSession session, EventObserverHost oberverHost) {
        super(oberverHost);
        this.session = session;
    }

    @Override
    public void onPushCome(String customTopic, PushMsgData commonHead) {
        String bizBody = commonHead.get("msg");
        // TextUtils.isEmpty is true for both null and "", so a missing "msg" entry also stops
        // here.
        if (TextUtils.isEmpty(bizBody)) {
            LogUtils.e(TAG, "ClassBegin push, but bizBody is null");
            return;
        }

        // Base64.decode throws IllegalArgumentException on bad input, and the catch below does not
        // handle that exception.
        byte[] bizBodyBytes = Base64.decode(bizBody, Base64.DEFAULT);
        pbPushClassBeginEnd.MsgBody msgBody = new pbPushClassBeginEnd.MsgBody();
        try {
            msgBody.mergeFrom(bizBodyBytes);
            int subCmd = msgBody.uint32_subcmd.get();
            // Subcommand 0x01 is the case whose fields are read from
            // msg_subcmd0x1_push_attendclass; any other value only reaches the log in the else
            // branch.
            if (subCmd == 0x01) {
                int termID = msgBody.msg_subcmd0x1_push_attendclass.uint32_term_id.get();
                long uin = msgBody.msg_subcmd0x1_push_attendclass.uint64_uin.get();
                int videoRoomID = msgBody.msg_subcmd0x1_push_attendclass.uint32_video_room_id.get();
                int classTime = msgBody.msg_subcmd0x1_push_attendclass.uint32_class_time.get();
                int timeout = msgBody.msg_subcmd0x1_push_attendclass.uint32_timeout.get();

                session.onClassBeginPush(termID, uin, videoRoomID, classTime);
            } else {
                LogUtils.e(TAG, "ClassBegin push, subCmd not begin. %s", subCmd);
            }
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtils.e(TAG, "ClassBegin push, merge push error!", e);
        }
    }
    EduBaseSession session;
}
