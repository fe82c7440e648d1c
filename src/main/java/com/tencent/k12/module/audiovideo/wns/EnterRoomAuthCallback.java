/*
 * Turns an enter-room auth response into the SDK's TRtc privilege-key result, or schedules another
 * attempt when the request fails. onSucc rejects a non-zero header code. Otherwise it copies the
 * signature, app id, teacher and room fields, and picks room ids and encrypted keys depending on
 * whether a positive teacherRoomId was given at construction. It then logs a summary and
 * broadcasts ev_tls_result before handing the result to the caller. onError reads the adapter's
 * authRetryCounts entry for reqSeq and posts a RetryEnterRoomAuthTask built from this callback
 * until that count reaches 2.
 */
package com.tencent.k12.module.audiovideo.wns;

import com.tencent.com.tencent.pbeduauthcenter.PbEduAuthCenter;
import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.internal.IWnsProtocol;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.kernel.KernelConfig;

/**
 * EnterRoomAuthRsp callback
 */

class EnterRoomAuthCallback implements Callback<PbEduAuthCenter.EnterRoomAuthRsp> {

    final WnsProtocolAdapter wnsAdapter;
    final IWnsProtocol.IGetTRtcTlsPrivilegeKeyCallback callback;
    /**
     * A positive teacherRoomId selects the group-room branch in onSucc. reqSeq is the key of this
     * request's retry count in the adapter.
     */
    final int teacherRoomId;
    final int reqSeq;
    final int sdkAppId;
    final long courseId;
    final int termId;
    final long lessonId;
    final String dataNick;
    final long privilegeMap;

    EnterRoomAuthCallback(WnsProtocolAdapter wnsAdapter,
                          IWnsProtocol.IGetTRtcTlsPrivilegeKeyCallback callback,
                          int teacherRoomId,
                          int seq, int sdkAppId,
                          long courseId, int termId, long lessonId, String dataNick, long privilegeMap) {
        this.wnsAdapter = wnsAdapter;
        this.callback = callback;
        this.teacherRoomId = teacherRoomId;
        this.reqSeq = seq;
        this.sdkAppId = sdkAppId;
        this.courseId = courseId;
        this.termId = termId;
        this.lessonId = lessonId;
        this.dataNick = dataNick;
        this.privilegeMap = privilegeMap;

    }

    @Override
    public void onSucc(PbEduAuthCenter.EnterRoomAuthRsp enterRoomAuthRsp) {
        // A server-side refusal arrives through onSucc with a non-zero header code. It is passed
        // on as the error code with the header message and no result, and no retry is scheduled.
        if (enterRoomAuthRsp.header.code.get() != 0) {
            EduLog.e("EduLive.WnsProtocolAdapter", "getTlsPrivilegeKey : code = %d , msg = %s, ext_msg = %s",
                    enterRoomAuthRsp.header.code.get(), enterRoomAuthRsp.header.msg.get(), enterRoomAuthRsp.header.ext_msg.get());
            callback.onComplete(enterRoomAuthRsp.header.code.get(), enterRoomAuthRsp.header.msg.get(), null);
            return;
        }
        IWnsProtocol.TRtcTlsPrivilegeKeyRsp rsp = new IWnsProtocol.TRtcTlsPrivilegeKeyRsp();
        rsp.type = enterRoomAuthRsp.user_sign.sdk_type.get();
        rsp.roleType = enterRoomAuthRsp.user_sign.role_type.get();
        rsp.userSig = enterRoomAuthRsp.user_sign.sign.get().toStringUtf8();
        rsp.authBits = enterRoomAuthRsp.user_sign.privilege_map.get();
        rsp.sdkAppId = enterRoomAuthRsp.user_sign.sdk_appid.get();
        // When the server leaves sdk_appid at 0, a built-in default replaces it. Type 1 picks one
        // of two ids depending on whether KernelConfig.DebugConfig.sdkEnv is 0, type 2 gets a
        // third id, and any other type keeps 0.
        if (enterRoomAuthRsp.user_sign.sdk_appid.get() == 0) {
            if (rsp.type == 1) {
                if (KernelConfig.DebugConfig.sdkEnv == 0) {
                    rsp.sdkAppId = 1400078915;
                } else {
                    rsp.sdkAppId = 1400152126;
                }
            } else if (rsp.type == 2) {
                rsp.sdkAppId = 1400438201;
            }
            EduLog.i("EduLive.WnsProtocolAdapter", "getTlsPrivilegeKey : enterRoomAuthRsp.user_sign.sdk_appid is 0, set default sdk appId  %d", rsp.sdkAppId);
        }
        rsp.useSpeedOut = enterRoomAuthRsp.ext_info.use_speedout.get();
        rsp.teacherUin = enterRoomAuthRsp.live_info.tea_info.uin.get();
        rsp.teacherTinyId = enterRoomAuthRsp.live_info.tea_info.tiny_id.get();

        // 房间类型，值为1时表示为小班
        rsp.roomType = enterRoomAuthRsp.live_info.room_info.room_type.get();
        rsp.mainStreamId = enterRoomAuthRsp.live_info.room_info.stream_id_main.get();
        rsp.auxStreamId = enterRoomAuthRsp.live_info.room_info.stream_id_aux.get();
        // roomMode is read only for roomType 1; for other room types it keeps the value
        // TRtcTlsPrivilegeKeyRsp starts with.
        if (rsp.roomType == 1) {
            // 直播类型，1表示用户身份为辅导老师身份，其他为主讲老师身份
            rsp.roomMode = enterRoomAuthRsp.live_info.live_mode.get();
        }

        String reportStr = "";
        // With a positive teacherRoomId, the group room id comes from group_room_info, falling
        // back to teacherRoomId when that id is 0 (for example, teacherRoomId 5 with a group
        // room_id of 0 gives groupVideoRoomId 5). In that branch keyBytes and teacherPrivilegeKey
        // come from the group room's encrypted map, while privilegeKey comes from the user's own
        // map. Without a teacherRoomId, all three come from the user's encrypted map.
        if (teacherRoomId > 0) {

            if (enterRoomAuthRsp.live_info.group_room_info.room_id.get() != 0) {
                rsp.groupVideoRoomId = (int) enterRoomAuthRsp.live_info.group_room_info.room_id.get();
            } else {
                rsp.groupVideoRoomId = teacherRoomId;
            }
            rsp.teacherVideoRoomId = (int) enterRoomAuthRsp.live_info.room_info.room_id.get();
            rsp.keyBytes = enterRoomAuthRsp.live_info.group_room_info.privilege_map_encrypt.get().toByteArray();
            rsp.privilegeKey = enterRoomAuthRsp.user_sign.privilege_map_encrypt.get().toStringUtf8();
            rsp.teacherPrivilegeKey = enterRoomAuthRsp.live_info.group_room_info.privilege_map_encrypt.get().toStringUtf8();
            reportStr = String.format("六人小班模式, teacherVideoRoomId:%s, groupRoomId:%s, ", rsp.teacherVideoRoomId, rsp.groupVideoRoomId);
        } else {
            rsp.keyBytes = enterRoomAuthRsp.user_sign.privilege_map_encrypt.get().toByteArray();
            rsp.teacherPrivilegeKey = enterRoomAuthRsp.user_sign.privilege_map_encrypt.get().toStringUtf8();
            rsp.privilegeKey = enterRoomAuthRsp.user_sign.privilege_map_encrypt.get().toStringUtf8();
            rsp.teacherVideoRoomId = (int) enterRoomAuthRsp.live_info.room_info.room_id.get();

        }

        // For roomType 0 the report says large class. Otherwise roomMode 1 is reported as
        // tutor-led and any other value as lecturer-led.
        reportStr = reportStr + (rsp.roomType == 0 ? "大班模式" : (rsp.roomMode == 1 ? "小班直播，辅导上课" : "小班直播，主讲上课"));
        reportStr = reportStr + ",roomId:" + rsp.teacherVideoRoomId + ",uin:" + rsp.teacherUin + ",tinyId:" + rsp.teacherTinyId;
        EduLog.e("EduLive.WnsProtocolAdapter", reportStr);
        // The event carries true only when roomType is 1 and roomMode is 1.
        EventMgr.getInstance().notify("ev_tls_result", (rsp.roomType != 1 || rsp.roomMode != 1) ? false: true);
        if (BuildDef.debug || KernelConfig.env == 1002) {
            ToastUtil.showToast(reportStr);
        }
        EduLog.i("EduLive.WnsProtocolAdapter", "getTlsPrivilegeKey : " + rsp.toString());
        callback.onComplete(0, null, rsp);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Retry counts live in the adapter keyed by reqSeq, so all attempts for one request share
        // one budget. A stored count of 0 or 1 is incremented and a retry is posted to the UI
        // thread 500 ms later. At 2 the error goes to the caller, so starting from 0 a request
        // gets two retries before it fails.
        Integer retryCount = wnsAdapter.authRetryCounts.get(reqSeq);
        EduLog.e("EduLive.WnsProtocolAdapter", "reqAuthError, reqSeq:%s, retryCount:%s, errorCode:%s errorMsg:%s", reqSeq, retryCount, errCode, errMsg);
        if (retryCount < 2) {
            retryCount++;
            wnsAdapter.authRetryCounts.put(reqSeq, retryCount);
            RetryEnterRoomAuthTask task = new RetryEnterRoomAuthTask(this);
            ThreadMgr.postToUIThread(task, 500);
        } else {
            callback.onComplete(errCode, errMsg, null);
        }
    }
}
