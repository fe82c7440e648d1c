/*
 * Receives the reply to a request sent over the wns proxy channel and turns it into a Callback
 * result. A nonzero transport code, or a nonzero result in the proxy head, becomes onError with
 * that code. Otherwise the inner body is decoded into a new responseClass instance and passed to
 * onSucc. The original request is kept for its trace id in the logs, and the callback must be
 * non-null because every path calls it without a check.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.CSMessageImp;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.pbwnsproxy.pbwnsproxy;

/**
 * 基于 wns 代理的请求回调
 */
class WnsRequestListener implements CSMessageImp.IReceivedListener {
    final Callback callback;
    final Class responseClass;
    final pbwnsproxy.WnsProxyReq req;
    final WnsProxyPBMsgHelper helper;
    final String cmd;

    WnsRequestListener(WnsProxyPBMsgHelper helper, Callback callback, String cmd, pbwnsproxy.WnsProxyReq req, Class cls) {
        this.helper = helper;
        this.callback = callback;
        this.cmd = cmd;
        this.req = req;
        this.responseClass = cls;
    }

    @Override
    public void onReceived(int code, byte[] data) {
        if (code != 0) {
            callback.onError(code, "fail to receive data for result:" + code);
            // The failure is logged with the trace id from the original request head, so it can be
            // matched to that request.
            LogUtils.e(cmd, "wns request failed," + cmd + "," + req.head.string_trace_id.get(), cmd, code, req.head.string_trace_id.get());
            return;
        }

        try {
            pbwnsproxy.WnsProxyRsp rspProtocol = new pbwnsproxy.WnsProxyRsp();
            rspProtocol.mergeFrom(data);

            // A reply without a head skips the result check and is decoded as a success.
            if (rspProtocol.head.has()) {
                int errCode = rspProtocol.head.uint32_result.get();

                if (errCode != 0) {
                    callback.onError(errCode, rspProtocol.head.string_err_msg.get());
                    return;
                }
            }

            // responseClass must be a MessageMicro subclass with an accessible no-argument
            // constructor, since it is created reflectively and then cast.
            MessageMicro microRsp = (MessageMicro) responseClass.newInstance();

            microRsp.mergeFrom(rspProtocol.rsp_body.get().toByteArray());

            callback.onSucc(microRsp);
            // Success is logged through the same error-level call as failure, with code 0 and the
            // trace id.
            LogUtils.e(cmd, "wns request succ," + cmd + "," + req.head.string_trace_id.get(), cmd, 0, req.head.string_trace_id.get());
        } catch (InvalidProtocolBufferMicroException e) {
            callback.onError(-1, e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, String message) {
        // The transport message is dropped and replaced by a generic text carrying only the code.
        callback.onError(code, "fail to receive data for result:" + code);
    }
}
