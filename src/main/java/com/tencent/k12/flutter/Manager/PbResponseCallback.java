/*
 * Receives the cache or network result of one Flutter protobuf request and turns it into a single
 * call to CsDataListener.sendCsResponse. The call is tagged with the pbTag captured at
 * construction, so Flutter can match the reply to its request.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbwnsproxy.pbwnsproxy;

class PbResponseCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final int pbTag;
    final CsDataListener csDataListener;

    PbResponseCallback(CsDataListener listener, int pbTag) {
        csDataListener = listener;
        this.pbTag = pbTag;
    }

    // pb请求的回调
    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam mResultParam = resultParam;
        // Without a result there is no command to report, so Flutter gets no reply.
        if (mResultParam == null) {
            LogUtils.e("FlutterPBMgr", "param is null");
            return;
        }
        if (errorCode != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            // Transport failures are reported as -1 with no body.
            csDataListener.sendCsResponse(pbTag, -1, mResultParam.cmd, null);
            LogUtils.e("FlutterPBMgr", "fail to receive pb for cmd: " + mResultParam.cmd + ", reason: 1");
            return;
        }
        try {
            pbwnsproxy.WnsProxyRsp rsp = new pbwnsproxy.WnsProxyRsp();
            rsp.mergeFrom(mResultParam.rspBody);
            // result为0表示请求成功，其他为失败
            if (rsp.head.has()) {
                int result = rsp.head.uint32_result.get();
                if (result != 0) {
                    csDataListener.sendCsResponse(pbTag, result, mResultParam.cmd, null);
                    LogUtils.i("FlutterPBMgr", "fail to receive pb for cmd: " + mResultParam.cmd + ", reason: " + result);
                    return;
                }
            }
            // 将请求的成果返回至flutter中
            csDataListener.sendCsResponse(pbTag, 0, mResultParam.cmd, rsp.rsp_body.get().toByteArray());

        } catch (InvalidProtocolBufferMicroException e) {
            // When the body fails to parse, only the stack trace is printed and no reply reaches
            // Flutter.
            e.printStackTrace();
        }
    }
}
