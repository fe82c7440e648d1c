/*
 * Sends a protobuf request either over the tiny channel or wrapped in a WnsProxyReq over WNS, and
 * delivers the typed response to a Callback. execute and executeNoCache share the routing.
 * tryTinyChannel sends over the tiny channel unless an auth request has no token set. After a tiny
 * send, WNS is skipped unless the double-channel setting is on, and WNS is used only when it is
 * enabled. The tiny path builds the command form for the message type, reuses or creates a trace
 * id, and adds a login head to the payload by reflection.
 */
package com.tencent.k12.module.welfare;

import android.text.TextUtils;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.K12Channel;
import com.tencent.k12.kernel.protocol.PBHelper;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.log.fulllink.Util;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.pbmsghead.pbmsghead;
import com.tencent.pbwnsproxy.pbwnsproxy;

import java.lang.reflect.Field;

/**
 * T is the request message, and B is the response type that cls names for decoding.
 */
public class WnsProxyPBMsgHelper<T extends MessageMicro<T>, B extends MessageMicro<B>> {
    public void execute(PBMsgHelper.MsgType type, final String cmd, long timeout, T req, final Class<B> cls, final Callback<B> callback) {

        // A true result means the request has already gone out over the tiny channel.
        if ((tryTinyChannel(type, cmd, req, cls, callback))) {
            LogUtils.d("WnsProxyPBMsgHelper", "WnsProxyPBMsgHelper use TinyChannel, retrun, cmd = " + cmd);
            // With double-channel on, the same request is also sent over WNS.
            if (!SettingUtil.getEnableTinyDoubleChannel()) {
                return;
            }
        }

        // If WNS is off and the tiny channel was not used, nothing is sent and the callback is not
        // called.
        if (!K12Channel.isEnableWns()){
            return;
        }

        pbwnsproxy.WnsProxyReq wnsProxyReq = new pbwnsproxy.WnsProxyReq();
        // A null request leaves req_body unset.
        if (null != req) {
            wnsProxyReq.req_body.set(ByteStringMicro.copyFrom(req.toByteArray()));
        }

        PBMsgHelper<pbwnsproxy.WnsProxyReq> msgHelper = new PBMsgHelper<>();
        // The callback keeps the wrapper and cls, so the WNS reply can be decoded into B.
        msgHelper.getPBData(type, cmd, wnsProxyReq, timeout, new WnsProxyCallback(this, callback, cmd, wnsProxyReq, cls));
    }


    /**
     * 尝试用tiny channel发送请求，如果失败则用wns channel
     */
    private boolean tryTinyChannel(final PBMsgHelper.MsgType type, final String cmd, final T req,
                                   final Class<B> cls, final Callback<B> callback) {
        // Only an auth request without a token is refused here. Any other request, including every
        // non-auth one, goes to the tiny channel.
        if (!TinyChannelMgr.hasSetToken() && type == PBMsgHelper.MsgType.MsgType_WithAuth) {
            LogUtils.d("TinyCS", "mHasSetToken is false and type is auth %s", cmd);
            TinyChannelMgr.fixHasNotTokenInApp(); // 如果是有auth的云端请求，但是token不存在，则强制设置一次
            return false;
        } else {
            sendViaTinyChannel(type, cmd, req, cls, callback);
            return true;
        }
    }

    /**
     * 使用tiny channel发送请求
     *
     */
    private void sendViaTinyChannel(PBMsgHelper.MsgType type, final String cmd, T req,
                                    Class<B> cls, Callback<B> callback) {
        String authCmd;
        // Maps the message type to the command form the channel expects; an unmatched type falls
        // back to the no-auth form.
        if (PBMsgHelper.MsgType.MsgType_WithAuth == type) {
            authCmd = KernelUtil.genAuthCmd(cmd);
        } else if (PBMsgHelper.MsgType.MsgType_WithoutAuth == type) {
            authCmd = KernelUtil.genNoAuthCmd(cmd);
        } else if (PBMsgHelper.MsgType.MsgType_EitherAuth == type) {
            authCmd = KernelUtil.genEitherAuthCmd(cmd);
        } else {
            authCmd = KernelUtil.genNoAuthCmd(cmd);
        }
        long startTimeMs = System.currentTimeMillis();
        // 复用已记录的traceId，否则新生成一个
        String traceID = BaseMonitorInformation.getInstance().getValue(cmd, 4);
        // A trace id already recorded for cmd is reused once and then removed, so the next request
        // for that cmd gets a fresh id.
        if (TextUtils.isEmpty(traceID)) {
            traceID = Util.generateTraceId();
        } else {
            BaseMonitorInformation.getInstance().typeFourValues.remove(cmd);
        }

        // fill login req head
        byte[] data = fillLoginHead(req.toByteArray());

        // The listener gets the start time, cls and trace id, so it can decode the reply and
        // relate it to this send.
        TinyChannelMgr.getInstance().sendMsg(authCmd, traceID, data,
                new TinyCsRequestListener(this, startTimeMs, cls, callback, cmd, traceID));
    }

    /**
     * 填充wns proxy 的请求head
     *
     * @param wnsproxyBodyBytes wns proxy protocol body 字节流
     */
    private byte[] fillLoginHead(byte[] wnsproxyBodyBytes) {
        pbwnsproxy.WnsProxyReq wnsProxyReq = new pbwnsproxy.WnsProxyReq();
        wnsProxyReq.req_body.set(ByteStringMicro.copyFrom(wnsproxyBodyBytes));

        try {
            // Reflection finds the first declared field of type PbReqMsgHead, fills it with a
            // fresh head and sets the login type. If no such field exists, the body is returned
            // with no head changes.
            Field[] fields = wnsProxyReq.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                if (fields[i].getType().getName().equals(pbmsghead.PbReqMsgHead.class.getName())) {
                    pbmsghead.PbReqMsgHead tagMsgHead = (pbmsghead.PbReqMsgHead) fields[i].get(wnsProxyReq);
                    tagMsgHead.set(PBHelper.getPbReqMsgHead(PBHelper.PbExt.extNone));
                    if (KernelUtil.isMobileLogin()) {
                        // For mobile login the origin login type string is parsed. A non-numeric
                        // value throws NumberFormatException, which the IllegalArgumentException
                        // catch handles, so the login type update is skipped.
                        tagMsgHead.uint32_login_type.set(Integer.parseInt(KernelUtil.getMobileOriginLoginType()));
                    } else {
                        tagMsgHead.uint32_login_type.set(LoginStatus.getLoginType());
                    }
                    break;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The wrapper is serialized even when filling the head failed.
        return wnsProxyReq.toByteArray();
    }



    /**
     * Routes the same way as execute, but the WNS send uses a PBMsgHelper built around the wrapper
     * with a WnsRequestListener instead of getPBData.
     */
    public void executeNoCache(PBMsgHelper.MsgType type, final String cmd, long timeout,
                               final T req, final Class<B> cls, final Callback<B> callback) {
        if ((tryTinyChannel(type, cmd, req, cls, callback))) {
            if (!SettingUtil.getEnableTinyDoubleChannel()) {
                return;
            }
        }
        if (!K12Channel.isEnableWns()){
            return;
        }
        pbwnsproxy.WnsProxyReq wnsProxyReq = new pbwnsproxy.WnsProxyReq();
        if (null != req) {
            wnsProxyReq.req_body.set(ByteStringMicro.copyFrom(req.toByteArray()));
        }

        PBMsgHelper<pbwnsproxy.WnsProxyReq> msgHelper = new PBMsgHelper<>(type, cmd,
                wnsProxyReq);

        WnsRequestListener onReceivedListener = new WnsRequestListener(this, callback, cmd, wnsProxyReq, cls);
        // The listener is attached before send, so the reply has a receiver.
        msgHelper.setOnReceivedListener(onReceivedListener);
        msgHelper.send();
    }


}
