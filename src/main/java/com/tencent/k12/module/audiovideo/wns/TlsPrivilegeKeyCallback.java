/*
 * Converts a cloud-proxy TLS privilege response into the SDK's TlsPrivilegeKeyRsp and hands it to
 * the wrapped callback. A non-zero int32_err_code inside a delivered response is reported as an
 * error. Otherwise the identity, signature and room fields are copied, and the encrypted key is
 * taken from the group room when a positive groupRoomId was supplied. A summary is then logged,
 * broadcast as ev_tls_result, and toasted in debug builds or when KernelConfig.env is 1002.
 * Transport errors are forwarded unchanged, with no retry.
 */
package com.tencent.k12.module.audiovideo.wns;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.internal.IWnsProtocol;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.pbtxcloudproxy.PbTxCloudProxy;

/**
 * 包装IGetTlsPrivilegeKeyCallback
 */
class TlsPrivilegeKeyCallback implements Callback<PbTxCloudProxy.TxcloudGetTlsPrivilegeRsp> {

    final WnsProtocolAdapter wnsAdapter;
    final IWnsProtocol.IGetTlsPrivilegeKeyCallback callback;
    final int groupRoomId;

    TlsPrivilegeKeyCallback(WnsProtocolAdapter wnsAdapter, IWnsProtocol.IGetTlsPrivilegeKeyCallback callback,
                            int groupRoomId) {
        this.wnsAdapter = wnsAdapter;
        this.callback = callback;
        this.groupRoomId = groupRoomId;
    }

    @Override
    public void onSucc(PbTxCloudProxy.TxcloudGetTlsPrivilegeRsp data) {
        if (data.int32_err_code.get() != 0) {
            callback.onComplete(data.int32_err_code.get(), data.str_err_msg.get(), null);
            return;
        }
        IWnsProtocol.TlsPrivilegeKeyRsp rsp = new IWnsProtocol.TlsPrivilegeKeyRsp();
        // Only the value 1 counts as true; any other value, including 0, gives false.
        rsp.isTxCloud = data.uint32_is_txcloud.get() == 1;
        rsp.uin = data.uint64_uin.get();
        rsp.authBits = data.uint64_privilege_map.get();
        rsp.tinyId = data.uint64_tiny_id.get();
        rsp.useSpeedOut = data.uint32_use_speedout.get();
        rsp.userSig = data.bytes_user_sig.get().toStringUtf8();

        // 房间类型，值为1时表示为小班
        rsp.roomType = data.uint32_room_type.get();

        if (rsp.roomType == 1) {
            // 直播类型，0表示用户身份为辅导老师身份，1表示用户身份为主讲老师身份
            rsp.roomMode = data.uint32_room_mode.get();
        }

        String reportStr = "";
        // In group mode the groupRoomId passed to the constructor is used as is, and keyBytes
        // comes from group_live_room_info. Otherwise keyBytes comes from the top-level encrypted
        // map. The teacher room id comes from uint32_room_id in both cases.
        if (groupRoomId > 0) {
            rsp.teacherVideoRoomId = data.uint32_room_id.get();
            rsp.groupVideoRoomId = groupRoomId;
            rsp.keyBytes = data.group_live_room_info.bytes_priv_map_encrypt.get().toByteArray();
            reportStr = String.format("六人小班模式, teacherVideoRoomId:%s, groupRoomId:%s, ", rsp.teacherVideoRoomId, groupRoomId);
        } else {
            rsp.keyBytes = data.bytes_priv_map_encrypt.get().toByteArray();
            rsp.teacherVideoRoomId = data.uint32_room_id.get();
        }

        reportStr = reportStr + (rsp.roomType == 0 ? "大班模式" : (rsp.roomMode == 0 ? "小班直播，辅导上课" : "小班直播，主讲上课"));
        reportStr = reportStr + ",roomId:" + rsp.teacherVideoRoomId + ",uin:" + rsp.uin + ",tinyId:" + rsp.tinyId;
        EduLog.e("EduLive.WnsProtocolAdapter", reportStr);
        // Unlike the enter-room path, here roomMode 0 marks the tutor role. The event is therefore
        // true only for roomType 1 with roomMode 0.
        EventMgr.getInstance().notify("ev_tls_result", (rsp.roomType != 1 || rsp.roomMode != 0) ? false: true);
        if (BuildDef.debug || KernelConfig.env == 1002) {
            ToastUtil.showToast(reportStr);
        }
        callback.onComplete(0, null, rsp);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        EduLog.e("EduLive.WnsProtocolAdapter", errCode + errMsg);
        callback.onComplete(errCode, errMsg, null);
    }
}
