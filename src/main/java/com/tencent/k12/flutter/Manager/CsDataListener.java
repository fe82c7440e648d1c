/*
 * Bridges Flutter protobuf requests to the native network layer. getPBData wraps the bytes from
 * Flutter in a WnsProxyReq, picks an auth mode from FlutterPBMgr's command lists, and sends the
 * request through PBMsgHelper with a per-command cache time. A PbResponseCallback carries this
 * listener and the caller's pbTag, then calls back into sendCsResponse. That method forwards the
 * reply to the engine named at construction, so the pbTag pairs each reply with its request.
 */
package com.tencent.k12.flutter.Manager;

import androidx.annotation.Nullable;

import com.tencent.k12.common.utils.CmdUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.mjflutter.MJFlutter;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbwnsproxy.pbwnsproxy;

import java.util.Arrays;

/**
 * 给flutter返回Cshandle的处理逻辑
 */
final class CsDataListener implements MJFlutter.IMJFlutterCSListener{
    /**
     * Engine that every response from this listener is delivered to.
     */
    final String engineName;

    CsDataListener(String engineName) {
        this.engineName = engineName;
    }

    @Override
    public void getPBData(int pbTag, String cmdSo, byte[] param) {
        sendPbRequest(pbTag, cmdSo, param);
    }

    private void sendPbRequest(int pbTag, String cmdSo, byte[] param) {
        pbwnsproxy.WnsProxyReq wnsProxyReq = new pbwnsproxy.WnsProxyReq();
        // 将flutter传过来的pb请求参数封装成java的pb对象
        if (param != null) {
            wnsProxyReq.req_body.set(ByteStringMicro.copyFrom(param));
        } else {
            LogUtils.i("FlutterPBMgr", "fail to send pb, reason: " + 4);
        }
        PBMsgHelper pbMsgHelper = new PBMsgHelper<>();

        // 利用pb协助方法进行pb请求的发送
        PBMsgHelper.MsgType sMsgType = PBMsgHelper.MsgType.MsgType_WithAuth;

        // doSearchMethods is checked first, so a command listed in both arrays goes without auth;
        // any other command keeps the authenticated default.
        if (Arrays.asList(FlutterPBMgr.doSearchMethods).contains(cmdSo)) {
            sMsgType = PBMsgHelper.MsgType.MsgType_WithoutAuth;
        } else if (Arrays.asList(FlutterPBMgr.noMethods).contains(cmdSo)) {
            sMsgType = PBMsgHelper.MsgType.MsgType_EitherAuth;
        }
        // 设置cache有效时间
        int cacheValidTime = CmdUtils.getCacheValidTime(cmdSo);
        pbMsgHelper.getPBData(sMsgType, cmdSo, wnsProxyReq, cacheValidTime,
                new PbResponseCallback(this, pbTag));
    }

    // pb请求返回
    final void sendCsResponse(int pbTag, int resultCode, String cmdSo, @Nullable byte[] rspBody) {
        // Index 2 needs at least three dot-separated parts: "a.b.c" yields "c", while fewer parts
        // throw.
        String[] cmdSoArray = cmdSo.split("[.]");
        // resultCode为0表示请求成功，其他为失败
        MJFlutter.getInstance().sendCSDataToFlutter(engineName, resultCode, cmdSoArray[2], pbTag, rspBody);
    }
}
