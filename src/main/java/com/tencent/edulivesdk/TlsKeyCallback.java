/*
 * Handles the WNS reply to the privilege key request made when a session starts. A nonzero error
 * code or a missing response fails the init callback, and a nonzero code first reports the enter
 * request. On success it sends the teacher info to the app listener and copies keys, ids, stream
 * ids and room settings from the response into the config. It then gives the config to the live
 * implementation and starts component init with the same callback, so SessionInitCallback decides
 * whether the room is created.
 */
package com.tencent.edulivesdk;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.av.ErrorModule;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.IWnsProtocol;

class TlsKeyCallback implements IWnsProtocol.IGetTRtcTlsPrivilegeKeyCallback {

    final EduLiveManager manager;
    final ILiveConfig config;
    final IEduLive.IEduLiveInitCallback callback;

    TlsKeyCallback(EduLiveManager manager, ILiveConfig config, IEduLive.IEduLiveInitCallback callback) {
        this.manager = manager;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onComplete(int errCode, String errMsg, IWnsProtocol.TRtcTlsPrivilegeKeyRsp tlsPrivilegeKeyRsp) {
        if (errCode != 0) {
            manager.reportEnterRequest(config);

            EduLog.e("EduLive.Manager", "getTlsPrivilegeKey--onError:" + errCode + " message:" + errMsg);
            callback.onError(ErrorModule.GetTlsPrivilegeKey, errCode, errMsg);
            return;
        }
        EduLog.w("EduLive.Manager", "getTlsPrivilegeKey--onComplete---");
        if (tlsPrivilegeKeyRsp == null) {
            EduLog.e("EduLive.Manager", "code = 0, but tlsPrivilegeKeyRsp = null");
            // The server reported success, so -1 is used as the error code, and the message from
            // that reply is passed on.
            callback.onError(ErrorModule.GetTlsPrivilegeKey, -1, errMsg);
            return;
        }
        EduLog.w("EduLive.Manager", "getTlsPrivilegeKey : " + tlsPrivilegeKeyRsp.toString());
        EduLiveEvent.TeacherInfo teacherInfo = new EduLiveEvent.TeacherInfo(tlsPrivilegeKeyRsp.teacherUin);
        if (manager.mEduLiveListener != null) {
            manager.mEduLiveListener.notifyEvent(IEduLiveEvent.EvtType.TEACHER_INFO, teacherInfo);
        } else {
            EduLog.w("EduLive.Manager", "initLiveConfig : mEduLiveListener is null, return");
        }

        // The response type is set on the impl and then stored in the config, so both hold the
        // same live type.
        manager.mEduLive.setLiveType(tlsPrivilegeKeyRsp.type);

        // TLS相关
        config.setType(tlsPrivilegeKeyRsp.type);
        config.setAuthBits(tlsPrivilegeKeyRsp.authBits);
        config.setAuthBuffer(tlsPrivilegeKeyRsp.keyBytes);
        config.setTeacherTinyId(tlsPrivilegeKeyRsp.teacherTinyId);
        config.setTeacherUin(String.valueOf(tlsPrivilegeKeyRsp.teacherUin));
        config.setTeacherIdentity(tlsPrivilegeKeyRsp.teacherUin);
        config.setUseSpeedOut(tlsPrivilegeKeyRsp.useSpeedOut);

        config.setUserSig(tlsPrivilegeKeyRsp.userSig);
        config.setPrivilegeKey(tlsPrivilegeKeyRsp.privilegeKey);
        config.setTeacherPrivilegeKey(tlsPrivilegeKeyRsp.teacherPrivilegeKey);
        config.setTeacherVideoRoomId(tlsPrivilegeKeyRsp.teacherVideoRoomId);
        config.setGroupRoomID(tlsPrivilegeKeyRsp.groupVideoRoomId);
        config.setRoomMode(tlsPrivilegeKeyRsp.roomMode);
        config.setRoomType(tlsPrivilegeKeyRsp.roomType);

        config.setMainStreamId(tlsPrivilegeKeyRsp.mainStreamId);
        config.setAuxStreamId(tlsPrivilegeKeyRsp.auxStreamId);

        // Only a positive sdkAppId replaces the app id already in the config; 0 or a negative
        // value keeps the caller's value.
        if(tlsPrivilegeKeyRsp.sdkAppId > 0){
            config.setTXCloudAppId(tlsPrivilegeKeyRsp.sdkAppId);
        }

        // Reported only after every field is copied, so the report sees the filled config.
        manager.reportEnterRequest(config);
        manager.mEduLive.setLiveConfig(config);

        // 各个组件进行初始化
        manager.mEduLive.initEduContext(callback);
    }
}
