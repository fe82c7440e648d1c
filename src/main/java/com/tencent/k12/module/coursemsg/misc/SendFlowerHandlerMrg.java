/*
 * Handles the flower feature's network traffic. It listens for flower pushes on command 13004 and
 * sends five authenticated WNS proxy requests: remaining count, forbid state, send, exchange list
 * and exchange. The observer is registered only when initSendFlowerHandlerMrg is called, and
 * onTerminate, onDestroy and unInit all remove that same observer. Pushes reach
 * handleSendFlowerMsg through FlowerPushObserver, and each entry is reported to the single
 * listener. Each request fills a protobuf, hands it with a response class to a new
 * WnsProxyPBMsgHelper, and wraps the caller's callback in a per-request callback object built with
 * this manager.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbsendflower.PbSendFlower;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送鲜花数据 通信交互
 *
 */
public class SendFlowerHandlerMrg extends AppMgrBase {

    private static final String TAG = "SendFlowerHandlerMrg";
    /**
     * Created once in the constructor so that register and unregister act on the same instance.
     */
    private CSPush.CSPushObserver flowerPushObserver;

    /**
     * Fetches the instance held by the app core instead of constructing a new one.
     */
    public static SendFlowerHandlerMrg getInstance() {
        return getAppCore().getAppMgr(SendFlowerHandlerMrg.class);
    }

    public SendFlowerHandlerMrg() {
        flowerPushObserver = new FlowerPushObserver(this, new EventObserverHost());
    }

    /**
     * 注册送鲜花push
     */
    public void initSendFlowerHandlerMrg() {
        // The command id must match the one used in unInit, or the observer stays registered.
        CSPush.register("13004", flowerPushObserver);
    }

    @Override
    protected void onTerminate() {
        // Both onTerminate and onDestroy delegate to unInit, so either lifecycle path unregisters
        // the observer.
        unInit();
    }

    public void onDestroy() {
        unInit();
    }

    public void unInit() {
        CSPush.unregister("13004", flowerPushObserver);
    }
    /**
     * 接收到送鲜花通知
     */
    private OnSendFlowerListener listener;

    /**
     * 设置监听接口
     */
    public void setListener(OnSendFlowerListener listener) {
        // Only one listener is kept: a new call replaces the previous one, and null turns
        // callbacks off.
        this.listener = listener;
    }

    /**
     * 监听接口
     */
    public interface OnSendFlowerListener {

        /**
         * The argument order differs from the push field order: the teacher uin comes before the
         * student uin, and the count comes before the term id.
         */
        void onSendFlowerMessage(String stuNick, String teacherUin, String studentUin, int studentFlowerCount, int termId);
    }

    /**
     * 当接收到push时调用
     *
     */
    final void handleSendFlowerMsg(PbSendFlower.MsgBody body) {
        // 解析pushMsgBody, 回调listener

        PbSendFlower.MsgBody msgBody = body.get();

        // Each entry in rpt_msg_entry is reported on its own, so one push can trigger several
        // listener calls, and an empty list triggers none.
        List<PbSendFlower.MsgEntry> listMsgEntry = new ArrayList<>();
        listMsgEntry = msgBody.rpt_msg_entry.get();
        for (int i = 0; i < listMsgEntry.size(); i++) {
            PbSendFlower.SendFlower sendFlower = new PbSendFlower.SendFlower();
            sendFlower = listMsgEntry.get(i).msg_body;
            String studentName = sendFlower.student_name.get();
            int flowerCount = sendFlower.student_flower_cnt.get();
            String teacherUid = sendFlower.teacher_uin.get();

            String studentUin = sendFlower.student_uin.get();
            int termId = sendFlower.term_id.get();
            LogUtils.i(TAG, "studentName:" + studentName + ", flowerCount:" + flowerCount + ", teacherUid:" + teacherUid +
                    ", studentUin::" + studentUin + ", termId:" + termId);

            // The listener is checked for each entry, so clearing it during the loop stops the
            // remaining calls.
            if (listener != null) {
                listener.onSendFlowerMessage(studentName, teacherUid, studentUin, flowerCount, termId);
            }
        }
    }

    /*****************************************************获取记录信息******************************************************/

    /**
     * 拉取当前学生所剩鲜花个数
     **/
    public interface IFetchStudentFlowerCountCallback {
        void onFetchStudentFlowerCountSuccess(int count);

        void onFetchStudentFlowerCountFailed();
    }

    /**
     * 拉取当前课堂禁止送花状态
     **/
    public interface IFetchForbidFlowerStateCallback {
        void onFetchForbidFlowerStateSuccess(boolean forbidState);

        void onFetchForbidFlowerStateFailed();
    }

    /**
     * 拉取当前学生所剩鲜花个数协议
     *
     * @param callback
     */
    public void fetchStudentFlowerCount(IFetchStudentFlowerCountCallback callback) {
        // The request sets no fields, so nothing about the student is sent in the body.
        PbSendFlower.GetStudentFlowerCntReq getStudentFlowerCntReq = new PbSendFlower.GetStudentFlowerCntReq();

        WnsProxyPBMsgHelper<PbSendFlower.GetStudentFlowerCntReq, PbSendFlower.GetStudentFlowerCntRsp> wnsProxyPBMsgHelper = new WnsProxyPBMsgHelper<>();
        wnsProxyPBMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                "GetStudentFlowerCnt",
                0L,
                getStudentFlowerCntReq,
                PbSendFlower.GetStudentFlowerCntRsp.class,
                new StudentFlowerCountCallback(this, callback));
    }

    /**
     * 获取当前课堂禁止送花状态
     *
     * @param termId   课程id
     * @param callback 禁止送花状态回调
     */
    public void fetchForbidFlowerState(int termId, IFetchForbidFlowerStateCallback callback) {
        PbSendFlower.GetForbidFlowerStateReq getForbidFlowerStateReq = new PbSendFlower.GetForbidFlowerStateReq();
        // EduSession.getVideoRoomId() is read once for the log and again for the request.
        LogUtils.i(TAG, "fetchForbidFlowerState  termId=" + termId + "VideoRoomId=" + EduSession.getVideoRoomId());
        getForbidFlowerStateReq.uint32_termid.set(termId);
        getForbidFlowerStateReq.video_room_id.set(EduSession.getVideoRoomId());

        WnsProxyPBMsgHelper<PbSendFlower.GetForbidFlowerStateReq, PbSendFlower.GetForbidFlowerStateRsp> wnsProxyPBMsgHelper = new WnsProxyPBMsgHelper<>();
        // This call passes 5L as the third execute argument, where the other requests pass 0L.
        wnsProxyPBMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                "GetForbidStateFlower",
                5L,
                getForbidFlowerStateReq,
                PbSendFlower.GetForbidFlowerStateRsp.class,
                new ForbidFlowerStateRspCallback(this, callback));
    }

    /*****************************************************送出鲜花******************************************************/
    /**
     * Callback for request send flower
     */
    public interface IRequestSendFlowerCallback {

        void onRequestSendFlowerSuccess(PbSendFlower.SendFlowerRsp sendFlowerRsp);

        void onRequestSendFlowerFailed(int errCode, String errStrMsg);
    }

    /**
     * 送出鲜花
     *
     * @param numFlower   鲜花数
     * @param duration    播放时长
     * @param teacherUin  老师Uin
     * @param roomInfo    课堂信息
     * @param callback    发送鲜花协议
     */
    public void requestSendFlower(int numFlower, int duration, long teacherUin, EduSession.RequestInfo roomInfo, IRequestSendFlowerCallback callback) {
        // A null roomInfo returns without touching the callback, so the caller gets neither
        // success nor failure.
        if(roomInfo == null) {

            return;
        }
        PbSendFlower.SendFlowerReq sendFlowerReq = new PbSendFlower.SendFlowerReq();
        sendFlowerReq.student_flower_cnt.set(numFlower);
        sendFlowerReq.duration.set(duration);
        // The term id comes from roomInfo.termId, not from a separate parameter.
        sendFlowerReq.term_id.set(roomInfo.termId);
        LogUtils.i(TAG, "get requestSendFlower termId：" + roomInfo.termId + "roomId:" + EduSession.getVideoRoomId());
        sendFlowerReq.teacher_uin.set(teacherUin);
        sendFlowerReq.video_room_id.set(EduSession.getVideoRoomId());
        // group_living_room_id is set only when roomInfo.courseMode is 8 or 11; otherwise it stays unset.
        if (roomInfo.courseMode == 8 || roomInfo.courseMode == 11) {
            sendFlowerReq.group_living_room_id.set(roomInfo.groupRoomId);
        }

        WnsProxyPBMsgHelper<PbSendFlower.SendFlowerReq, PbSendFlower.SendFlowerRsp> wnsProxyPBMsgHelper = new WnsProxyPBMsgHelper<>();
        wnsProxyPBMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                "SendFlower",
                0L,
                sendFlowerReq,
                PbSendFlower.SendFlowerRsp.class,
                new SendFlowerCallback(this, callback));
    }

    /*****************************************************兑换鲜花******************************************************/
    /**
     * Callback for request exchange Flower
     */
    public interface IRequestExchangeFlowerCallback {

        void onRequestExchangeFlowerSuccess(int currentScore);

        void onRequestExchangeFlowerFailed();
    }

    /**
     * Callback for fetch exchange core list
     */
    public interface IFetchExchangeCoreListCallBack {

        void onFetchExchangeCoreListSuccess(ArrayList<PbSendFlower.FlowerScore> coreList);

        void onFetchExchangeCoreListFailed();
    }

    /**
     * 拉取兑换的个数列表协议
     *
     * @param callback
     */
    public void fetchExchangeCoreList(IFetchExchangeCoreListCallBack callback) {
        PbSendFlower.GetFlowerScoreReq getFlowerScoreReq = new PbSendFlower.GetFlowerScoreReq();

        WnsProxyPBMsgHelper<PbSendFlower.GetFlowerScoreReq, PbSendFlower.GetFlowerScoreRsp> wnsProxyPBMsgHelper = new WnsProxyPBMsgHelper<>();
        wnsProxyPBMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                "GetFlowerScore",
                0L,
                getFlowerScoreReq,
                PbSendFlower.GetFlowerScoreRsp.class,
                new ExchangeCoreListCallback(this, callback));
    }

    /**
     * 兑换鲜花数协议
     *
     * @param numCore   兑换鲜花数
     * @param callback  兑换鲜花协议
     */
    public void requestExchangeFlower(int numCore, IRequestExchangeFlowerCallback callback) {
        PbSendFlower.ExchangeStudentFlowerReq exchangeStudentFlowerReq = new PbSendFlower.ExchangeStudentFlowerReq();
        // numCore is sent in the student_flower_cnt field, and the result comes back through
        // ExchangeFlowerCallback wrapping the caller's callback.
        exchangeStudentFlowerReq.student_flower_cnt.set(numCore);

        WnsProxyPBMsgHelper<PbSendFlower.ExchangeStudentFlowerReq, PbSendFlower.ExchangeStudentFlowerRsp> wnsProxyPBMsgHelper = new WnsProxyPBMsgHelper<>();
        wnsProxyPBMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                "ExchangeStudentFlower",
                0L,
                exchangeStudentFlowerReq,
                PbSendFlower.ExchangeStudentFlowerRsp.class,
                new ExchangeFlowerCallback(this, callback));
    }
}
