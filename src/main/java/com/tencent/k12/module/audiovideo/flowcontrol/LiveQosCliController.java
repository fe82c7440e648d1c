/*
 * Coordinates live flow-control state and requests. Each instance keeps a list of push subscribers
 * and ties the CS push observer for command "258" to that list: the first subscriber registers it,
 * and removing the last one unregisters it. Decoded pushes come back through dispatchPush. The
 * instance also remembers the current stream protocol and mirrors it into WnsProtocolAdapter.
 * Static methods send WNS proxy requests for the QoS control policy and for anti-leech stream
 * URLs, each routed through a small callback wrapper.
 */
package com.tencent.k12.module.audiovideo.flowcontrol;

import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.ListUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.audiovideo.qwebrtc.LebRTCLiveDataSource;
import com.tencent.k12.module.audiovideo.wns.WnsProtocolAdapter;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbliveqoscli.PbLiveQosCli;
import com.tencent.pbpushqos.PbPushQos;
import com.tencent.pbtxcloudproxy.PbTxCloudProxy;

import java.util.ArrayList;
import java.util.List;

public class LiveQosCliController {

    public static final String TAG = "EduLive.LiveQosCliController";

    /**
     * Subscriber list with no duplicates or nulls. Whether it is empty decides whether the push
     * observer is registered.
     */
    private List<IPushCallback> mIPushCallbacks = new ArrayList<>();
    /**
     * One observer per controller, so register and unregister always pass the same instance to
     * CSPush.
     */
    private CSPush.CSPushObserver mCSPushObserver = new LiveQosPushObserver(this, new EventObserverHost());

    public static final int STREAM_PROTO_0 = 0;
    public static final int STREAM_PROTO_1 = 1;
    public static final int STREAM_PROTO_2 = 2;
    public static final int STREAM_PROTO_3 = 3;
    public static final int STREAM_PROTO_4 = 4;
    public static final int STREAM_PROTO_5 = 5;
    public static final int STREAM_PROTO_6 = 6;
    public static final int STREAM_PROTO_107 = 107;
    public static final int STREAM_PROTO_101 = 101;

    /**
     * Defaults to protocol 6 until setCurrentStreamProto is called.
     */
    private int mCurrentStreamProto = STREAM_PROTO_6;

    private void registerTeacherCSPushObserver() {
        LogUtils.d(TAG, "registerTeacherCSPushObserver");
        CSPush.register("258", mCSPushObserver);
    }

    private void unregisterTeacherCSPushObserver() {
        LogUtils.d(TAG, "unregisterTeacherCSPushObserver");
        CSPush.unregister("258", mCSPushObserver);
    }

    public void addPushCallback(IPushCallback pushCallback) {
        if (pushCallback == null || mIPushCallbacks.contains(pushCallback)) {
            return;
        }

        LogUtils.d(TAG, "addPushCallback");
        // The emptiness check runs before the add, so only the transition from zero to one
        // subscriber registers the observer. Later adds reuse the existing registration.
        boolean isFirstCallbackObserver = mIPushCallbacks.isEmpty();
        mIPushCallbacks.add(pushCallback);
        if (isFirstCallbackObserver) { //第一个需要观察push通道
            registerTeacherCSPushObserver();
        }
    }


    public void removePushCallback(IPushCallback pushCallback) {
        if (ListUtils.isEmpty(mIPushCallbacks)) {
            return;
        }

        LogUtils.d(TAG, "removePushCallback");
        // Removing a callback that is not in the list changes nothing, and the observer stays
        // registered while any subscriber remains.
        mIPushCallbacks.remove(pushCallback);
        if (mIPushCallbacks.isEmpty()) {
            unregisterTeacherCSPushObserver();
        }
    }

    final void dispatchPush(PbPushQos.MsgBody msgBody) {
        if (ListUtils.isEmpty(mIPushCallbacks)) {
            return;
        }
        // Calls subscribers in the order they were added. Adding or removing a subscriber from
        // inside onPush changes the ArrayList during iteration, and its iterator then throws.
        for (IPushCallback iPushCallback : mIPushCallbacks) {
            iPushCallback.onPush(msgBody);
        }
    }

    public void setCurrentStreamProto(int currentStreamProto){
        mCurrentStreamProto = currentStreamProto;
        // The controller keeps 107 as given, but WnsProtocolAdapter is told 2 instead. Every other
        // value is passed through as is.
        if (currentStreamProto == STREAM_PROTO_107){
            WnsProtocolAdapter.setCurrentStreamProto(STREAM_PROTO_2);
            return;
        }
        WnsProtocolAdapter.setCurrentStreamProto(mCurrentStreamProto);
    }

    public int getCurrentStreamProto(){
        return mCurrentStreamProto;
    }

    /**
     * 请求直播流控策略
     *
     * @param classId classId
     * @param termId termId
     * @param callback 回调
     */
    public static void getLiveQosCli(int classId, long termId, Callback<PbLiveQosCli.CliQosCtlRsp> callback) {
        PbLiveQosCli.CliQosCtlReq req = new PbLiveQosCli.CliQosCtlReq();
        // An account id that cannot be parsed is sent as uid 0.
        long uid = Utils.parseLong(KernelUtil.getAccountId(), 0L);
        req.uid.set(uid);
        req.aid.set(131L);
        req.cid.set(classId);
        req.tid.set(termId);
        req.srv_appid.set(KernelUtil.getSrvAppId());
        req.cli_appid.set("k12");
        req.platform.set(1);
        req.version_code.set(VersionUtils.getVersionCode());
        req.version_string.set(VersionUtils.getVersionName());
        // Client timestamp in milliseconds since the epoch, taken when the request is built.
        req.log_cli_time.set(System.currentTimeMillis());

        WnsProxyPBMsgHelper<PbLiveQosCli.CliQosCtlReq, PbLiveQosCli.CliQosCtlRsp> proxyHelper = new WnsProxyPBMsgHelper<>();
        // Sent with auth under command "CliQosCtlRequest". The reply or error reaches the caller
        // through QosCtlCallback, which tolerates a null callback.
        proxyHelper.execute(
                PBMsgHelper.MsgType.MsgType_WithAuth,
                "CliQosCtlRequest",
                0L,
                req,
                PbLiveQosCli.CliQosCtlRsp.class,
                new QosCtlCallback(callback));
    }

    /**
     * Builds the anti-leech URL request. The classId argument goes into the term id field and
     * termId goes into the lesson id field, and the log line labels them the same way.
     */
    private static void requestAntileechUrl(int sdkAppId, int classId, int termId, String nickName, Callback<PbTxCloudProxy.TxcloudGetAntileechUrlRsp> callback) {
        LogUtils.d(TAG, "appId = " + sdkAppId + ", termId = " + classId + ", lessonId = " + termId + ", nickName = " + nickName);
        PbTxCloudProxy.TxcloudGetAntileechUrlReq req = new PbTxCloudProxy.TxcloudGetAntileechUrlReq();
        req.buss_type.set(1);
        req.uint32_sdk_appid.set(sdkAppId);
        req.uint32_term_id.set(classId);
        req.uint32_platform.set(1);
        req.uint32_lesson_id.set(termId);
        // The nickname is attached only when it is non-empty, encoded with the platform default
        // charset.
        if (!TextUtils.isEmpty(nickName)) {
            req.bytes_nick.set(ByteStringMicro.copyFrom(nickName.getBytes()));
        }

        WnsProxyPBMsgHelper<PbTxCloudProxy.TxcloudGetAntileechUrlReq, PbTxCloudProxy.TxcloudGetAntileechUrlRsp> proxyHelper = new WnsProxyPBMsgHelper<>();
        proxyHelper.execute(
                    PBMsgHelper.MsgType.MsgType_WithAuth,
                    "TxcloudGetAntileechUrlHandler",
                    0L,
                    req,
                    PbTxCloudProxy.TxcloudGetAntileechUrlRsp.class,
                    new AntileechUrlCallback(callback));
    }

    /**
     * Chains DataSourceCallback inside AntileechUrlCallback: the reply is logged first, then
     * converted into a LebRTCLiveDataSource for the caller. The callback must be non-null.
     */
    public static void getLiveQosDataSource(int sdkAppId, int classId, int termId, String nickName, Callback<LebRTCLiveDataSource> callback) {
        requestAntileechUrl(sdkAppId, classId, termId, nickName, new DataSourceCallback(callback));
    }

    /**
     * Formats both URL sets through StreamUrl's toString for debugging. It has no effect on the
     * request flow.
     */
    static void logStreamUrls(PbTxCloudProxy.TxcloudGetAntileechUrlRsp rsp) {
        PbTxCloudProxy.LiveStreamUrl ppt = rsp.tea_main_urls.get();
        PbTxCloudProxy.LiveStreamUrl pip = rsp.tea_aux_urls.get();
        EduLog.d(TAG, "ppt:%s, \npip:%s", new LebRTCLiveDataSource.StreamUrl(pip), new LebRTCLiveDataSource.StreamUrl(ppt));
    }

    /**
     * Only protocols 2 to 5 return false. The listed values and any unknown value fall to true.
     * For example, -1 returns true.
     */
    public static boolean shouldOpenSDK(int currentStreamProto) {
        switch (currentStreamProto){
            case STREAM_PROTO_2:
            case STREAM_PROTO_3:
            case STREAM_PROTO_4:
            case STREAM_PROTO_5:
                return false;

            case STREAM_PROTO_0:
            case STREAM_PROTO_1:
            case STREAM_PROTO_6:
            case STREAM_PROTO_107:
            case STREAM_PROTO_101:
            default:
                return true;
        }
    }

    /**
     * 直播流控push回调
     */
    public interface IPushCallback {
        void onPush(PbPushQos.MsgBody msgBody);
    }


}
