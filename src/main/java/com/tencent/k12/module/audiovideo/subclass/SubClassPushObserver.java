/*
 * Listens for cmd "25" pushes and decodes the Base64 "msg" field into a
 * VideoRoomManagerPushMsgBody. When subcmd is 2, it logs the room status change and calls the
 * controller's notifySwitchRoom. Other subcmds, empty messages and protobuf parse failures end
 * after logging, and no switch is signalled for them.
 */
package com.tencent.k12.module.audiovideo.subclass;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbvideoroommanager.PbVideoRoomManager;

class SubClassPushObserver extends CSPush.CSPushObserver {
    final BaseLiveSubClassController controller;

    SubClassPushObserver(BaseLiveSubClassController controller, EventObserverHost eventHost) {
        super(eventHost);
        this.controller = controller;
    }

    @Override
    public void onPushCome(String cmd, PushMsgData pushMsgData) {
        // Guards against null data and against any other cmd delivered to this observer.
        if (pushMsgData == null || !"25".equals(cmd)) {
            return;
        }

        String pbDataStr = pushMsgData.get("msg");
        if (!TextUtils.isEmpty(pbDataStr)) {
            byte[] pbBuf = Base64.decode(pbDataStr, Base64.DEFAULT);
            PbVideoRoomManager.VideoRoomManagerPushMsgBody pushMsgBody = new PbVideoRoomManager.VideoRoomManagerPushMsgBody();
            try {
                pushMsgBody.mergeFrom(pbBuf);
                int subCmd = pushMsgBody.subcmd.get();
                EduLog.w("EduLive.BaseLiveSubClassController", "sub class switch subcmd:" + subCmd);

                PbVideoRoomManager.VideoRoomChangeStatusMsg changeStatusMsg = null;
                // Only subcmd 2 yields a status message; for every other value changeStatusMsg
                // stays null and the method returns.
                if (subCmd == 2) {
                    changeStatusMsg = pushMsgBody.subcmd_0x2_push_change_video_room_status_to_stu.get().change_status_msg.get();
                }

                if (changeStatusMsg == null) {
                    EduLog.w("EduLive.BaseLiveSubClassController", "VideoRoomChangeStatusMsg =NULL");
                    return;
                }

                EduLog.w("EduLive.BaseLiveSubClassController", "subclass switch room.termId:" + changeStatusMsg.term_id.get()
                        + ",changeTime:" + changeStatusMsg.change_time.get()
                        + ",roomMode:" + changeStatusMsg.room_mode.get());
                // The push's term, time and mode are only logged; the new room id comes later from
                // the TLS key reply.
                controller.notifySwitchRoom();
            } catch (InvalidProtocolBufferMicroException e) {
                EduLog.w("EduLive.BaseLiveSubClassController", "sub push pb parse exception");
                EduLog.e("EduLive.BaseLiveSubClassController", e.toString());
            }
        }
    }
}
