/*
 * Handles the reply to one streamed sentence-scoring request and shares retry state with
 * FlowSentenceScoreRequester through its static pendingRequests map, which maps each request to
 * its retry count. On success it logs the score, notifies the listener only for the first slice
 * (seq 0) or the final slice (is_end 1), and drops the request from the map. The final slice
 * clears the whole map. On error it resends the same request through
 * FlowSentenceScoreRequester.sendRequest while the stored count allows, and otherwise reports
 * failure.
 */
package com.tencent.k12.module.speaking;

import com.tencent.GetCommonFlowSentenceScore.GetCommonFlowSentenceScore;
import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.log.LogUploadHelper;

final class FlowSentenceScoreCallback implements Callback<GetCommonFlowSentenceScore.GetCommonFlowSentenceScoreRsp> {
    final GetCommonFlowSentenceScore.GetCommonFlowSentenceScoreReq request;
    final FlowSentenceScoreRequester.IUploadSliceListener listener;

    FlowSentenceScoreCallback(GetCommonFlowSentenceScore.GetCommonFlowSentenceScoreReq req, FlowSentenceScoreRequester.IUploadSliceListener listener) {
        this.request = req;
        this.listener = listener;
    }

    @Override
    public void onSucc(GetCommonFlowSentenceScore.GetCommonFlowSentenceScoreRsp response)
    {

        GetCommonFlowSentenceScore.SentenceScore sentenceScore = response.sentence_score.get();
        LogUtils.i("FlowSentenceScoreRequester", "request success seq = %s, session_id = %s, score = %s, voice_record_url = %s", request.seq_id.get(), request.session_id.get(),
                sentenceScore.score.get(), sentenceScore.voice_record_url.get());
        // Intermediate slices, with a non-zero seq and is_end not 1, finish without any listener
        // callback.
        if ((request.seq_id.get() == 0 || request.is_end.get() == 1) && listener != null) {
            listener.onSuccess(sentenceScore);
        }
        FlowSentenceScoreRequester.pendingRequests.remove(request);

        if (request.is_end.get() == 1) {
            // Clearing drops the counts of earlier slices still in flight, so if one of them fails
            // later it finds no entry and is not retried.
            FlowSentenceScoreRequester.pendingRequests.clear();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg)
    {
        LogUtils.e("GetCommonFlowSentenceScore_ERROR", "request fail session_id = %s " + request.session_id.get() + " seq = " + request.seq_id.get() + " errorCode = " + errorCode + " errorMsg = " + errorMsg);
        // A null count means the request is no longer tracked, because it already succeeded,
        // failed finally or was cleared by the final slice.
        Integer repeatTimes = FlowSentenceScoreRequester.pendingRequests.get(request);

        if (repeatTimes == null)
        {
            LogUtils.w("FlowSentenceScoreRequester", "mReqTimesMap get " + request + "is null");
            return;
        }

        // Counts 0 through 3 each trigger a resend, so a request stored with 0 is resent up to
        // four times before it reaches the final-failure branch.
        if (repeatTimes <= 3) {
            Integer lTimes = repeatTimes + 1;
            FlowSentenceScoreRequester.pendingRequests.put(request, lTimes);
            FlowSentenceScoreRequester.sendRequest(request, listener);
            LogUtils.i("FlowSentenceScoreRequester", "seqId :" + request.seq_id.get() + ", errorCode:" + errorCode + ", repeat times:" + lTimes);
        } else {
            if (listener != null)
            {
                FlowSentenceScoreRequester.pendingRequests.remove(request);
                listener.onFail(errorCode);
                LogUtils.e("GetCommonFlowSentenceScore_FINAL_ERROR", "request fail session_id = %s " + request.session_id.get() + " seq = " + request.seq_id.get() + " errorCode = " + errorCode + " errorMsg = " + errorMsg);
                //上传问题
                LogUploadHelper.uploadLogIfNeed();
            }
        }

    }
}
