/*
 * Completes a Wns proxy request from the list-data cache layer and decodes its two-level protobuf
 * reply for a Callback. A cache error code, a nonzero result in the outer response head, or a
 * decode or reflection failure each end in callback.onError and an error log. Otherwise the inner
 * body is parsed into a new instance of responseClass and passed to onSucc. The request is read
 * only for its trace id in logs.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.pbwnsproxy.pbwnsproxy;

class WnsProxyCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {

    final WnsProxyPBMsgHelper helper;
    final Callback callback;
    final String cmd;
    final pbwnsproxy.WnsProxyReq request;
    /**
     * Must be a MessageMicro subclass with an accessible no-argument constructor, since it is
     * created reflectively and cast.
     */
    final Class responseClass;

    WnsProxyCallback(WnsProxyPBMsgHelper helper, Callback callback, String cmd,
                     pbwnsproxy.WnsProxyReq request, Class responseClass) {
        this.helper = helper;
        this.callback = callback;
        this.cmd = cmd;
        this.request = request;
        this.responseClass = responseClass;
    }
    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorcode, ResultParam resultParam) {
        if (errorcode != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            // The enum ordinal serves as the numeric error code.
            callback.onError(errorcode.ordinal(), "fail to receive data for result:" + errorcode);
            LogUtils.e(cmd, "wns request failed," + cmd + "," + request.head.string_trace_id.get(), cmd, errorcode, request.head.string_trace_id.get());
            return;
        }

        try {
            pbwnsproxy.WnsProxyRsp rsp = new pbwnsproxy.WnsProxyRsp();
            rsp.mergeFrom(resultParam.rspBody);

            // A response without a head skips the result check and is decoded as a success.
            if (rsp.head.has()) {
                int result = rsp.head.uint32_result.get();
                if (result != 0) {
                    String errMsg = rsp.head.string_err_msg.get();
                    callback.onError(result, errMsg);
                    LogUtils.e(cmd, errMsg, cmd, result);
                    return;
                }
            }

            // newInstance may throw the two reflection exceptions caught below, which are reported
            // to the callback as -1 with their message.
            MessageMicro rspObject = (MessageMicro) responseClass.newInstance();
            rspObject.mergeFrom(rsp.rsp_body.get().toByteArray());
            callback.onSucc(rspObject);
            LogUtils.i(cmd, "wns request succ," + cmd + "," + request.head.string_trace_id.get(), cmd, 0, request.head.string_trace_id.get());

        } catch (InvalidProtocolBufferMicroException e) {
            callback.onError(-1, e.getMessage());
            LogUtils.e(cmd, e.getMessage(), cmd, -1, request.head.string_trace_id.get());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            callback.onError(-1, e.getMessage());
            LogUtils.e(cmd, e.getMessage(), cmd, -1, request.head.string_trace_id.get());
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            callback.onError(-1, e.getMessage());
            LogUtils.e(cmd, e.getMessage(), cmd, -1, request.head.string_trace_id.get());
            e.printStackTrace();
        }

    }
}
