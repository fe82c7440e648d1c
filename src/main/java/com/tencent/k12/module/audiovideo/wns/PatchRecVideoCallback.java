/*
 * Parses the PatchDescribeRecVideo batch response and hands the SDK callback a PatchRecVideoInfo
 * holding one RecVideoInfo per returned video. The response is checked in two layers: first the
 * outer head result, then the inner body decoded from the buz_boy bytes. A non-zero code from
 * either layer goes straight to the callback with its server message. Each video is converted by
 * the adapter's convertRecVideoInfo. Its decryption key, when present, is registered with
 * HlsDKManager for later HLS playback.
 */
package com.tencent.k12.module.audiovideo.wns;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.Internal.PatchRecVideoInfo;
import com.tencent.edu.eduvodsdk.Internal.RecVideoInfo;
import com.tencent.edu.eduvodsdk.Internal.RecVideoProtocol;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbrecvideo.PbRecVideo;

import java.util.ArrayList;
import java.util.List;

class PatchRecVideoCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final VodSdkRecVideoProtocolAdapter adapter;
    /**
     * Receives exactly one onComplete call per path through onCompleted, either with a result or
     * with null on failure.
     */
    final RecVideoProtocol.IGetPatchRecVideoCallback callback;

    PatchRecVideoCallback(VodSdkRecVideoProtocolAdapter adapter, RecVideoProtocol.IGetPatchRecVideoCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode code,
            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param) {
        PbRecVideo.PatchDescribeRecVideoRsp rspStatus = new PbRecVideo.PatchDescribeRecVideoRsp();
        try {
            // Decodes the outer envelope. A malformed payload at either layer throws and is
            // reported as -1 from the catch.
            rspStatus.mergeFrom(param.rspBody);
            int errorCode = rspStatus.head.uint32_result.get();
            // 状态码不等于 0
            if (errorCode != 0) {
                callback.onComplete(errorCode, rspStatus.head.string_err_msg.get(), null);
                EduLog.e("VodSdkWnsProtocolAdapter", "getPatchRecVideo "
                        + "errorCode: " + errorCode
                        + " errorMessage: " + rspStatus.head.string_err_msg.get());
                return;
            }

            PbRecVideo.PatchDescribeRecVideoRspBody rspBody = new PbRecVideo.PatchDescribeRecVideoRspBody();
            // The business payload is carried as nested bytes and needs its own decode and its own
            // status check.
            rspBody.mergeFrom(rspStatus.buz_boy.get().toByteArray());
            errorCode = rspBody.rsp_head.int32_code.get();
            if (errorCode != 0) {
                callback.onComplete(errorCode, rspBody.rsp_head.string_err_msg.get(), null);
                EduLog.e("VodSdkWnsProtocolAdapter", "getPatchRecVideo "
                        + "process rspBody"
                        + " errorCode: " + errorCode
                        + " errorMessage: " + rspBody.rsp_head.string_err_msg.get());
                return;
            }

            if (rspBody.rec_video_infos.has()) {
                List<PbRecVideo.RecVideoInfo> infoList = rspBody.rec_video_infos.get();
                PatchRecVideoInfo result = new PatchRecVideoInfo();
                ArrayList<RecVideoInfo> recVideoInfoList = new ArrayList<>();
                // Unlike the single-video path, entries with zero transcode items are kept, so a
                // successful result may include videos with no play URL.
                for (PbRecVideo.RecVideoInfo vodInfo : infoList) {
                    RecVideoInfo recVideoInfo = adapter.convertRecVideoInfo(vodInfo);
                    recVideoInfoList.add(recVideoInfo);
                    if (!TextUtils.isEmpty(recVideoInfo.getDk())) {
                        // Keys are stored inside the loop, so all of them are in HlsDKManager
                        // before the callback runs. Each key uses the file id's decimal string,
                        // e.g. 456 becomes "456".
                        HlsDKManager.getInstance().put(String.valueOf(recVideoInfo.getFileId()), recVideoInfo.getDk());
                    }
                }

                result.setRecVideoInfoList(recVideoInfoList);

                errorCode = 0;
                String errorMsg = "K12 DIY Message: suc";
                callback.onComplete(errorCode, errorMsg, result);
            } else {
                callback.onComplete(-1, "K12 DIY Message: rspBody.rec_video_infos.has() is false", null);
                EduLog.e("VodSdkWnsProtocolAdapter", "getPatchRecVideo "
                        + "Does not had rec_video_infos");
            }
        } catch (InvalidProtocolBufferMicroException e) {
            EduLog.e("VodSdkWnsProtocolAdapter", "getPatchRecVideo InvalidProtocolBufferMicroException");
            callback.onComplete(-1, "getPatchRecVideo Exception", null);
        }
    }
}
