/*
 * Sends one MutualKickPolling request over the authenticated WNS proxy channel and reports the
 * reply through MobileKickOutCallback. The request carries the caller's sig, the wire code of a
 * polling Type, a fixed platform value of 1 and free-form extra info. Each call builds a new
 * request and helper, so calls share no state.
 */
package com.tencent.k12.module.mobile.helper;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbloginmobile.PbLoginMobile;

public class MobileKickOutRequester {


    /**
     * Each constant's code is what goes into the request's type field: Foreground 1, Heartbeat 2,
     * Background 3.
     */
    public enum Type {
        Foreground(1), Heartbeat(2), Background(3);

        int code;

        Type(int code) {
            this.code = code;
        }
    }

    public interface OnResponseListener {
        /**
         * interval arrives already multiplied by 1000 by MobileKickOutCallback.
         */
        void onSuccess(int nRetcode, String strErrmsg, long interval);

        void onError(String errorMsg);
    }


    public void request(String sig, Type type, String extendInfo, OnResponseListener listener) {
        PbLoginMobile.MutualKickPollingReq req = new PbLoginMobile.MutualKickPollingReq();
        req.sig.set(sig);
        req.type.set(type.code);
        req.platform.set(1);
        req.extra.set(extendInfo);
        WnsProxyPBMsgHelper<PbLoginMobile.MutualKickPollingReq, PbLoginMobile.MutualKickPollingRsp> accountMsg = new WnsProxyPBMsgHelper<>();
        accountMsg.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "MutualKickPolling", 0L,
                req, PbLoginMobile.MutualKickPollingRsp.class,
                new MobileKickOutCallback(this, listener));

    }
}
