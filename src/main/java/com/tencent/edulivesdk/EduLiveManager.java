/*
 * Runs one live classroom session at a time through a single shared manager. startSession stores
 * the config, sets the state to initing and asks the WNS layer for a TLS privilege key.
 * TlsKeyCallback fills the config from the reply and starts component init, and
 * SessionInitCallback then creates the room or cancels it. Room events come back through
 * notifyEvent, which updates the session state, reports to the optional report sink and forwards
 * to the app listener. A start request that arrives while a session is initing, creating or
 * created is queued, and it is started once an event leaves the state closed; closeSession instead
 * sets a flag while the state is none or initing.
 */
package com.tencent.edulivesdk;

import android.os.Environment;
import android.os.SystemClock;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.AssertUtils;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IEduLiveReport;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.adapt.IQueryConfigInfo;
import com.tencent.edulivesdk.av.ErrorModule;
import com.tencent.edulivesdk.base.SDKInfo;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.EduLiveImpl;
import com.tencent.edulivesdk.internal.IWnsProtocol;
import com.tencent.edulivesdk.internal.InternalApplication;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EduLiveManager implements IEduLiveEvent
{
    private static final String TAG = "EduLive.Manager";
    // Manager会话状态
    private int mSessionState = STATE_NONE;
    /**
     * States move from NONE to INITING in startSession, then to CREATING, CREATED or CLOSED as
     * notifyEvent receives room events; a queued config starts only from CLOSED.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_INITING = 1;
    private static final int STATE_CREATING = 2;
    private static final int STATE_CREATED = 3;
    private static final int STATE_CLOSED = 4;


    /**
     * Package-private so TlsKeyCallback can send the teacher info straight to the app listener.
     */
    IEduLiveEvent mEduLiveListener;
    private ILiveConfig mLiveConfig;
    /**
     * Holds the config requested while a session was busy; a newer request replaces it, so only
     * the last one runs after close.
     */
    private ILiveConfig mPendingConfig;
    /**
     * Set when closeSession comes before the room exists; SessionInitCallback.onComplete then
     * cancels room creation, or notifyEvent closes the room right after RoomCreated.
     */
    boolean mNeedCloseSession;
    final EduLiveImpl mEduLive;
    private final SDKInfo mSDKInfo;
    private long mNtpTimeDelta;
    /**
     * Until this is true, getNtpTimeDelta computes a fallback delta from the device clocks.
     */
    private boolean mHasNtpDelta;
    private boolean mNtpSucc;

    private int mQCloudAppId;
    /**
     * 当前腾讯云服务器下载网速
     */
    private int mRecvKBps;

    private long mTimestamp;

    /**
     * Builds EduLiveImpl with this manager as its IEduLiveEvent, after setting the application
     * context on InternalApplication.
     */
    EduLiveManager() {
        InternalApplication.get().setContext(EduFramework.getApplicationContext());
        mEduLive = new EduLiveImpl(this);
        mSDKInfo = new SDKInfo();
    }

    /**
     * Holder idiom: INSTANCE is built on first use, and JVM class initialisation makes that happen
     * once.
     */
    public static EduLiveManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The app id is stored every time, but the IM SDK is initialised only if it is not already;
     * the test-env flag is read here, so setTestEnv must run before this to take effect.
     */
    public void initIMSDK(int sdkAppId) {
        mQCloudAppId = sdkAppId;
        // 初始化IM SDK
        if (!TIMManager.getInstance().isInited()) {
            TIMSdkConfig config = new TIMSdkConfig(sdkAppId)
                    .enableLogPrint(true)
                    .setLogLevel(4)
                    .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/tecent/imsdklogs/com/tencent/avsdk/");
            config.setTestEnv(mSDKInfo.isIsTestEnv());
            TIMManager.getInstance().init(InternalApplication.get().getContext(), config);
        }
    }

    public void setWnsRequest(IWnsProtocol wnsRequest) {
        InternalApplication.get().setWns(wnsRequest);
    }

    public void setEduLiveReport(IEduLiveReport report)
    {
        InternalApplication.get().setReport(report);
    }

    public void setDebug(boolean debug) {
        mSDKInfo.setDebug(debug);
        if (mEduLive != null) {
            mEduLive.getEduAVContext();
        }
    }

    public void setTestEnv(boolean isTestEnv) {
        mSDKInfo.setIsTestEnv(isTestEnv);
    }

    public boolean isDebug() {
        return mSDKInfo.isDebug();
    }

    public void setCloudConfigImpl(IQueryConfigInfo cloudConfigImpl) {
        InternalApplication.get().setCSC(cloudConfigImpl);
    }

    public IEduLive getEduLive() {
        return mEduLive;
    }

    public void setEventListener(IEduLiveEvent eventListener) {
        mEduLiveListener = eventListener;
    }

    @Override
    public void notifyEvent(EvtType type, Object event) {
        EduLog.w(TAG, "notifyEvent:" + type + " event:"+event);
        AssertUtils.assertOnUiThread();
        IEduLiveReport eduLiveReport = InternalApplication.get().getReport();
        // Cancel, error, timeout and closed events all set CLOSED; StuckReport only reports and
        // leaves the state as it is.
        switch (type) {
            case RoomCreating:
                // 正在建课
                mSessionState = STATE_CREATING;
                break;
            case RoomCreated: // 建课成功
                mSessionState = STATE_CREATED;
                if(eduLiveReport != null)  eduLiveReport.reportEnterRoomSuccess(mLiveConfig);
                break;
            case RoomCreatedCancel:
                mSessionState = STATE_CLOSED;
                if(eduLiveReport != null)  eduLiveReport.reportEnterRoomSuccess(mLiveConfig);
                break;
            case RoomCreatedError: // 建课失败（含建课组件的创建和建课）
                mSessionState = STATE_CLOSED;
                if(eduLiveReport != null)  eduLiveReport.reportEnterRoomFail((EduLiveEvent.RoomCreateError)event, mLiveConfig);
                break;
            case RoomConnectTimeout: // 连接超时
                mSessionState = STATE_CLOSED;
                if(eduLiveReport != null)  eduLiveReport.reportRoomConnectTimeout((EduLiveEvent.TimeoutEvent)event, mLiveConfig);
                break;
            case RoomClosed: // 退课
                mSessionState = STATE_CLOSED;
                break;
            case StuckReport:
                if(eduLiveReport != null)  eduLiveReport.reportStuck((EduLiveEvent.StuckReportEvent)event, mLiveConfig);
                break;
            default:
                break;
        }
        // Only an event that leaves the session closed clears the queued config and starts it,
        // so a queued config runs at most once.
        ILiveConfig pendingConfig = mPendingConfig;
        if (mSessionState == STATE_CLOSED) {
            mPendingConfig = null;
        }

        if (type == EvtType.RoomCreated && mNeedCloseSession) {
            // 建课过程中，收到mNeedCloseSession时，建课完成后立即触发退课，走退课流程。
            EduLog.w(TAG, "notifyEvent:mNeedCloseSession closeRoom");
            mEduLive.closeRoom(false);
            mNeedCloseSession = false;
        }

        if (mSessionState == STATE_CLOSED && pendingConfig != null) {
            // 退课了，但是有pendingConfig
            EduLog.w(TAG, "notifyEvent:startNextSession");
            startSession(pendingConfig, null);
            // Returning here hides this closing event from the listener. For example: with session
            // A created, startSession(B) queues B and closes the room; RoomClosed sets CLOSED,
            // clears the queue and starts B, and the app never sees that RoomClosed.
            return ;
        }

        if (mEduLiveListener != null) {
            mEduLiveListener.notifyEvent(type, event);
        }
    }

    /**
     * With notify true the listener is dropped after the close, so later events reach no app
     * listener until setEventListener runs again.
     */
    public void closeSession(boolean notify) {
        AssertUtils.assertOnUiThread();

        if (mEduLive == null) {
            EduLog.w(TAG, "closeSession, has already closeRoom skip, current state::"+mSessionState);
            return ;
        }

        if (mSessionState != STATE_CREATED
                && mSessionState != STATE_CREATING
                && mSessionState != STATE_CLOSED) {
            // 还在初始化，等初始化完成后再退课
            EduLog.w(TAG, "closeSession, closeRoom later, current state:"+mSessionState);
            mNeedCloseSession = true;
        } else {
            // 建课中、建课后或已关闭时直接退课
            EduLog.w(TAG, "closeSession, closeRoom, current state::"+mSessionState);
            mEduLive.closeRoom(notify);
            mNeedCloseSession = false;
        }

        if (notify) {
            mEduLiveListener = null;
        }
    }


    /**
     * config must be non-null because its term id is logged first; only the NONE and CLOSED states
     * start a new init, and busy states queue the config.
     */
    public void startSession(ILiveConfig config, IStartSessionListener listener) {
        EduLog.w(TAG, "startSession:"+config.getTermId() + " mSessionState:"+mSessionState);
        AssertUtils.assertOnUiThread();
        // 如果有老房间存在关闭老房间
        EduLog.w(TAG, "mEduLive.isInit = " + mEduLive.isInit() + "，mEduLive.isTRTCType = " + mEduLive.isTRtcLive());
        if (mSessionState == STATE_INITING || mSessionState == STATE_CREATING || mSessionState == STATE_CREATED) {
            // 会话进行中，记下配置，退课后再开始
            if (mPendingConfig != null) {
                // 已有等待中的配置，将被替换
                EduLog.w(TAG, "abort startSession with config:" + config.getTermId());
            }
            mPendingConfig = config;
            // Closes at once only when the impl is initialised and has a multi-room controller;
            // otherwise the queued config waits until some event sets CLOSED.
            if (mEduLive.isInit() && mEduLive.getRoomMultiCtrl() != null) {
                // 已初始化则直接退课
                EduLog.w(TAG, "startSession:" + config.getTermId() + " closeRoom---");
                mEduLive.closeRoom(false);
            }
            return;
        }
        // The state becomes INITING before the key request, so a second startSession during the
        // request is queued instead of starting a second init.
        mSessionState = STATE_INITING;
        mNeedCloseSession = false;
        mLiveConfig = config;
        initSession(config, new SessionInitCallback(this, listener));
    }

    public interface IStartSessionListener {
        void onCreateRoom();
    }

    /**
     * With no WNS protocol set, the callback fails at once; through SessionInitCallback this
     * becomes RoomCreatedError and sets the state to CLOSED.
     */
    private void initSession(ILiveConfig liveConfig, IEduLive.IEduLiveInitCallback callback) {
        EduLog.w(TAG, "init----");
        TlsKeyCallback privilegeKeyCallback = new TlsKeyCallback(this, liveConfig, callback);
        IWnsProtocol wnsProtocol = InternalApplication.get().getWns();
        if (wnsProtocol == null) {
            EduLog.e(TAG, "IWnsProtocol wns null");
            callback.onError(ErrorModule.GetTlsPrivilegeKey, -1, "Wns null");
            return;
        }
        // The reply arrives in TlsKeyCallback.onComplete, which fills in the config and starts
        // component init.
        wnsProtocol.getTlsPrivilegeKey(liveConfig.getTXCloudAppId(), liveConfig.getLongCourseId(), liveConfig.getTermId()
                , liveConfig.getLessonId(), liveConfig.getNickName(), getSdkAppId(), liveConfig.getGroupRoomID(), privilegeKeyCallback);
    }

    public void reportEnterRequest(ILiveConfig config) {
        if (InternalApplication.get().getReport() != null) {
            InternalApplication.get().getReport().reportEnterRoomRequest(config);
        }
    }

    /**
     * Before any delta is set, this falls back to wall-clock time minus time since boot. For
     * example, 1,000,000 ms minus 400,000 ms gives 600,000, so elapsedRealtime plus the delta
     * gives wall time. The fallback is cached with ntpSucc false.
     */
    public long getNtpTimeDelta() {
        if (mHasNtpDelta) {
            return mNtpTimeDelta;
        }
        final long sysBootupTime = SystemClock.elapsedRealtime();
        long deltaTime = System.currentTimeMillis() - sysBootupTime;
        setNtpTimeDelta(deltaTime, false);
        return deltaTime;
    }

    /**
     * Each call overwrites the cached delta, including a fallback cached by getNtpTimeDelta.
     */
    public void setNtpTimeDelta(long deltaTime, boolean ntpSucc) {
        EduLog.w(TAG, "set deltaTime:%s", deltaTime);
        mNtpTimeDelta = deltaTime;
        mHasNtpDelta = true;
        mNtpSucc = ntpSucc;
    }

    public boolean hasNtpSucc() {
        return mNtpSucc;
    }

    public void setQCloudAppId(int appId) {
        mQCloudAppId = appId;
    }

    public int getQCloudAppId() {
        return mQCloudAppId;
    }

    public void setRecvKBps(int recvKBps) {
        mRecvKBps = recvKBps;
    }

    public int getRecvKBps() {
        return mRecvKBps;
    }

    public boolean isTRTCLive() {
        return mEduLive.isTRtcLive();
    }

    public void setLiveType(int liveType) {
        mEduLive.setLiveType(liveType);
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    private static class SingletonHolder
    {
        private static EduLiveManager INSTANCE = new EduLiveManager();
    }

    /**
     * Only destroys the impl's AV context; the session state, the queued config and the close flag
     * stay unchanged.
     */
    public void clearLive() {
        if (mEduLive != null) {
            mEduLive.destroyAVContext();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SessionState{}

    /**
     * Fixed value passed as the SDK app id in the privilege key request, separate from
     * mQCloudAppId.
     */
    private long getSdkAppId() {
        return 0x000000ab;

    }

}
