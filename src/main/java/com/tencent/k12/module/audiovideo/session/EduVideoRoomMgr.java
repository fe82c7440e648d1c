/*
 * Runs one audio/video classroom session. It logs the current account into the IM SDK, starts an
 * AV context, registers speaker and audience role parameters, enters a room built from the request
 * info, and later exits the room and releases everything. enterAVRoom starts the chain: genConfig
 * must fill startParam and sdkUidKey before loginIM, and a successful login leads into
 * startAVContext. startAVContext either starts the context asynchronously or, once avContextState
 * has reached ContextStarted, creates roles and enters the room. All methods share avContextState,
 * the main and sub video maps and the quality maps, and endpoint video changes, room cleanup and
 * creation errors are published as events through evtMgr.
 */
package com.tencent.k12.module.audiovideo.session;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.av.channel.AVChannelManager;
import com.tencent.av.internal.AVContextExtendForEdu;
import com.tencent.av.internal.AVInternalEnterParam.AVInternaEnterRoomParamBuilder;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVAudioCtrl.EnableMicCompleteCallback;
import com.tencent.av.sdk.AVAudioCtrl.EnableSpeakerCompleteCallback;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVCustomSpearEngineCtrl;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVRoomMulti.EventListener;
import com.tencent.av.sdk.AVRoomMulti.RequestViewListCompleteCallback;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.sdk.AVVideoCtrl.RemoteScreenVideoPreviewCallback;
import com.tencent.av.sdk.AVView;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.SerializeUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.csc.config.HandupRoleParamMgr;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mgr.AccountMgr.AccountData;
import com.tencent.k12.kernel.login.mgr.TicketsMgr;
import com.tencent.k12.kernel.login.observer.LogoutObserver;
import com.tencent.k12.kernel.protocol.CSProcessorMgr;
import com.tencent.k12.kernel.report.RealTimeReport;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.controller.IChangeRoleListener;
import com.tencent.k12.module.audiovideo.report.EduAVDataReportMgr;
import com.tencent.k12.module.audiovideo.video.VideoRenderMgr;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come from the app core through getInstance. The constructor subscribes to logout
 * events, and onTerminate tears the session down through release.
 */
public class EduVideoRoomMgr extends AppMgrBase
{
    private static final String TAG = "EduVideoRoomMgr";
    /**
     * Built by genConfig and null until then. loginIM checks for null, but startAVContext and the
     * logged-in branch of enterAVRoom read it directly, so genConfig has to run first.
     */
    private AVContext.StartParam startParam;

    /**
     * Progress of the context and room lifecycle. isContextStarted compares enum ordinals, so the
     * declaration order of AVContextState is part of this field's meaning.
     */
    AVContextState avContextState = AVContextState.Original;
    AVContextExtendForEdu avContextExtend = new AVContextExtendForEdu();
    /**
     * Holds only the most recent view request made while cancelingView is true. Each deferred
     * request replaces the previous one, and a direct request clears it.
     */
    PendingRemoteView pendingRemoteView;
    /**
     * While true, requestRemoteView defers requests into pendingRemoteView instead of sending
     * them. closeRoom resets it to false.
     */
    boolean cancelingView = false;
    /**
     * Makes notifyRoomCreateError fire once per attempt: the first error sets it and later errors
     * are dropped until closeRoom clears it.
     */
    boolean roomCreateErrorReported = false;
    /**
     * The videoSrcType of the last single request sent by requestRemoteViewInternal.
     */
    int requestViewType = 0;
    /**
     * Login signature passed to the IM SDK. genConfig takes it from the account data or
     * hex-encodes the A2 ticket. loginIM refuses to log in while it is empty.
     */
    private String sdkUidKey = "";
    /**
     * Records whether the direct enableSpeaker(false) call in closeRoom reported success. Once it
     * is true, later closeRoom calls skip that direct call.
     */
    boolean mSpeakerClosed = false;
    /**
     * True after a successful IM login and false after logoutIM. enterAVRoom uses it to skip
     * genConfig and go straight to context start.
     */
    private boolean loggedIn = false;
    /**
     * Compared with MAX_LOGIN_RETRY in onLoginResult. Success or giving up resets it to zero, and
     * a success after one or more retries reports the count.
     */
    int loginRetryCount = 0;
    int counter = 0;
    /**
     * These listener and callback objects are created once with a reference to this manager and
     * reused for every SDK call, so each asynchronous result is routed back here.
     */
    private LogoutObserver logoutObserver = new VideoRoomLogoutObserver(this, null);
    EnableMicCompleteCallback micCompleteCallback = new MicCompleteCallback(this);
    EnableSpeakerCompleteCallback speakerCompleteCallback = new SpeakerCompleteCallback(this);
    private AVCallback startContextCallback = new StartContextCallback(this);
    private EventListener roomEventListener = new RoomEventListener(this);
    private RequestViewListCompleteCallback requestViewListCallback = new RequestViewListCallback(this);
    private AVCallback cancelAllViewCallback = new CancelAllViewCallback(this);
    EduAVDataReportMgr dataReportMgr = new EduAVDataReportMgr();
    /**
     * Application context, used to look up the fallback text in generateStreamStatTips.
     */
    Context context = AppRunTime.getInstance().getApplication().getApplicationContext();

    @Override
    protected void onTerminate()
    {
        release();
    }

    public static EduVideoRoomMgr getInstance()
    {
        return getAppCore().getAppMgr(EduVideoRoomMgr.class);
    }

    EduAVEventMgr evtMgr = new EduAVEventMgr();

    /**
     * Maps a tinyId to its camera stream type (always 1) for each endpoint currently showing main
     * video. handleEndpointsVideoState maintains it; closeRoom and clearVideoState empty it. A
     * missing key means no video, which the getters report as 0.
     */
    Map<String, Integer> mainVideoMap = new HashMap<>();
    /**
     * Maps a tinyId to its sub-stream type: 2 for screen video, 3 for media video. An endpoint
     * appears here only while one of those is present.
     */
    Map<String, Integer> subVideoMap = new HashMap<>();
    /**
     * Current room request. Its field k becomes the room number passed to enterRoom, and c is sent
     * as the term id in course info and in reports. release sets it back to null.
     */
    EduSession.RequestInfo requestInfo;


    public EduVideoRoomMgr()
    {
        // Subscribing at construction means logout events reach this manager before any room has
        // been entered.
        EventMgr.getInstance().addEventObserver("ev_Loginout", logoutObserver);
    }

    private VideoRenderMgr renderMgr;
    EduAVConnection eduAvConnection;
    String accountId;


    // 远端主屏视频质量。
    private Map<String, EduAVQuality.AVRecvVideoStat> recvMainStats = new HashMap<>();
    // 远端辅屏视频质量。
    private Map<String, EduAVQuality.AVRecvVideoStat> recvSubStats = new HashMap<>();
    // 房间上行质量
    private EduAVQuality.AVRoomStat roomStat = new EduAVQuality.AVRoomStat();
    RemoteScreenVideoPreviewCallback remoteScreenCallback = null;

    public void setScreenCallback(RemoteScreenVideoPreviewCallback callback)
    {
        // Only stored here; nothing in this class invokes it.
        remoteScreenCallback =        callback;
    }
    public void removeScreenCallback()
    {
    }

    /**
     * Stores the manager and applies it at once. If no context exists yet, applyRenderMgr does
     * nothing, and the stored manager waits for a later applyRenderMgr call.
     */
    public void updateRenderMgr(VideoRenderMgr renderMgr)
    {
        this.renderMgr = renderMgr;
        applyRenderMgr();
    }

    public EduAVDataReportMgr getDataReportMgr()
    {
        return dataReportMgr;
    }

    /**
     * Logs out of IM first, then detaches the app channel, stops and destroys the context, and
     * nulls the reference so the next getAVContext creates a fresh one. State returns to Original
     * and the request is dropped, so a new enterAVRoom starts from scratch.
     */
    final void release()
    {
        logoutIM();
        AVChannelManager.setAppChannel(null);
        if (avContext != null)
        {
            avContext.stop();
            avContext.destroy();
            avContext = null;
        }
        avContextState = AVContextState.Original;
        requestInfo = null;
    }
    public long getRoomId()
    {
        // Returns 0 when no room object is available.
        return isRoomEntered() ? getAVRoomMulti().getRoomId() : 0;
    }
    final void applyRenderMgr()
    {
        // Both the context and a render manager are required; otherwise the call is silently
        // skipped.
        if (avContext != null && renderMgr != null)
        {
            LogUtils.e("EnterRoom","setRenderMgrInternal AVContext = %s", String.valueOf(avContext));
            avContext.setRenderMgrAndHolder(renderMgr.getRenderMgr(), null);
        }
    }

    private AVContext avContext;
    /**
     * Lazily creates the context from the application context and tags it with an app version
     * string, for example "AND_K12_" followed by the version name. Because every accessor below
     * goes through here, even a status check such as isRoomEntered instantiates a context if none
     * exists.
     */
    public AVContext getAVContext()
    {
        if (avContext == null)
        {
            avContext = AVContext.createInstance(AppRunTime.getInstance().getApplication().getApplicationContext());
            String appVer = "AND_K12_" + VersionUtils.getVersionName();
            avContext.setAppVersion(appVer);
        }
        return avContext;
    }

    public AVRoomMulti getAVRoomMulti()
    {
        return (getAVContext() != null)? getAVContext().getRoom() : null;
    }

    public AVAudioCtrl getAudioCtrl()
    {
        return (getAVContext() != null)? getAVContext().getAudioCtrl() : null;
    }

    public AVVideoCtrl getVideoCtrl()
    {
        return (getAVContext() != null)? getAVContext().getVideoCtrl() : null;
    }

    public EduAVEventMgr getEvtMgr()
    {
        return evtMgr;
    }

    public Map<String, Integer> GetMainVideoList()
    {
        return mainVideoMap;
    }

    public Map<String, Integer> GetSubVideoList()
    {
        return subVideoMap;
    }

    /**
     * Depends only on whether the context hands back a room object, not on avContextState.
     * closeRoom and createRoom therefore check both.
     */
    public boolean isRoomEntered()
    {
        return getAVRoomMulti() != null;
    }
    public void onResume()
    {
    }
    public void onPause()
    {

    }
    public void startAVContext()
    {
        LogUtils.e("EnterRoom","EduVideoRoomMgr -> startAVContext()");
        // With the context already started, roles have to be registered before createRoom, because
        // entering the room relies on those role names.
        if (isContextStarted())
        {
            createRoles(); // 进房前创建角色参数
            createRoom();
        }
        else
        {
           if (getAVContext() != null)
           {
                // The IM channel type and app channel are configured before start. The state moves
                // from ContextCreated to ContextStarting, and the result arrives later through
                // startContextCallback.
                avContextState = AVContextState.ContextCreated;
                AVChannelManager.setIMChannelType(2);
                AVChannelManager.setAppChannel(new AppChannelImpl());
                avContextExtend.setContext(getAVContext());
                // Requires genConfig to have built startParam; its identifier also comes from
                // there.
                startParam.engineCtrlType = 2;
                avContext.start(startParam, startContextCallback);
                avContextState = AVContextState.ContextStarting;
            }
            else
            {
                // Reached only if createInstance returned no context. The error is reported and
                // the state is marked failed.
                notifyRoomCreateError(EduAVEvent.RoomCreateError.ErrorFrom.CreateContext, -1, "CreateContext==null");
                avContextState = AVContextState.ContextCreateFailed;
            }
        }
    }

    /**
     * Stores the request and creates a fresh connection object for it before choosing a path. Path
     * 1, already logged in: an empty IM login user triggers a new login, otherwise the context is
     * started. Path 2, not logged in: credentials are built from the current account and login is
     * attempted. Without account data it only logs and stops, and no error event is raised.
     */
    public void enterAVRoom(EduSession.RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
        eduAvConnection = new EduAVConnection(this.requestInfo, 0);

        if (loggedIn) {
            LogUtils.i("AVRoomKickout", "imsdk user:" + TIMManager.getInstance().getLoginUser());
            LogUtils.i("AVRoomKickout", "current user:" + startParam.identifier);
            if (TIMManager.getInstance().getLoginUser().isEmpty()) {
                loginIM();
            } else {
                startAVContext();
            }
        } else {

            LogUtils.e("EnterRoom","EduVideoRoomMgr -> createContext(), absid:%s", String.valueOf(requestInfo.k));
            AccountData acData = AccountMgr.getInstance().getCurrentAccountData();

            if (acData == null) {
                LogUtils.e("EnterRoom", "acData == null");
            } else {
                accountId = acData.getAccountId();
                genConfig();

                loginIM();
            }
        }
    }

    /**
     * Once loginRetryCount reaches this value, a failed login is final and is reported instead of
     * retried.
     */
    private static final int MAX_LOGIN_RETRY = 3;

    public void connectRoom()
    {
        LogUtils.e("EnterRoom","connectRoom()");
        createRoom();
    }

    /**
     * Fills startParam and sdkUidKey from the current account. Login type 2 uses the account's SDK
     * uid and key; type 0 uses the account id and the hex form of the A2 ticket. Any other type
     * returns early and leaves identifier unset, so loginIM then rejects the config with a toast.
     * acData must not be null here.
     */
    public void genConfig()
    {
        AccountData acData = AccountMgr.getInstance().getCurrentAccountData();
        startParam = new AVContext.StartParam();

        // 业务类型
        startParam.accountType = "103";

        // sdk 应用id
        startParam.sdkAppId = Integer.parseInt("0000000000");
        startParam.appIdAt3rd = "0000000000";

        // 用户id
        String identifier = "";
        int loginType = acData.getLoginType();
        if (loginType == 2)
        {
            identifier = acData.getSdkUid();
            sdkUidKey = acData.getSdkUidKey();
        }
        else if (loginType == 0)
        {
            identifier = acData.getAccountId();

            sdkUidKey = SerializeUtils.serializationBytesToHex(TicketsMgr.getInstance().getA2Key());
        }
        else
        {
            LogUtils.e(TAG, "loginType is err!");
            return;
        }
        startParam.identifier = identifier;

        if (requestInfo != null)
        {
            // Only logs. requestInfo is not needed for the config itself.
            LogUtils.e(TAG, "StartContext: abstractId = %d, termId = %d, mAbstractId = %s", requestInfo.k, requestInfo.c, String.valueOf(requestInfo.k));
        }
        else
        {
            LogUtils.e(TAG, "StartContext:mRequestInfo == null");
        }
    }

    /**
     * Tears the room down while keeping the context. Order: silence the speaker, tell the
     * connection about the exit, ask the SDK to exit when a room is or may be active, then reset
     * error and view flags and empty both video maps. The maps are emptied without per-stream
     * events, unlike clearVideoState. RoomCleaned is sent only when willEnter is true.
     */
    public void closeRoom(boolean willEnter)
    {
        LogUtils.e(TAG, "closeRoom");
        // enableSpeaker goes through the completion callback and ignores the result. The direct
        // call below records whether closing succeeded, so a repeated closeRoom does not close
        // again.
        enableSpeaker(false);
        if (!mSpeakerClosed)
        {
            if (getAudioCtrl() != null)
            {
                mSpeakerClosed = getAudioCtrl().enableSpeaker(false, this.speakerCompleteCallback);
            }

            LogUtils.i("EnterRoom","enableSpeaker mSpeakerClosed = %s, isRoomEntered = %s, canGetAudioCtrl = %s",
                    Boolean.toString(mSpeakerClosed),
                    Boolean.toString(isRoomEntered()),
                    Boolean.toString(getAudioCtrl() != null));
        }

        if (eduAvConnection != null)
        {
            eduAvConnection.notifyExitRoom();
        }

        // Entering or entered states count as active even if no room object exists yet, so an
        // in-flight entry is also asked to exit.
        if (avContextState == AVContextState.RoomEntered || avContextState == AVContextState.RoomEntering || isRoomEntered())
        {
            if (getAVContext() != null)
            {
                getAVContext().exitRoom();
                avContextState = AVContextState.RoomExiting;
            }
        }
        dataReportMgr.setStatus(1);
        cancelingView = false;
        roomCreateErrorReported = false;
        mainVideoMap.clear();
        subVideoMap.clear();
        if (willEnter)
            notifyRoomCleaned();
        // Reached only when no room object exists, because otherwise the branch above has already
        // set RoomExiting. Falling back to ContextStarted lets the next createRoom enter directly
        // instead of first waiting for an exit.
        if (AVContextState.RoomEnterFailed == avContextState || AVContextState.RoomDisconnect == avContextState)
        {
            avContextState = AVContextState.ContextStarted;
        }
    }

    public void notifyRoomCleaned()
    {
        EduAVEvent.RoomCleaned e = new EduAVEvent.RoomCleaned();
        evtMgr.notify(EduAVEvent.EvtType.RoomCleaned, e);
    }

    /**
     * True for ContextStarted and for every later state. For example, RoomExiting has ordinal 9,
     * which is at least 5, so it counts as started, while ContextStarting (3) does not.
     */
    private boolean isContextStarted()
    {
        return avContextState.ordinal() >= AVContextState.ContextStarted.ordinal();
    }

    /**
     * Two mutually exclusive outcomes. Path 1: any room that is active, entering, failed or
     * disconnected is exited first and the state becomes WaitLastRoomExited; this call enters
     * nothing, so a later call has to enter. Path 2: with a started context and a request, the
     * room is entered. In all other cases nothing happens.
     */
    final void createRoom()
    {
        LogUtils.e("EnterRoom","createRoomInternal. mAVStatus -> %s, mAVContext -> %s, mRequestInfo -> %s",
                String.valueOf(avContextState), String.valueOf(avContext == null), String.valueOf(requestInfo == null));

        // 正在退出上一次房间
        if (AVContextState.RoomEntering == avContextState || AVContextState.RoomEnterFailed == avContextState
                ||  AVContextState.RoomEntered == avContextState || AVContextState.RoomDisconnect == avContextState || isRoomEntered())
        {
            LogUtils.e(TAG, "AVContextState: " + avContextState);
            if (getAVContext() != null) {
                getAVContext().exitRoom();
                avContextState = AVContextState.WaitLastRoomExited;
            }
        }
        // 创建房间
        else if (isContextStarted() && getAVContext() != null && requestInfo != null)
        {
            LogUtils.e("EnterRoom", "mAVContext.createRoom AbstractId:%s", String.valueOf(requestInfo.k));

            // The request's k is narrowed to int and used as the room number.
            AVInternaEnterRoomParamBuilder builder = new AVInternaEnterRoomParamBuilder((int) requestInfo.k);

            // Enters with an empty control role, the microphone off, the speaker on, and the room
            // created automatically if absent.
            builder.auth(0, null);
            builder.avControlRole("");
            builder.audioCategory(0);
            builder.autoCreateRoom(true);
            builder.bussType(12);
            builder.relationType(1);
            builder.isEnableMic(false);
            builder.isEnableSpeaker(true);

            // 设置视频接收模式
            builder.videoRecvMode(1);

            AccountMgr mgr = AccountMgr.getInstance();
            AccountData acData = mgr.getCurrentAccountData();
            int termid = 0;
            try {
                termid = requestInfo != null ? requestInfo.c : 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Course info built from the term id and the account nickname is wrapped once more as
            // business extra data before being attached to the enter parameters.
            byte[] bussInfo = EduAVUtils.packCourseInfo(termid, acData.getNickName());
            byte[] extraInfo = EduAVUtils.packEduBizExtraInfo(bussInfo);
            builder.extraData(extraInfo);

            avContext.enterRoom(roomEventListener, builder.build());

            // The outcome of enterRoom arrives through roomEventListener; until then the state
            // stays RoomEntering.
            avContextState = AVContextState.RoomEntering;
        }
    }
    /**
     * Sends a single-view request for one endpoint and notifies RequestView afterwards. Nothing is
     * sent unless a room object exists. The report reads requestInfo.c, so a request must have
     * been set.
     */
    private void requestRemoteViewInternal(String tinyId, int videoSrcType)
    {
        LogUtils.e(TAG, "requestRemoteView: tinyId = %s, videoSrcType = %d.", tinyId, videoSrcType);
        if (isRoomEntered())
        {
            LogUtils.e(TAG, "Will do RequestView.");
            RealTimeReport.abnormalReport(2379873, NetworkState.getNetworkType(), this.requestInfo.c, videoSrcType);

            AVView avView = new AVView();
            avView.videoSrcType = videoSrcType;
            requestViewType = videoSrcType;

            String[] tinyIds = new String[1];
            tinyIds[0] = tinyId;
            AVView[] avViews = new AVView[1];
            avViews[0] = avView;

            if (getAVRoomMulti() != null) {
                getAVRoomMulti().requestViewList(tinyIds, avViews, 1, requestViewListCallback);
                evtMgr.notify(EduAVEvent.EvtType.RequestView, null);
            }
        }
    }

    /**
     * 批量追看
     */
    public void requestRemoteViewEx(String[] arrAdapterTinyIds, AVView[] arrAvViews, int appReqCount, boolean isHandlerUIOP) {
        getAVRoomMulti().requestViewList(arrAdapterTinyIds, arrAvViews, appReqCount, requestViewListCallback);
        if (!isHandlerUIOP) {
            getEvtMgr().notify(EduAVEvent.EvtType.RequestView, null);
        }
    }

    /**
     * Needs startParam with a non-empty identifier and a non-empty sdkUidKey, which genConfig
     * supplies. If either is missing it shows a toast and returns without calling back, so no
     * retry or error event follows. Otherwise login is asynchronous and its outcome arrives
     * through TIMLoginCallback.
     */
    final void loginIM()
    {
        TIMUser user = new TIMUser();
         // 接入类型
        user.setAccountType("103");
        // sdk 应用id
        user.setAppIdAt3rd("0000000000");
        // identifier账号
        if (startParam == null || TextUtils.isEmpty(startParam.identifier) || TextUtils.isEmpty(sdkUidKey)) {
            MiscUtils.showToast(2131165300);
            if(startParam == null)
            {
                LogUtils.e("EnterRoom", "Config is null!");
            }
            else
            {
                LogUtils.e("EnterRoom", "Config is not valid!" + TextUtils.isEmpty(startParam.identifier) + TextUtils.isEmpty(sdkUidKey));
            }
            return;
        }

        user.setIdentifier(startParam.identifier);
        LogUtils.e("EnterRoom","EduVideoRoomMgr -> login()");
        TIMManager.getInstance().login(Integer.parseInt("0000000000"), user, sdkUidKey, new TIMLoginCallback(this));
    }



    /**
     * On success it marks the user as logged in, starts the context, reports the retry count if
     * there were retries, and resets the count. On failure with loginRetryCount below
     * MAX_LOGIN_RETRY (0, 1 or 2) it logs out and posts a retry on the UI thread. At 3 or more it
     * gives up, resets the count and reports the failure.
     */
    private void onLoginResult(boolean bOk, int errorCode)
    {
        if (bOk) {
            LogUtils.e("EnterRoom","EduVideoRoomMgr -> onLogin succ");
            loggedIn = true;
            startAVContext();
            if (loginRetryCount > 0)
            {
                // for statistics.
                Map<String, String> params = new HashMap<>();
                params.put("retry_times", String.valueOf(loginRetryCount));
                Report.reportCustomData("imsdk_login_retry_success", true, -1, params, false);
            }
            loginRetryCount = 0;
        } else {
            LogUtils.e("EnterRoom","EduVideoRoomMgr -> onLogin fail" + errorCode);
            if (loginRetryCount >= MAX_LOGIN_RETRY)
            {
                loginRetryCount = 0;
                LogUtils.e("EnterRoom", "EduVideoRoomMgr -> all retry login is failed!");
                String desc = MiscUtils.EnterRoomError(getRoomId());
                int wnsCode = CSProcessorMgr.getInstance().getLastWNSErrorCodeinLast5S();
                String imsdkCost = Long.toString(CSProcessorMgr.getInstance().getPBDelayTimeInMS());
                RealTimeReport.abnormalReport(2379876, errorCode, desc, NetworkState.getNetworkType(), requestInfo.c, imsdkCost, wnsCode);
                // Error 6013 ends in a one-button dialog whose listener exits the app. The dialog
                // needs a current activity, and no room-create error event is sent in that case.
                if (errorCode == 6013) {
                    LogUtils.e("EnterRoom","EduVideoRoom -> IMSDK 6013 exit app!");

                    Activity activity = AppRunTime.getInstance().getCurrentActivity();
                    if (activity != null) {
                        DialogUtil.createOneBtnDialog(activity, "错误", "直播房间初始化失败，请重新运行企鹅辅导。",
                                activity.getString(2131165269),
                                new ExitAppClickListener(this)).show();
                    }
                } else {
                    notifyRoomCreateError(EduAVEvent.RoomCreateError.ErrorFrom.TIMLogin, errorCode, null);
                }
            } else {
                // Logging out first clears loggedIn and the IM session before the retry runs.
                logoutIM();
                ThreadMgr.getInstance().getUIThreadHandler().post(new RetryLoginRunnable(this));
            }
        }
    }

    private void logoutIM()
    {
        TIMManager.getInstance().logout();
        loggedIn = false;
    }

    public void requestRemoteView(String tinyId, int videoSrcType)
    {
        // A request made while a cancel is in flight is parked rather than sent, and only the
        // latest such request survives.
        if (cancelingView)
        {
            // 在释放上一个View之前有新的绘制请求
            LogUtils.e(TAG, "Have Canceling View Now. Will Delay This Request View.tinyId = %s, videoSrcType = %d.", tinyId, videoSrcType);
            pendingRemoteView = new PendingRemoteView(tinyId, videoSrcType);
        }
        else
        {
            pendingRemoteView = null;
            requestRemoteViewInternal(tinyId, videoSrcType);
        }


    }

    public void cancelALLRemoteView()
    {
        if (getAVRoomMulti() != null) {
            getAVRoomMulti().cancelAllView(cancelAllViewCallback);
        }
    }

    /**
     * Re-requests the view list without the given ids, which replaces the current views. It builds
     * an array of every main endpoint that still has camera video (type 1) and every sub endpoint
     * (always requested as type 2, even when the map holds 3) that is not in tinyIds. Capacity is
     * the combined map size minus one; for example, 2 main plus 1 sub gives 2 slots. With both
     * maps empty that is -1, and the method returns before allocating.
     */
    public void cancelRemoteView(String[] tinyIds)
    {
        if (isRoomEntered())
        {
            int nCount = mainVideoMap.size() + subVideoMap.size() - 1;
            if (nCount < 0)
            {
                return;
            }
            String[] tmpArr = new String[nCount];
            AVView[] avViewArr = new AVView[nCount];

            int index = 0;
            Set<String> set = mainVideoMap.keySet();
            for (String tinyId : set)
            {
                if (!Arrays.asList(tinyIds).contains(tinyId))
                {
                    AVEndpoint avEndpoint = getAVRoomMulti().getEndpointById(tinyId);
                    if (!avEndpoint.hasCameraVideo())
                        continue;

                    tmpArr[index] = tinyId;
                    AVView avView = new AVView();
                    avView.videoSrcType = 1;
                    avViewArr[index] = avView;
                    index++;
                }

            }

            set = subVideoMap.keySet();
            for (String tinyId : set)
            {
                if (!Arrays.asList(tinyIds).contains(tinyId))
                {
                    tmpArr[index] = tinyId;
                    AVView avView = new AVView();
                    avView.videoSrcType = 2;
                    avViewArr[index] = avView;
                    index++;
                }
            }

            if (getAVRoomMulti() != null) {
                // index, the number of slots actually filled, is passed as the count.
                getAVRoomMulti().requestViewList(tmpArr, avViewArr, index, requestViewListCallback);
            }
        }
    }

    public int getVolumn()
    {
        // Returns 0 outside a room or without audio control.
        return isRoomEntered() && getAudioCtrl() != null ? getAudioCtrl().getVolume() : 0;
    }

    public void setVolumn(int volumn)
    {
        if (isRoomEntered() && getAudioCtrl() != null)
        {
        }
    }

    /**
     * Switches between the "speaker" and "audience" parameter sets registered by createRoles,
     * reporting through ChangeRoleCallback. The getAVRoomMulti call above already creates a
     * context if none exists, so the null branch is reached only when creation failed; there the
     * listener is not called. A missing room or engine control reports error -1 to the listener.
     */
    public void changeRoleWithOpenSDKMode(boolean isSpeaker, IChangeRoleListener<?> listener)
    {
        AVRoomMulti avRoomMulti = getAVRoomMulti();
        if (avContext == null)
        {
            LogUtils.d("k12", "mAVContext is null");
        }
        else
        {
            AVCustomSpearEngineCtrl customSpearEngineCtrl = avContext.getCustomSpearEngineCtrl();
            if (avRoomMulti != null && customSpearEngineCtrl != null)
            {
                String role = isSpeaker ? "speaker" : "audience";
                LogUtils.d("k12", "changeAVControlRole:" + role);
                avRoomMulti.changeAVControlRole(role, new ChangeRoleCallback(this, isSpeaker, listener));
            }
            else if (listener != null)
            {
                listener.onError(-1, "房间状态错误");
            }
        }
    }

    public void enableMic(boolean enable)
    {
        if (isRoomEntered() && getAudioCtrl() != null)
        {
            LogUtils.d("k12", String.valueOf(getClass()) + "---enableMic---" + enable + "---" + Thread.currentThread().getId());
            // The immediate return value is only logged; the completion arrives through
            // micCompleteCallback.
            LogUtils.i(TAG, Boolean.toString(getAudioCtrl().enableMic(enable, micCompleteCallback)));
        }
    }

    public void enableSpeaker(boolean enable)
    {
        if (isRoomEntered() && getAudioCtrl() != null)
        {
            getAudioCtrl().enableSpeaker(enable, speakerCompleteCallback);
        }
        // Logs the speaker state even when no call was made, which shows why a request was
        // skipped.
        LogUtils.i("EnterRoom","enableSpeaker mSpeakerClosed = %s, isRoomEntered = %s, canGetAudioCtrl = %s",
                Boolean.toString(mSpeakerClosed),
                Boolean.toString(isRoomEntered()),
                Boolean.toString(getAudioCtrl() != null));
    }

    public int getMainVideoSrcType(String tinyId)
    {
        Integer srcType = mainVideoMap.get(tinyId);
        // An absent entry yields 0, the same value handleEndpointsVideoState uses for "no video",
        // so an absent endpoint compares equal to one that is off.
        return srcType != null ? srcType : 0;
    }

    public int getSubVideoSrcType(String tinyId)
    {
        Integer srcType = subVideoMap.get(tinyId);
        return srcType != null ? srcType : 0;
    }

    public boolean isHaveMainVideo(String tinyId)
    {
        return mainVideoMap.get(tinyId) != null;
    }

    public boolean isHaveSubVideo(String tinyId)
    {
        return subVideoMap.get(tinyId) != null;
    }

    /**
     * isContextStarted relies on the order of declaration, so adding or moving constants changes
     * which states count as started.
     */
    public enum AVContextState
    {
        Original,
        ContextCreateFailed,
        ContextCreated,
        ContextStarting,
        ContextStartFailed,
        ContextStarted,
        RoomEntering,
        RoomEnterFailed,
        RoomEntered,
        RoomExiting,
        RoomExited,
        RoomDisconnect,
        WaitLastRoomExited,;

        /**
         * Maps integers 0 to 12 to the constants in declaration order; any other value falls back
         * to Original.
         */
        public static AVContextState valueOf(int value)
        {
            switch (value)
            {
                case 0:
                    return Original;
                case 1:
                    return ContextCreateFailed;
                case 2:
                    return ContextCreated;
                case 3:
                    return ContextStarting;
                case 4:
                    return ContextStartFailed;
                case 5:
                    return ContextStarted;
                case 6:
                    return RoomEntering;
                case 7:
                    return RoomEnterFailed;
                case 8:
                    return RoomEntered;
                case 9:
                    return RoomExiting;
                case 10:
                    return RoomExited;
                case 11:
                    return RoomDisconnect;
                case 12:
                    return WaitLastRoomExited;
                default:
                    return Original;
            }
        }
    }


    /**
     * For each endpoint it compares the stored stream type with the current one, updates the map,
     * emits a per-stream event when the type changed, and collects a summary entry. One
     * VideoStateChanged event carrying all the entries follows, but only if something changed. In
     * the summary, width holds the old type and height the new one.
     */
    private void handleEndpointsVideoState(AVEndpoint[] arrAvEndpoint)
    {
        EduAVEvent.VideoStateChanged e = new EduAVEvent.VideoStateChanged();

        for (AVEndpoint avEndpoint : arrAvEndpoint)
        {
            String tinyId = avEndpoint.getId();
            LogUtils.d(TAG, "end point tiny id:" + tinyId);
            // 主流
            boolean bMainHasVideo = avEndpoint.hasCameraVideo();
            int oldMainSrcType_ = getMainVideoSrcType(tinyId);
            // The camera maps to 1 and no camera to 0, matching the 0 returned for an absent map
            // entry.
            int newMainSrcType = bMainHasVideo ? 1 : 0;

            LogUtils.e("EnterRoom", "notifyVideoState:bMainHasVideo_" + bMainHasVideo + "oldMainSrcType_:" + oldMainSrcType_
                    + "newMainSrcType_" + newMainSrcType);
            if (oldMainSrcType_ != newMainSrcType)
            {
                if (bMainHasVideo)
                {
                    mainVideoMap.put(tinyId, 1);
                }
                else
                {
                    mainVideoMap.remove(tinyId);
                }
                EduAVEvent.MainVideoStateChanged mainevt = new EduAVEvent.MainVideoStateChanged(tinyId);
                mainevt.videoOn = bMainHasVideo;
                evtMgr.notify(EduAVEvent.EvtType.MainVideoStateChanged, mainevt);
                LogUtils.e("EnterRoom", "notifyVideoState MainVideo");

                EduAVEvent.VideoStateChanged.VideoStateInfo info = new EduAVEvent.VideoStateChanged.VideoStateInfo();
                info.mainStream = true;
                info.videoOn = bMainHasVideo;
                info.userId = tinyId;
                info.height = newMainSrcType;
                info.width = oldMainSrcType_;
                e.states.add(info);
            }

            // 辅流
            int oldSubSrcType_ = getSubVideoSrcType(tinyId);

            boolean bSubHasMediaVideo = avEndpoint.hasMediaVideo();
            boolean bSubHasScreenVideo = avEndpoint.hasScreenVideo();
            boolean bSubHasVideo = bSubHasScreenVideo || bSubHasMediaVideo;

            // Screen video takes precedence over media video. For example, an endpoint that had
            // screen (2) and now has only media becomes 3; the map is updated and the event
            // carries width 2 and height 3 with videoOn true.
            int newSubSrcType;
            if (bSubHasScreenVideo)
                newSubSrcType = 2;
            else if (bSubHasMediaVideo)
                newSubSrcType = 3;
            else
                newSubSrcType = 0;

            LogUtils.e("EnterRoom", "notifyVideoState:bSubHasVideo_" + bSubHasVideo + "bHasScreenVideo:" + bSubHasScreenVideo + "bHasMediaVideo"
                    + bSubHasMediaVideo);
            LogUtils.e("EnterRoom", "notifyVideoState:bSubHasVideo_" + bSubHasVideo + "oldSubSrcType_:" + oldSubSrcType_ + "newSubSrcType_"
                    + newSubSrcType);
            if (oldSubSrcType_ != newSubSrcType)
            {
                if (bSubHasVideo)
                {
                    subVideoMap.put(tinyId, newSubSrcType);
                }
                else
                {
                    subVideoMap.remove(tinyId);
                }
                EduAVEvent.SubVideoStateChanged subevt = new EduAVEvent.SubVideoStateChanged(tinyId);
                subevt.videoOn = bSubHasVideo;
                subevt.width = oldSubSrcType_;
                subevt.height = newSubSrcType;
                evtMgr.notify(EduAVEvent.EvtType.SubVideoStateChanged, subevt);
                LogUtils.e("EnterRoom", "notifyVideoState SubVideo");
                EduAVEvent.VideoStateChanged.VideoStateInfo info = new EduAVEvent.VideoStateChanged.VideoStateInfo();
                info.mainStream = false;
                info.videoOn = bSubHasVideo;
                info.userId = tinyId;
                info.height = newSubSrcType;
                info.width = oldSubSrcType_;
                e.states.add(info);
            }
        }

        if (e.states.size() > 0) {
            evtMgr.notify(EduAVEvent.EvtType.VideoStateChanged, e);
            LogUtils.e("EnterRoom","VideoStateChanged");
        }
    }

    /**
     * Unlike closeRoom, it announces every stream as off before clearing. Sub events carry the old
     * type in width and 0 in height, the same old/new convention used by
     * handleEndpointsVideoState. No aggregate VideoStateChanged event is sent.
     */
    final void clearVideoState() {
        LogUtils.e("EnterRoom","clearVideoState!!!");

        Set<String> set = mainVideoMap.keySet();
        for (String tinyId : set) {
            EduAVEvent.MainVideoStateChanged mainevt = new EduAVEvent.MainVideoStateChanged(tinyId);
            mainevt.videoOn = false;
            evtMgr.notify(EduAVEvent.EvtType.MainVideoStateChanged, mainevt);
        }
        mainVideoMap.clear();

        set = subVideoMap.keySet();
        for (String tinyId : set) {
            EduAVEvent.SubVideoStateChanged subevt = new EduAVEvent.SubVideoStateChanged(tinyId);
            subevt.videoOn = false;
            subevt.width = subVideoMap.get(tinyId);
            subevt.height = 0;
            evtMgr.notify(EduAVEvent.EvtType.SubVideoStateChanged, subevt);
        }
        subVideoMap.clear();
    }

    /**
     * One-shot per attempt: the first call sets roomCreateErrorReported, and later calls do
     * nothing until closeRoom resets it. The event is sent first, then a real-time report. A null
     * errorInfo appears as "Error:null_" in the description. requestInfo must be set for the
     * report.
     */
    final void notifyRoomCreateError(EduAVEvent.RoomCreateError.ErrorFrom src, int error, String errorInfo) {
        if (!roomCreateErrorReported) {
            roomCreateErrorReported = true;
            EduAVEvent.RoomCreateError e = new EduAVEvent.RoomCreateError(src, error, errorInfo);
            evtMgr.notify(EduAVEvent.EvtType.RoomCreatedError, e);

            LogUtils.e("EnterAVRoomError","ErrFrom" + src + " code is " + error);
            if (src == EduAVEvent.RoomCreateError.ErrorFrom.StartContext)
            {
            }
            String desc = "Error:" + errorInfo + "_" + MiscUtils.EnterRoomError(getRoomId());
            int wnsCode = CSProcessorMgr.getInstance().getLastWNSErrorCodeinLast5S();
            String imsdkCost = Long.toString(CSProcessorMgr.getInstance().getPBDelayTimeInMS());

            LogUtils.i(TAG, "进入课堂成功率, 进入失败");

            RealTimeReport.abnormalReport(2379871, error, desc, NetworkState.getNetworkType(),
                    requestInfo.c, imsdkCost, wnsCode);
        }
    }



    /**
     * 获取去除自己其他主流成员列表:<br>
     */
    public Set<String> getMainVideoUinList() {
        Set<String> set = new HashSet<>();
        final Set<String> allViewList = mainVideoMap.keySet();
        for (String tinyId : allViewList) {
            if (!TextUtils.equals(accountId, tinyId)) {
                set.add(tinyId);
            }
        }
        return set;
    }

    /**
     * 获取去除自己其他辅流成员列表:<br>
     */
    public Set<String> getSubVideoUinList() {
        Set<String> set = new HashSet<>();
        final Set<String> allViewList = subVideoMap.keySet();
        for (String tinyId : allViewList) {
            if (!TextUtils.equals(accountId, tinyId)) {
                set.add(tinyId);
            }
        }
        return set;
    }

    /**
     * Inside a room with a positive id it returns the quality statistics as JSON, or an empty
     * string when no statistics exist. Otherwise it returns the localized fallback text.
     */
    public String generateStreamStatTips()
    {
        String errorInfo = context.getString(2131165414);
        String streamTips = null;
        if (isRoomEntered() && getAVRoomMulti().getRoomId() > 0)
        {
            if(getAVRoomMulti() == null || getAVRoomMulti().getAVQualityStats() == null)
            {
                streamTips = "";
            }
            else
            {
                streamTips = getAVRoomMulti().getAVQualityStats().toJsonString();
            }
        }
        else
        {
            streamTips = errorInfo;
        }
        return streamTips;
    }

    /**
     * Copies the room-wide send and receive figures into roomStat. It then parses
     * video_param.video_decode_params from the statistics JSON and files each decoder entry by
     * tiny id: type 2 goes into the sub map, types 0 and 1 into the main map, and other types are
     * ignored. Entries overwrite earlier ones for the same id and are never removed here. A
     * JSONException stops parsing, but roomStat keeps the values already copied.
     */
    public void parseQualityParas()
    {
        if(getAVRoomMulti() != null)
        {
            AVQualityStats stats = getAVRoomMulti().getAVQualityStats();
            if (stats == null)
            {
                LogUtils.e(TAG, "stats == null");
            }
            else
            {
                String jsonString = stats.toJsonString();
                LogUtils.i(TAG, jsonString);
                roomStat.lossRateRecv = stats.wLossRateRecv;
                roomStat.sysCpuRate = stats.wSysCpuRate;
                roomStat.kbpsSend = stats.dwKbpsSend;
                roomStat.pktpsSend = stats.dwPktpsSend;
                roomStat.lossRateSend = stats.wLossRateSend;
                roomStat.kbpsRecv = stats.dwKbpsRecv;
                roomStat.pktpsRecv = stats.dwPktpsRecv;
                roomStat.rtt = stats.dwRTT;

                try
                {
                    JSONObject root =  new JSONObject(jsonString);
                    if(root == null)
                    {
                        LogUtils.e(TAG, "mAVRoomExtend.getQualityJsonString return not json");
                    }
                    else
                    {
                        boolean isHasDecodeInfo = false;
                        EduAVQuality.AVRecvVideoStat recvStat;
                        JSONObject object = null;

                        if(root.has("video_param"))
                        {
                            object = root.getJSONObject("video_param");
                            if (object.has("video_decode_params")) {
                                isHasDecodeInfo = true;
                                JSONArray videoDecodeParamsArr = object.getJSONArray("video_decode_params");
                                int len = videoDecodeParamsArr.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject decodeParam = videoDecodeParamsArr.getJSONObject(i);
                                    recvStat = new EduAVQuality.AVRecvVideoStat();
                                    // The numeric tiny id is turned into a string so it matches
                                    // the string keys used by the video maps and
                                    // getMainVideoUinList.
                                    String identifier = Integer.toString(decodeParam.getInt("video_decode_tiny_id"));
                                    recvStat.width = decodeParam.getInt("video_decode_view_witdh");
                                    recvStat.height = decodeParam.getInt("video_decode_view_height");
                                    recvStat.fps = decodeParam.getInt("video_decode_fps");
                                    recvStat.recvBr = decodeParam.getInt("video_recv_br");
                                    recvStat.decodeBr = decodeParam.getInt("video_decode_br");
                                    int type = decodeParam.getInt("video_decode_view_type");
                                    if (type == 2)
                                        recvSubStats.put(identifier, recvStat);
                                    else if (type == 0 || type == 1)
                                        recvMainStats.put(identifier, recvStat);
                                }
                            }
                        }

                        if(!isHasDecodeInfo)
                        {
                            LogUtils.e(TAG, "exQueatilyRoot not has decodeInfo");
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Walks an object keyed by tiny id and files each parsed stat by dec_type, using the same
     * routing as parseQualityParas.
     */
    private void parseRecvVideoStats(JSONObject statsByTinyId) throws JSONException
    {
        Iterator<?> keys = statsByTinyId.keys();
        while (keys.hasNext())
        {
            String tinyID = keys.next().toString();
            EduAVQuality.AVRecvVideoStat stat = parseRecvVideoStat(statsByTinyId.getJSONObject(tinyID));
            if (stat.decType == 2)
                recvSubStats.put(tinyID, stat);
            else if (stat.decType == 0 || stat.decType == 1)
                recvMainStats.put(tinyID, stat);
        }
    }

    /**
     * Every listed key is required; a missing one throws JSONException to the caller.
     */
    private EduAVQuality.AVRecvVideoStat parseRecvVideoStat(JSONObject statJson) throws JSONException
    {
        EduAVQuality.AVRecvVideoStat stat = new EduAVQuality.AVRecvVideoStat();
        stat.decType = statJson.getInt("dec_type");
        stat.width = statJson.getInt("dec_width");
        stat.height = statJson.getInt("dec_height");
        stat.fps = statJson.getInt("dec_fps");
        stat.decodeBr = statJson.getInt("br_dec");
        stat.lossRate = statJson.getInt("loss_r");
        stat.jitterRate = statJson.getInt("jitter_r");
        stat.recvBr = statJson.getInt("br_r");
        stat.pktRate = statJson.getInt("pkt_r");
        stat.delay = statJson.getInt("delay");
        stat.avgQuality = statJson.getInt("avg_quality0");
        stat.freeCount = statJson.getInt("free_count");

        return stat;
    }


    // 获取上行质量接口
    public EduAVQuality.AVRoomStat getRoomStat()
    {
        // Returns the shared instance that parseQualityParas updates in place, or null outside a
        // room.
        return isRoomEntered()? roomStat : null;
    }

    // 获取主屏下行质量接口
    public EduAVQuality.AVRecvVideoStat getMainRecvVideoStat()
    {
        // Averages the receive stats of remote main-video members.
        return isRoomEntered()? aggregateRecvVideoStat(getMainVideoUinList(), true) : null;
    }

    // 获取辅屏下行质量接口
    public EduAVQuality.AVRecvVideoStat getSubRecvVideoStat()
    {
        return isRoomEntered()? aggregateRecvVideoStat(getSubVideoUinList(), false) : null;
    }

    /**
     * Sums each additive field over the given ids and divides by the count. For example, fps
     * values of 10 and 14 average to 12. width, height and decType are taken from the last id
     * visited. If any id has no recorded stat, the whole result is null. An empty set returns a
     * default stat that was never divided.
     */
    private EduAVQuality.AVRecvVideoStat aggregateRecvVideoStat(Set<String> tinyIds, boolean getMainStat)
    {
        EduAVQuality.AVRecvVideoStat result = new EduAVQuality.AVRecvVideoStat();
        int count = 0;
        for (String item : tinyIds)
        {
            ++count;
            EduAVQuality.AVRecvVideoStat stat = new EduAVQuality.AVRecvVideoStat();
            if (getMainStat)
                stat = recvMainStats.get(item);
            else
                stat = recvSubStats.get(item);
            if (stat == null)
                return null;

            result.width = stat.width;
            result.height = stat.height;
            result.decType = stat.decType;

            result.lossRate += stat.lossRate;
            result.jitterRate += stat.jitterRate;
            result.recvBr += stat.recvBr;
            result.decodeBr += stat.decodeBr;
            result.fps += stat.fps;
            result.pktRate += stat.pktRate;
            result.delay += stat.delay;
            result.avgQuality += stat.avgQuality;
            result.freeCount += stat.freeCount;
        }

        if (count > 0)
        {
            result.lossRate /= (float)count;
            result.jitterRate /= count;
            result.recvBr /= count;
            result.decodeBr /= count;
            result.fps /= count;
            result.pktRate /= count;
            result.delay /= count;
            result.avgQuality /= count;
            result.freeCount /= count;
        }

        return result;
    }

    public EduAVConnection getEduAvConnection()
    {
        return eduAvConnection;
    }

    /**
     * Registers the "audience" and "speaker" parameter sets on the custom engine control;
     * changeRoleWithOpenSDKMode later switches between them by those names. It must run before
     * createRoom, which is why startAVContext calls it first. Parameters from HandupRoleParamMgr
     * are used when they are non-empty, otherwise a built-in JSON. A non-zero return means
     * registration failed and is only logged.
     */
    final void createRoles()
    {
        if (avContext != null) {
            AVCustomSpearEngineCtrl customSpearEngineCtrl = avContext.getCustomSpearEngineCtrl();
            if (customSpearEngineCtrl != null) {
                String audienceParam = HandupRoleParamMgr.getInstance().getAudienceParam();
                int nRet = 0;
                // Inserted as the live_adapt value in both built-in parameter strings.
                int quick_adapt = 1;
                if (!TextUtils.isEmpty(audienceParam)) {
                    nRet = customSpearEngineCtrl.addParamByRole("audience", audienceParam);
                } else {
                    // Built-in audience set: type 2, fixed 480x360 video at 12 fps and 400 kbps,
                    // and 24 kbps stereo audio at 48000 Hz with au_scheme 2. The speaker default
                    // differs only in type 1 and au_scheme 1.
                    nRet = customSpearEngineCtrl.addParamByRole("audience",
                            "{\"type\": 2, \"video\":{\"codec_prof\":-1,\"format\":-2,\"format_fix_width\":480,\"format_fix_height\":360,\"format_max_width\":-1,\"format_max_height\":-1,\"minkbps\":400,\"maxkbps\":400,\"fps\":12,\"minqp\":28,\"maxqp\":41,\"fqueue_time\":5,\"qclear\":1,\"anti_dropout\":0,\"small_video_upload\":0,\"live_adapt\":"
                                    + quick_adapt
                                    + "},\"audio\":{\"au_scheme\":2,\"codec_prof\":4106,\"kbps\":24,\"sample_rate\":48000,\"channel\":2,\"frame\":40,\"aec\":0,\"agc\":0,\"ans\":0,\"silence_detect\":0,\"anti_dropout\":0,\"min_antishake\":120,\"max_antishake_max\":1000,\"max_antishake_min\":400},\"net\":{\"rc_anti_dropout\":0,\"rc_init_delay\":-1,\"rc_max_delay\":-1}}");
                }
                if (nRet != 0) {
                    LogUtils.e("k12", "createRole failed:audience  " + nRet + "audienceParam is " + audienceParam);
                }else{
                    LogUtils.d("k12", "createRole success:audience");
                }

                String speakerParam = HandupRoleParamMgr.getInstance().getSpeakerParam();
                if (!TextUtils.isEmpty(speakerParam)) {
                    nRet = customSpearEngineCtrl.addParamByRole("speaker", speakerParam);
                } else {
                    nRet = customSpearEngineCtrl.addParamByRole("speaker",
                            "{\"type\": 1, \"video\":{\"codec_prof\":-1,\"format\":-2,\"format_fix_width\":480,\"format_fix_height\":360,\"format_max_width\":-1,\"format_max_height\":-1,\"minkbps\":400,\"maxkbps\":400,\"fps\":12,\"minqp\":28,\"maxqp\":41,\"fqueue_time\":5,\"qclear\":1,\"anti_dropout\":0,\"small_video_upload\":0,\"live_adapt\":"
                                    + quick_adapt
                                    + "},\"audio\":{\"au_scheme\":1,\"codec_prof\":4106,\"kbps\":24,\"sample_rate\":48000,\"channel\":2,\"frame\":40,\"aec\":0,\"agc\":0,\"ans\":0,\"silence_detect\":0,\"anti_dropout\":0,\"min_antishake\":120,\"max_antishake_max\":1000,\"max_antishake_min\":400},\"net\":{\"rc_anti_dropout\":0,\"rc_init_delay\":-1,\"rc_max_delay\":-1}}");
                }
                if (nRet != 0) {
                    LogUtils.e("k12", "createRole failed:speaker  " + nRet + "speakerParam is " + speakerParam );
                }else{
                    LogUtils.d("k12", "createRole success:speaker");
                }
            } else {
                LogUtils.e("k12", "createRole failed:customSpearEngineCtrl is null");
            }
        }
    }
}
