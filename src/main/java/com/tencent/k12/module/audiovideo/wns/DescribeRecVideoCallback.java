/*
 * Parses the DescribeRecVideo response for a single recorded video and reports the result to the
 * SDK callback. Validation has two layers: the outer head result, then the inner body decoded from
 * the buz_boy bytes. A failure in either layer returns its own code and server message. A
 * successful body becomes a RecVideoInfo through the adapter's convertRecVideoInfo. Any decryption
 * key it carries is stored in HlsDKManager for later HLS playback.
 */
package com.tencent.k12.module.audiovideo.wns;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.Internal.RecVideoInfo;
import com.tencent.edu.eduvodsdk.Internal.RecVideoProtocol;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbrecvideo.PbRecVideo;

class DescribeRecVideoCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    /**
     * The same adapter that sent the request, passed in by getSingleRecVideo; used only for
     * convertRecVideoInfo.
     */
    final VodSdkRecVideoProtocolAdapter adapter;
    final RecVideoProtocol.IGetSingleRecVideoCallback callback;

    DescribeRecVideoCallback(VodSdkRecVideoProtocolAdapter adapter, RecVideoProtocol.IGetSingleRecVideoCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode code,
            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param) {
        PbRecVideo.DescribeRecVideoRsp rspStatus = new PbRecVideo.DescribeRecVideoRsp();
        try {
            // The outer envelope is decoded first. A malformed payload at either layer throws
            // InvalidProtocolBufferMicroException, which the catch reports as -1.
            rspStatus.mergeFrom(param.rspBody);
            int errorCode = rspStatus.head.uint32_result.get();
            // 状态码不等于 0
            if (errorCode != 0) {
                callback.onComplete(errorCode, rspStatus.head.string_err_msg.get(), null);
                EduLog.e("VodSdkWnsProtocolAdapter", "getSingleRecVideo "
                        + "errorCode: " + errorCode
                        + " errorMessage: " + rspStatus.head.string_err_msg.get());
                return;
            }

            PbRecVideo.DescribeRecVideoRspBody rspBody = new PbRecVideo.DescribeRecVideoRspBody();
            // The business payload is nested as raw bytes inside the envelope, so it needs a
            // second decode with its own status code in rsp_head.
            rspBody.mergeFrom(rspStatus.buz_boy.get().toByteArray());
            errorCode = rspBody.rsp_head.int32_code.get();
            if (errorCode != 0) {
                callback.onComplete(errorCode, rspBody.rsp_head.string_err_msg.get(), null);
                EduLog.e("VodSdkWnsProtocolAdapter", "getSingleRecVideo rspBody"
                        + " errorCode: " + errorCode
                        + " errorMessage: " + rspBody.rsp_head.string_err_msg.get());
                return;
            }

            if (rspBody.rec_video_info.has()) {
                PbRecVideo.RecVideoInfo vodInfo = rspBody.rec_video_info.get();
                RecVideoInfo recVideoInfo = adapter.convertRecVideoInfo(vodInfo);

                // A video with no transcode entries has no play URL, so it is reported as failure
                // -1 even though both status codes were 0.
                if (recVideoInfo.getVideoInfos().size() == 0) {
                    EduLog.e("VodSdkWnsProtocolPlayUrlEmpty", "getSingleRecVideo "
                            + " success but mVideoInfos size == 0 return ");
                    callback.onComplete(-1, "K12 DIY Message: rec_video_info size is zero", null);
                    return;
                }
                errorCode = 0;
                String errorMsg = "K12 DIY Message: suc";
                callback.onComplete(errorCode, errorMsg, recVideoInfo);


                // The key is saved only when non-empty, and only after the callback has run. It is
                // keyed by the file id's decimal string, e.g. file id 123 becomes "123", the same
                // form HlsDKManager later reads from a key URL's fileId parameter.
                if (!TextUtils.isEmpty(recVideoInfo.getDk())) {
                    HlsDKManager.getInstance().put(String.valueOf(recVideoInfo.getFileId()), recVideoInfo.getDk());
                }
            } else {
                callback.onComplete(-1, "K12 DIY Message: rspBody.rec_video_info.has() is false", null);
                EduLog.e("VodSdkWnsProtocolAdapter", "getSingleRecVideo "
                        + "Does not had rec_video_info ");
            }
        } catch (InvalidProtocolBufferMicroException e) {
            EduLog.e("VodSdkWnsProtocolAdapter", "rspBody InvalidProtocolBufferMicroException");
            callback.onComplete(-1, "K12 DIY Message: rspBody InvalidProtocolBufferMicroException", null);
        }
    }
}
