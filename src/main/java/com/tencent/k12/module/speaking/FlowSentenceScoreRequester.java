/*
 * Turns one audio slice into a scoring request and sends it through WnsProxyPBMsgHelper without
 * caching. uploadSlice copies the slice's fields into a new request body, Base64-encodes the
 * audio, logs the parameters, records the body in pendingRequests and then calls sendRequest,
 * whose callback receives both the body and the listener.
 */
package com.tencent.k12.module.speaking;

import android.util.Base64;

import com.tencent.GetCommonFlowSentenceScore.GetCommonFlowSentenceScore;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 词句打分，入参为本节课的qid
 */

public class FlowSentenceScoreRequester
{
    /**
     * Callbacks for one slice upload; the opening, middle and end slices each supply their own
     * implementation.
     */
    public interface IUploadSliceListener
    {
        void onSuccess(GetCommonFlowSentenceScore.SentenceScore rsp);
        void onFail(int errorCode);
    }

    private static final String TAG = "FlowSentenceScoreRequester";

    /**
     * Keyed by the request body itself with 0 as the value; every body is added before its request
     * goes out.
     */
    static Map<GetCommonFlowSentenceScore.GetCommonFlowSentenceScoreReq, Integer> pendingRequests = new ConcurrentHashMap<>();

    /**
     * Uses the authenticated message type and the GetCommonFlowSentenceScore command;
     * FlowSentenceScoreCallback receives both the body and the listener.
     */
    static void sendRequest(GetCommonFlowSentenceScore.GetCommonFlowSentenceScoreReq body, final IUploadSliceListener listener)
    {
        new WnsProxyPBMsgHelper<GetCommonFlowSentenceScore.GetCommonFlowSentenceScoreReq, GetCommonFlowSentenceScore.GetCommonFlowSentenceScoreRsp>()
                .executeNoCache(PBMsgHelper.MsgType.MsgType_WithAuth, "GetCommonFlowSentenceScore", 5L, body, GetCommonFlowSentenceScore.GetCommonFlowSentenceScoreRsp.class,
                new FlowSentenceScoreCallback(body, listener));
    }

    public static void uploadSlice(AudioRecorder.UploadSlice slice, final IUploadSliceListener listener)
    {
        GetCommonFlowSentenceScore.GetCommonFlowSentenceScoreReq body = new GetCommonFlowSentenceScore.GetCommonFlowSentenceScoreReq();
        body.sentence.set(slice.sentence);
        body.seq_id.set(slice.seqId);

        // A null payload, as in the opening slice, is encoded from an empty array.
        byte[] voiceData = slice.voiceData == null ? new byte[0] : slice.voiceData;
        String base64Str = Base64.encodeToString(voiceData, Base64.NO_CLOSE);
        body.voice_data.set(base64Str);
        body.is_end.set(slice.isEnd ? 1 : 0);
        // Duration is always sent as 0.
        body.duration.set(0);
        body.id.set(slice.qid);
        body.voice_file_type.set(2);    // wav 格式
        body.session_id.set(slice.sessionId);

        String msg = "param:qid = " + body.id.get()
                + " seqId = " + body.seq_id.get()
                + " is_end = " + body.is_end.get()
                + " duration = " + body.duration.get()
                + " voice_file_type = " + body.voice_file_type.get()
                + " sentence = " + body.sentence.get()
                + " session_id = " + body.session_id.get();
        LogUtils.i(TAG, msg);
        pendingRequests.put(body, 0);
        sendRequest(body, listener);
    }

}
