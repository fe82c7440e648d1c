/*
 * Receives the auth key result for a role change and decides how the change is sent. On failure it
 * falls back to a plain role change; on success it builds role info carrying the returned auth
 * bits and key bytes and sends that through the owner.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.internal.IWnsProtocol;

class RoleTlsKeyCallback implements IWnsProtocol.IGetTRtcTlsPrivilegeKeyCallback {
    final RoomMultiCtrlImpl owner;
    final String role;
    final IEduLive.IAVCallback callback;

    RoleTlsKeyCallback(RoomMultiCtrlImpl owner, String role, IEduLive.IAVCallback callback) {
        this.owner = owner;
        this.role = role;
        this.callback = callback;
    }

    @Override
    public void onComplete(int code, String msg, IWnsProtocol.TRtcTlsPrivilegeKeyRsp keyRsp) {
        // Any nonzero code takes the fallback, so the role change is still attempted without auth
        // data.
        if (0 != code) {   // 获取失败
            EduLog.i("EduLive.RoomMultiCtrlImpl", "changeRole fail tls code:" + code + ",msg:" + msg);
            owner.changeRole(role, callback);
            return;
        }

        if (keyRsp.keyBytes != null) {
            EduLog.i("EduLive.RoomMultiCtrlImpl", "authBits: %s authBuffer.length %s", keyRsp.authBits, keyRsp.keyBytes.length);
        }

        // keyRsp is dereferenced here, so a zero code needs a non-null response.
        AVRoomMulti.AVChangeRoleInfo.Builder builder = new AVRoomMulti.AVChangeRoleInfo.Builder(role);
        builder.auth(keyRsp.authBits, keyRsp.keyBytes);
        AVRoomMulti.AVChangeRoleInfo roleInfo = new AVRoomMulti.AVChangeRoleInfo(builder);
        owner.changeRoleWithInfo(role, roleInfo, callback);
    }
}
