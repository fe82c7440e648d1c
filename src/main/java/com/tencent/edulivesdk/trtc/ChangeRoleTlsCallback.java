/*
 * Finishes a role change once a TLS privilege key request returns. It records whether the new role
 * is the speaker role and tells the TRTC cloud to switch to it. When the request succeeded, it
 * first pushes the fresh key into the controller. The controller's isSpeaker flag is shared state,
 * and it is written here before switchRole is called.
 */
package com.tencent.edulivesdk.trtc;

import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.internal.IWnsProtocol;

/**
 * @brief 获取TLS票据回调
 */
class ChangeRoleTlsCallback implements IWnsProtocol.IGetTRtcTlsPrivilegeKeyCallback {
    final ILiveConfig config;
    final int role;

    final TRtcRoomMultiCtrlImpl ctrl;

    ChangeRoleTlsCallback(TRtcRoomMultiCtrlImpl ctrl, int role, ILiveConfig config) {
        this.ctrl = ctrl;
        this.role = role;
        this.config = config;
    }

    @Override
    public void onComplete(int errCode, String errMsg, IWnsProtocol.TRtcTlsPrivilegeKeyRsp rspData) {
        // 没有获取到TLS票据，不更新票据，直接切换角色
        if(errCode != 0) {
            EduLog.e("EduLive.TRtcRoomMultiCtrlImpl",
                    "changeRole tls code:" + errCode + ",msg:" + errMsg);
            // 20 为主播角色
            ctrl.isSpeaker = role == 20;
            EduLog.w("EduLive.TRtcRoomMultiCtrlImpl", "TRTCSwitchRole:%s isSpeaker:%s", 20, ctrl.isSpeaker);
            // On failure the old key stays in place and the switch still goes ahead, so a failed
            // key request never blocks the role change.
            ctrl.trtcCloud.switchRole(role);
            return;
        }

        if (TextUtils.isEmpty(rspData.privilegeKey)) {
            EduLog.w("EduLive.TRtcRoomMultiCtrlImpl", "changeRole getTls privilegeKey is empty");
        }

        // 更新私钥票据
        EduLog.i("EduLive.TRtcRoomMultiCtrlImpl", "getTlsBeforeChangeRole : oldPrivateMapKey = %s, updatePrivateMapKey = %s",
                config.getPrivilegeKey(), rspData.privilegeKey);
        // This runs even when the key is empty, and the warning above is the only sign of it.
        // isSpeaker is set only after the key update.
        ctrl.updatePrivateMapKey(rspData.privilegeKey);
        ctrl.isSpeaker = role == 20;
        EduLog.w("EduLive.TRtcRoomMultiCtrlImpl", "TRTCSwitchRole:%s isSpeaker:%s", 20, ctrl.isSpeaker);
        ctrl.trtcCloud.switchRole(role);
    }
}
