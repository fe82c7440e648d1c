/*
 * Handles the reply to the TLS privilege key request made by verifySwitchRoom. A failed request is
 * retried through the controller on the same terms as a failed switch, or reported with an error
 * dialog once retries run out. A reply with room id 0, or one naming the room already open on a
 * first attempt, ends the switch or starts a queued one. Otherwise the reply's room, key and
 * teacher fields are copied into the controller's live option, the switch callback gets the new
 * room ids, and the subclass's applyRoomSwitch takes over.
 */
package com.tencent.k12.module.audiovideo.subclass;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.internal.IWnsProtocol;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.module.audiovideo.session.LiveWarning;

class TlsPrivilegeKeyCallback implements IWnsProtocol.IGetTRtcTlsPrivilegeKeyCallback {
    final BaseLiveSubClassController controller;

    TlsPrivilegeKeyCallback(BaseLiveSubClassController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(int code, String errMsg, IWnsProtocol.TRtcTlsPrivilegeKeyRsp trtcTlsPrivilegeKeyRsp) {
        if (code != 0) {
            EduLog.e("EduLive.BaseLiveSubClassController", "切换房间失败，getTlsPrivilegeKey fail code:" + code);
            // The 3 here matches maxRetryTimes: at most three retries, unless a queued request
            // resets the count to 0 and retries again.
            if (controller.hasNextSwitchRequest || controller.retryTimes < 3) {
                controller.retryTimes = !controller.hasNextSwitchRequest ? controller.retryTimes + 1 : 0;
                controller.scheduleRetry();
            } else {
                String msg = "切换直播间失败，请退出重试(013-" + code + ")";
                // reportSwitchResult clears switchingRoom and retryTimes before the dialog is
                // shown.
                controller.reportSwitchResult("tls", code, msg);
                LiveWarning.showDialog(controller.context, msg);
            }
            return;
        }

        EduLog.w("EduLive.BaseLiveSubClassController", "isTRTCRoom : " + (trtcTlsPrivilegeKeyRsp.type == 2));
        EduLog.i("EduLive.BaseLiveSubClassController", "switch room oldRoomId:" + controller.liveOption.getTeacherVideoRoomId()
                + ",newRoomId:" + trtcTlsPrivilegeKeyRsp.teacherVideoRoomId + ",authBits:" + trtcTlsPrivilegeKeyRsp.authBits + ",authBuf:"
                + trtcTlsPrivilegeKeyRsp.keyBytes.toString());

        // Because && binds tighter than ||, this reads as roomId == 0 || (same room && retryTimes
        // == 0). On a retry a matching id still goes ahead: with current room 100, reply 100 and
        // retryTimes 1, the switch is applied.
        if (trtcTlsPrivilegeKeyRsp.teacherVideoRoomId == 0
                || controller.liveOption.getTeacherVideoRoomId() == trtcTlsPrivilegeKeyRsp.teacherVideoRoomId
                && controller.retryTimes == 0) {
            EduLog.i("EduLive.BaseLiveSubClassController", "switch room the same roomId:" + trtcTlsPrivilegeKeyRsp.teacherVideoRoomId);
            if (BuildDef.debug || KernelConfig.envType == 1002) {
                ToastUtil.showToast("房间号异常或相同，不需要切换：" + trtcTlsPrivilegeKeyRsp.teacherVideoRoomId);
            }
            // A queued request runs at once; otherwise the switch ends here without calling
            // applyRoomSwitch.
            if (controller.hasNextSwitchRequest) {
                controller.retryTimes = 0;
                controller.retrySwitchRoom();
            } else {
                controller.switchingRoom = false;
            }
            return;
        }

        if (BuildDef.debug || KernelConfig.envType == 1002) {
            ToastUtil.showToast("切换房间：" + trtcTlsPrivilegeKeyRsp.teacherVideoRoomId);
        }

        // The option is filled before applyRoomSwitch, since the SDK path passes this same option
        // to IEduLive. The teacher uin is stored both as a string and as the raw identity.
        controller.liveOption.setAuthBits(trtcTlsPrivilegeKeyRsp.authBits);
        controller.liveOption.setAuthBuffer(trtcTlsPrivilegeKeyRsp.keyBytes);
        controller.liveOption.setTeacherUin(String.valueOf(trtcTlsPrivilegeKeyRsp.teacherUin));
        controller.liveOption.setTeacherTinyId(trtcTlsPrivilegeKeyRsp.teacherTinyId);
        controller.liveOption.setTeacherIdentity(trtcTlsPrivilegeKeyRsp.teacherUin);
        controller.liveOption.setRoomType(trtcTlsPrivilegeKeyRsp.roomType);
        controller.liveOption.setRoomMode(trtcTlsPrivilegeKeyRsp.roomMode);
        controller.liveOption.setTeacherVideoRoomId(trtcTlsPrivilegeKeyRsp.teacherVideoRoomId);
        controller.liveOption.setGroupRoomID(trtcTlsPrivilegeKeyRsp.groupVideoRoomId);
        controller.liveOption.setTeacherPrivilegeKey(trtcTlsPrivilegeKeyRsp.teacherPrivilegeKey);
        controller.liveOption.setPrivilegeKey(trtcTlsPrivilegeKeyRsp.privilegeKey);
        controller.liveOption.setUserSig(trtcTlsPrivilegeKeyRsp.userSig);
        controller.liveOption.setMainStreamId(trtcTlsPrivilegeKeyRsp.mainStreamId);

        // switchCallback is the one given to the most recent switchRoom call.
        controller.switchCallback.onResult(trtcTlsPrivilegeKeyRsp.teacherVideoRoomId, trtcTlsPrivilegeKeyRsp.groupVideoRoomId);
        controller.applyRoomSwitch(trtcTlsPrivilegeKeyRsp);
    }
}
