/*
 * Static helpers that build PbLiveSignal protobuf requests and send them as authenticated messages
 * through WnsProxyPBMsgHelper. There are three calls: classroom live state, signaling for one PPT
 * page, and the PPT download signature. Each public fetch method resets its own request counter to
 * zero and delegates to a package-private request method, which increments that counter and sends
 * one request. Replies go to LiveStateCallback, SignalPageCallback or FetchSignatureCallback along
 * with the original listener and parameters. The two paged calls clamp a negative start sequence
 * to zero and drop requests whose ids are zero without calling the listener.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pblivesignal.PbLiveSignal;

/**
 * 和信令pb打交道管理
 */
public class SignalCSMgr {

    private static final String TAG = "SignalCSMgr";
    /**
     * Counts requests since the last matching public fetch call. The fetch method sets it to 0 and
     * each request method adds one, so calling a request method again without going through fetch
     * keeps counting up; the same holds for the two counters below.
     */
    static int liveStateRequestCount = 0;
    static int signalByPageRequestCount = 0;
    static int signatureRequestCount = 0;

    public interface onFetchLiveStateListener {
        /**
         * 请求成功
         * @param fetchLiveStateRsp
         */
        void onSuccess(PbLiveSignal.FetchLiveClassRoomStateRsp fetchLiveStateRsp);

        /**
         * 请求失败
         * @param errorCode
         */
        void onFail(int errorCode);
    }

    /**
     * 拉取课节状态，支持分批查询
     * @param termId
     * @param lessonId
     * @param seq 起始序号，小于0时按0处理
     * @param count 拉取的记录数
     */
    public static void fetchLiveState(final int termId, final long lessonId, final long seq,
                                      final int count, final onFetchLiveStateListener listener) {
        // Resetting here rather than in requestLiveState means only a fresh fetch starts the count
        // over.
        liveStateRequestCount = 0;
        requestLiveState(termId, lessonId, seq, count, listener);
    }

    static void requestLiveState(final int termId, final long lessonId, final long seq,
                                      final int count, final onFetchLiveStateListener listener) {
        // A zero termId or lessonId returns without sending anything and without calling the
        // listener.
        if ((0 == termId) || (0==lessonId)) {
            return;
        }

        long orgSeq = seq;
        // For example, seq -5 is sent as 0, and the clamped value is also what the callback
        // receives.
        if (orgSeq < 0) {
            orgSeq = 0;
        }
        PbLiveSignal.FetchLiveClassRoomStateReq request = new PbLiveSignal.FetchLiveClassRoomStateReq();
        request.term_id.set(termId);
        request.lesson_id.set(lessonId);
        request.seq_no.set(orgSeq);
        request.count.set(count);
        ++liveStateRequestCount;

        WnsProxyPBMsgHelper<PbLiveSignal.FetchLiveClassRoomStateReq, PbLiveSignal.FetchLiveClassRoomStateRsp> tempProxy = new WnsProxyPBMsgHelper<>();
        final long currentSeq = orgSeq;
        // Sent as FetchLiveClassRoomState. LiveStateCallback gets the listener and the request
        // parameters, including the clamped seq.
        tempProxy.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "FetchLiveClassRoomState", 0, request,
                PbLiveSignal.FetchLiveClassRoomStateRsp.class,
                new LiveStateCallback(listener, termId, lessonId, currentSeq, count));
    }

    /**
     * 回调接口类。请求成功则调用onSuccess()，请求失败调用onFail()
     */
    public interface OnFetchSignalListener {
        /**
         * 成功返回信令数据
         * @param liveSignal
         */
        void onSuccess(PbLiveSignal.LiveClassRoomPageInfo liveSignal);

        /**
         * 错误码
         * @param code
         */
        void onFail(int code);
    }

    /**
     * 按ppt页ID拉取信令,支持分批查询
     * @param termId 任务ID
     * @param lessonId 课节ID
     * @param pptSessionId ppt组ID
     * @param pptPageId ppt页ID
     * @param seq 起始序号，小于0时按0处理
     * @param count 拉取的记录数
     * @param listener 回调信令
     */
    public static void fetchSignalByPage(int termId, final long lessonId, final long pptSessionId,
                                         final long pptPageId, final long seq, int count,
                                         final OnFetchSignalListener listener) {
        signalByPageRequestCount = 0;
        requestSignalByPage(termId, lessonId, pptSessionId, pptPageId, seq, count, listener);
    }

    static void requestSignalByPage(int termId, final long lessonId, final long pptSessionId,
                                    final long pptPageId, final long seq, int count,
                                    final OnFetchSignalListener listener) {
        // Any zero id is logged as a parameter error and dropped, and the listener is not called.
        if ((0 == termId) ||( 0 == lessonId) ||
                (0 ==pptSessionId) || (0 ==pptPageId)) {
            LogUtils.i(TAG, "param error");
            return;
        }

        long orgSeq = seq;
        if (orgSeq < 0) {
            orgSeq = 0;
        }
        PbLiveSignal.FetchLiveClassRoomSignalingByPageReq request = new PbLiveSignal.FetchLiveClassRoomSignalingByPageReq();
        request.term_id.set(termId);
        request.lesson_id.set(lessonId);
        request.ppt_session_id.set(pptSessionId);
        request.page_id.set(pptPageId);
        request.seq_no.set(orgSeq);
        request.count.set(count);
        ++signalByPageRequestCount;

        WnsProxyPBMsgHelper<PbLiveSignal.FetchLiveClassRoomSignalingByPageReq, PbLiveSignal.FetchLiveClassRoomSignalingByPageRsp> tempProxy = new WnsProxyPBMsgHelper<>();
        final long ori_seq = orgSeq;
        // As in requestLiveState, the callback gets every id plus the clamped seq as ori_seq.
        tempProxy.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "FetchLiveClassRoomSignalingByPage",
                0, request, PbLiveSignal.FetchLiveClassRoomSignalingByPageRsp.class,
                new SignalPageCallback(listener, termId, lessonId, pptSessionId, pptPageId, ori_seq, count));
    }

    /**
     * 签名拉取结果回调接口
     */
    public interface IFetchSignatureListener {
        /**
         * 返回签名及结果码
         * @param objectId
         */
        void onResult(String objectId, int code);

    }

    /**
     * 拉取ppt用到的签名，结果通过listener回调
     */
    public static void fetchSignature(final IFetchSignatureListener listener) {
        signatureRequestCount = 0;
        requestSignature(listener);
    }

    static void requestSignature(final IFetchSignatureListener listener) {
        ++signatureRequestCount;
        // The request carries no fields; the reply goes to FetchSignatureCallback, which holds the
        // listener.
        PbLiveSignal.GetPPTSignatureReq request = new PbLiveSignal.GetPPTSignatureReq();
        WnsProxyPBMsgHelper<PbLiveSignal.GetPPTSignatureReq, PbLiveSignal.GetPPTSignatureRsp> tempProxy = new WnsProxyPBMsgHelper<>();
        tempProxy.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetPPTSignature", 0, request, PbLiveSignal.GetPPTSignatureRsp.class, new FetchSignatureCallback(listener));
    }
}
