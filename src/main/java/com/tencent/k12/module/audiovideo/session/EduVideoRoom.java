/*
 * Runs one audio/video class room on top of the AV SDK and the IM SDK. createContext builds an
 * AVContext config from the current account, logs in to IM if no user is logged in, and starts the
 * context; connectRoom then enters the multi-user room, and closeRoom exits the room or stops the
 * context. The callback objects created in the fields receive this instance and can reach the
 * package-private flags and final methods, so those flags are shared state between this class and
 * its callbacks. Per-user camera and screen-share state is kept in two maps and announced through
 * eventMgr. Quality JSON from the room extension is parsed into per-user receive stats and
 * averaged on request.
 */
package com.tencent.k12.module.audiovideo.session;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.sdk.AVView;
import com.tencent.av.sdk.extend.AVContextExtendForEdu;
import com.tencent.av.sdk.extend.AVEndpointExtendForEdu;
import com.tencent.av.sdk.extend.AVRoomMultiExtendForEdu;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.SerializeUtils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mgr.TicketsMgr;
import com.tencent.k12.kernel.protocol.CSProcessorMgr;
import com.tencent.k12.kernel.report.RealTimeReport;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.report.EduAVDataReportMgr;
import com.tencent.k12.module.audiovideo.video.VideoRenderMgr;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class EduVideoRoom {
    /**
     * onLoginResult stops retrying and reports the failure once loginRetryCount has reached this
     * value; below it, it logs out and posts another attempt.
     */
    private static final int MAX_LOGIN_RETRY = 3;

    private static final String TAG = "EduVideoRoom";
    // SDK.
    private AVContext avContext;    // AV Context.
    /**
     * Null until genConfig runs; createContextInternal passes it to createContext, and loginIm
     * takes its identifier as the IM user.
     */
    private AVContext.Config avConfig;      // AV Config.

    Context context;                // App Context
    /**
     * contextExtend is bound to avContext in createContextInternal and roomExtend supplies the
     * quality JSON; destroyRoom sets both to null.
     */
    AVContextExtendForEdu contextExtend = new AVContextExtendForEdu();
    AVRoomMultiExtendForEdu roomExtend = new AVRoomMultiExtendForEdu();
    EduAVEventMgr eventMgr = new EduAVEventMgr();

    /**
     * Keyed by user id. Values come only from notifyVideoState: the camera map only ever holds 1
     * and the screen map only ever holds 2, and a user with no video has no entry.
     */
    Map<String, Integer> mainVideoMap = new HashMap<>(); //摄像头列表
    Map<String, Integer> subVideoMap = new HashMap<>();  //桌面列表
    /**
     * Filled by parseRecvStats and split by the dec_type value: 2 goes to subRecvStats, 0 and 1 go
     * to mainRecvStats. A later parse replaces the entry stored under the same key.
     */
    private Map<String, EduAVQuality.AVRecvVideoStat> mainRecvStats = new HashMap<>();
    private Map<String, EduAVQuality.AVRecvVideoStat> subRecvStats = new HashMap<>();
    /**
     * Its g and i fields are overwritten on each parseQualityParas; getRoomStat hands out this
     * same object rather than a copy.
     */
    private EduAVQuality.AVRoomStat roomStat = new EduAVQuality.AVRoomStat();

    private VideoRenderMgr renderMgr;

    EduAVDataReportMgr reportMgr;

    EduSession.RequestInfo requestInfo;

    EduAVConnection avConnection;

    /**
     * Set from the account id in createContext; getMainVideoUinList and getSubVideoUinList leave
     * this id out.
     */
    String selfUin;   // 自己的UIN 用来判断是否有去掉自己

    /**
     * Holds only the most recent request made while cancellingView is true; a request made when no
     * cancel is running sets it back to null.
     */
    PendingViewRequest pendingViewRequest;
    boolean cancellingView = false;

    /**
     * Starts true and closeRoom sets it true again. While it is true, the volume, mic, speaker and
     * stats methods return early with 0, nothing or null.
     */
    boolean idle = true;
    /**
     * Makes reportRoomCreateError raise its event and report only the first time it is called.
     */
    boolean roomErrorReported = false;
    boolean roomCreated = false;
    /**
     * Set when closeRoom arrives before roomCreated, so the close is remembered instead of being
     * acted on at once.
     */
    boolean closeWaitingCreate = false;
    /**
     * Written by closeRoom. While it is true, enterRoomInternal will not enter a room; stopContext
     * only stops the context when it is true.
     */
    boolean closeForClean = false;
    boolean contextCreated = false;

    /**
     * Records the source type passed to the most recent requestViewInternal.
     */
    int lastVideoSrcType = 0;

    /**
     * Filled by genConfig according to the login type; while it is empty, loginIm shows a toast
     * and does not log in.
     */
    private String loginKey = "";
    int loginRetryCount = 0;
    int spareCount = 0;

    /**
     * Each callback holds this room and is built at field initialisation, so it exists before any
     * SDK call can use it.
     */
    private AVContext.StartContextCompleteCallback startContextCallback = new StartContextCallback(this);

    private AVContext.StopContextCompleteCallback stopContextCallback = new StopContextCallback(this);

    /*  AV Room Callback */
    private AVRoomMulti.Delegate roomDelegate = new RoomDelegate(this);

    AVRoomMultiExtendForEdu.Delegate roomExtendDelegate = new RoomExtendDelegate(this);

    /*  Request View Complete Callback */
    private AVEndpoint.RequestViewListCompleteCallback requestViewCallback = new RequestViewCallback(this);

    /*  Cancel View Complete Callback */
    private AVEndpoint.CancelAllViewCompleteCallback cancelViewCallback = new CancelViewCallback(this);

    public static EduVideoRoom createVideoRoom(Context context) {
        return new EduVideoRoom(context);
    }

    private EduVideoRoom(Context context) {
        this.context = context;
        // The report manager shares eventMgr, so its reports and this room's notifications go
        // through the same manager.
        reportMgr = new EduAVDataReportMgr(eventMgr);
    }

    /**
     * If no AVContext exists yet, applyRenderMgr does nothing here and has to run again once the
     * context has been created.
     */
    public void updateRenderMgr(VideoRenderMgr renderMgr) {
        this.renderMgr = renderMgr;
        applyRenderMgr();
    }

    public EduAVDataReportMgr getDataReportMgr() {
        return reportMgr;
    }

    /**
     * RoomId ref.
     *
     * @return room id
     */
    public long getRoomId() {
        // Returns 0 when no room is available, that is, when there is no context or the context
        // has no room.
        long roomId = 0;
        if (isRoomEntered()) {
            roomId = getAVRoomMulti().getRoomId();
        }
        return roomId;
    }

    final void applyRenderMgr() {
        if (avContext != null && renderMgr != null) {
            avContext.setRenderMgrAndHolder(renderMgr.getRenderMgr(), null);
        }
    }

    /**
     * Requires avContext to be non-null because onDestroy is called without a check. Afterwards
     * reportMgr, context, contextExtend and roomExtend are null, so createContextInternal,
     * generateStreamStatTips and parseQualityParas must not be called on this instance.
     */
    final void destroyRoom() {
        LogUtils.e(TAG, "doClean");
        avContext.onDestroy();
        avContext = null;
        // 这里发个通知
        EduAVEvent.RoomCleaned roomCleaned = new EduAVEvent.RoomCleaned();
        // Listeners are notified before the fields below are cleared.
        eventMgr.notify(EduAVEvent.EvtType.RoomCleaned, roomCleaned);
        // 清空
        reportMgr = null;
        context = null;
        contextExtend = null;
        roomExtend = null;
    }

    /**
     * Property AVContext Instance
     *
     * @return AVContext instance.
     */
    public AVContext getAVContext() {
        return avContext;
    }

    /**
     * 获取房间实例.
     *
     * @return AVRoomMulti instance.
     */
    public AVRoomMulti getAVRoomMulti() {
        AVRoomMulti multi = null;
        if (getAVContext() != null) {
            // A null context gives a null room, and isRoomEntered depends on that.
            multi = (AVRoomMulti) getAVContext().getRoom();
        }
        return multi;
    }

    /**
     * 获取麦克风的实例
     *
     * @return AVAudioCtrl的实例
     */
    public AVAudioCtrl getAudioCtrl() {
        AVAudioCtrl audioCtrl = null;
        if (getAVContext() != null) {
            audioCtrl = getAVContext().getAudioCtrl();
        }
        return audioCtrl;
    }

    /**
     * 获取摄像头实例
     *
     * @return AVVideoCtrl的实例
     */
    public AVVideoCtrl getVideoCtrl() {
        AVVideoCtrl videoCtrl = null;
        if (getAVContext() != null) {
            videoCtrl = getAVContext().getVideoCtrl();
        }
        return videoCtrl;
    }

    /**
     * 提供了一个接口,供外部调用 返回EduAVEventMgr
     *
     * @return 返回事件管理器
     */
    public EduAVEventMgr getEvtMgr() {
        return eventMgr;
    }

    // EduVideoViewCache.MainVideoEndpoint has video
    public Map<String, Integer> GetMainVideoList() {
        // Returns the live map, so a caller that changes it changes the state that
        // notifyVideoState compares against.
        return mainVideoMap;
    }

    // EduVideoViewCache.SubVideoEndpoint has video.
    public Map<String, Integer> GetSubVideoList() {
        return subVideoMap;
    }
    /***************************  AVSession  ***************************/

    /**
     * 实际进入房间
     *
     * @return 房间是否进入的标志
     */
    public boolean isRoomEntered() {
        // Depends only on whether the context reports a room; the idle flag is checked separately
        // by the callers that need it.
        return getAVRoomMulti() != null;
    }

    /**
     * On Resume
     */
    public void onResume() {

        if (avContext != null) {
            avContext.onResume();
        }
    }

    /**
     * On Pause
     */
    public void onPause() {
        if (avContext != null) {
            avContext.onPause();
        }
    }

    /**
     * 创建AVContext, when login im sdk result callback is success.
     */
    public void createContextInternal() {
        // Needs genConfig to have run and a current account to exist. The course id is parsed from
        // requestInfo.c: "1024" gives 1024, while a null value or non-numeric text such as "abc"
        // gives 0. That id and the nickname are packed and wrapped as extra data before the
        // context starts.
        LogUtils.e("EnterRoom", "EduVideoRoom -> createContextInternal()");
        avContext = AVContext.createContext(avConfig);
        contextExtend.setContext(avContext);
        contextExtend.setBussType(12);
        contextExtend.setAuthType(1);

        AccountMgr.AccountData acData =
                AccountMgr.getInstance().getCurrentAccountData();

        int nCourseID = 0;
        try {
            if (requestInfo != null && requestInfo.c != null) {
                nCourseID = Integer.parseInt(requestInfo.c);
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        byte[] bytes = EduAVUtils.packCourseInfo(nCourseID, acData.getNickName());
        byte[] bytesBigExtra =
                EduAVUtils.packEduBizExtraInfo(bytes);
        contextExtend.setExtraData(bytesBigExtra);
        // Starting is asynchronous; the outcome arrives in startContextCallback, which holds this
        // room.
        avContext.startContext(context, startContextCallback);
    }

    /**
     * 创建上下文
     *
     * @param requestInfo 请求的信息
     */
    public void createContext(EduSession.RequestInfo requestInfo) {
        // Returns without doing anything if there is no current account. Otherwise it stores
        // selfUin, requestInfo and a new connection and builds the config before any login or
        // context work, because both of those read avConfig and loginKey.
        LogUtils.e("EnterRoom", "EduVideoRoom -> createContext(), absid:%s", String.valueOf(EduSession.RequestInfo.i));
        AccountMgr.AccountData acData = AccountMgr.getInstance().getCurrentAccountData();
        if (acData == null) {
            LogUtils.e("EnterRoom", "acData == null");
            return;
        }

        selfUin = acData.getAccountId();
        this.requestInfo = requestInfo;

        avConnection = new EduAVConnection(this.requestInfo, 0);
        genConfig();

        // With no IM user logged in, loginIm runs first and a successful onLoginResult calls
        // createContextInternal; otherwise the context is created at once.
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            loginIm();
        } else {
            // Login IM Success. Do Create Context.
            createContextInternal();
        }
    }

    /**
     * 连接房间
     */
    public void connectRoom() {
        // The room is entered only if every guard in enterRoomInternal holds; otherwise the call
        // does nothing.
        LogUtils.e("EnterRoom", "connectRoom()");
        enterRoomInternal();
    }

    /**
     * 生成AVContext配置
     */
    public void genConfig() {
        // Get Account Data Instance

        AccountMgr.AccountData acData =
                AccountMgr.getInstance().getCurrentAccountData();

        AVContext.Config config = new AVContext.Config();
        // avConfig is assigned before the login type is checked, so an unknown login type leaves a
        // config without an identifier, and loginIm then refuses to log in.
        avConfig = config;

        avConfig.account_type = "103";
        avConfig.sdk_app_id = Integer.parseInt("0000000000");
        avConfig.app_id_at3rd = "";

        String accountID = "";
        int loginType = acData.getLoginType();


        // Login type 2 uses the SDK uid and its key; type 0 uses the account id and the A2 key
        // bytes written out as hex.
        if (loginType == 2) {
            accountID = acData.getSdkUid();
            loginKey = acData.getSdkUidKey();
        } else if (loginType == 0) {
            accountID = acData.getAccountId();
            loginKey = SerializeUtils.serializationBytesToHex(TicketsMgr.getInstance().getA2Key());
        } else {
            LogUtils.e(TAG, "loginType is err!");
            return;
        }


        config.identifier = accountID;

        // requestInfo is only logged here; the config itself does not use it.
        if (requestInfo != null) {

            LogUtils.e(TAG, "StartContext: abstractId = %d, termId = %s, mAbstractId = %s",
                    EduSession.RequestInfo.i, requestInfo.c, String.valueOf(EduSession.RequestInfo.i));
        } else {
            LogUtils.e(TAG, "StartContext:mRequestInfo == null");
        }

    }

    /**
     * 准备关闭房间
     */
    public void closeRoom(boolean clean) {
        // Three paths. Before the room has been created, the close is only remembered. In an idle
        // room with clean set, the context is stopped. Otherwise the room is exited. For example,
        // closeRoom(true) on an active room exits it and sets idle, and a second closeRoom(true)
        // then goes on to stopContext.
        LogUtils.e(TAG, "prepare Close Room. closeForClean = %s", String.valueOf(clean));
        closeForClean = clean;
        if (!roomCreated) {
            closeWaitingCreate = true;
            LogUtils.e(TAG, "** CloseContext -> But RoomCreate NOT Complete. Will wait for Complete...");
        } else {
            LogUtils.e(TAG, "closeRoom");

            if (idle && clean) {
                // Exit VideoRoom
                stopContext();

            } else {
                // 关闭扬声器
                enableSpeaker(false);

                idle = true;
                if (reportMgr != null) {
                    // The report manager is detached from the room before the exit starts.
                    reportMgr.setAVRoom(null);
                }

                if (avContext != null) {
                    avContext.exitRoom();
                }

                // Exit Session
                if (avConnection != null && clean) {
                    LogUtils.d("k12", this.getClass() + "---if(mAVConnectionEdu != null)---" +
                            Thread.currentThread().getId());

                    // The connection is told about the exit only for a clean close.
                    avConnection.notifyExitRoom();
                }
            }
        }
    }

    /**
     * Does nothing unless the last closeRoom asked for a clean close; the stop result arrives in
     * stopContextCallback.
     */
    final void stopContext() {
        if (closeForClean) {
            if (avContext != null) {
                avContext.stopContext(stopContextCallback);
            }
        }
    }

    final void enterRoomInternal() {

        LogUtils.e("EnterRoom", "createRoomInternal. mCloseForClean -> %s, mContextCreated -> %s, mAVContext -> %s, mRequestInfo -> %s",
                String.valueOf(closeForClean), String.valueOf(contextCreated), String.valueOf(avContext == null),
                String.valueOf(requestInfo == null));
        // All four conditions must hold, otherwise no room is entered and nothing is reported. The
        // (int) cast on the room id keeps only the low 32 bits of the long.
        if (!closeForClean && contextCreated && avContext != null && requestInfo != null) {
            LogUtils.e("EnterRoom", "mAVContext.createRoom AbstractId:%s", String.valueOf(EduSession.RequestInfo.i));
            AVRoomMulti.EnterRoomParam enter_param = new
                    AVRoomMulti.EnterRoomParam((int) EduSession.RequestInfo.i,
                    0L, null, "", 0, true);
            avContext.enterRoom(2, roomDelegate, enter_param);
        }
    }

    /**
     * 发送请求看视频的请求
     */
    private void requestViewInternal(String userId, int videoSrcType) {
        // Does nothing outside a room. It needs requestInfo because requestInfo.c goes into the
        // report. It asks for exactly one view and raises a RequestView event with no payload.
        LogUtils.e(TAG, "requestRemoteView: tinyId = %s, videoSrcType = %d.", userId, videoSrcType);
        if (isRoomEntered()) {
            LogUtils.e(TAG, "Will do RequestView.");
            RealTimeReport.abnormalReport(2038567, NetworkState.getNetworkType(), requestInfo.c, videoSrcType);
            AVView avView = new AVView();
            avView.videoSrcType = videoSrcType;
            lastVideoSrcType = videoSrcType;
            AVEndpoint.requestViewList(new String[]{userId}, new AVView[]{avView}, 1, requestViewCallback);
            eventMgr.notify(EduAVEvent.EvtType.RequestView, null);
        }
    }

    /**
     * 扩展请求视频流,静默.需要通过获取远程视频流
     */
    public void requestRemoteViewEx(String[] userIds, AVView[] avViews, int views, boolean reqForBg) {
        // Unlike requestViewInternal there is no room check here; reqForBg set to true suppresses
        // the RequestView event.
        AVEndpoint.requestViewList(userIds, avViews, views, requestViewCallback);
        if (!reqForBg) {
            getEvtMgr().notify(EduAVEvent.EvtType.RequestView, null);
        }
    }

    /*
     * 登录IM
     */
    final void loginIm() {

        TIMUser timUser = new TIMUser();
        timUser.setAccountType("103");
        timUser.setAppIdAt3rd("0000000000");
        // If the config or the login key is missing, the user only sees a toast: no retry is
        // scheduled and no RoomCreatedError is raised.
        if (avConfig == null || TextUtils.isEmpty(avConfig.identifier)
                || TextUtils.isEmpty(loginKey)) {
            MiscUtils.showToast(R.string.educlass_avsdk_login_check);
            if (avConfig == null) {
                LogUtils.e("EnterRoom", "Config is null!");
            } else {
                LogUtils.e("EnterRoom", "Config is not valid!" + TextUtils.isEmpty(avConfig.identifier)
                        + TextUtils.isEmpty(loginKey));
            }
        } else {
            timUser.setIdentifier(avConfig.identifier);
            LogUtils.e("EnterRoom", "EduVideoRoom -> login()");
            // The result is delivered to LoginCallback, which holds this room.
            TIMManager.getInstance().login(Integer.parseInt("0000000000"),
                    timUser, loginKey, new LoginCallback(this));
        }
    }

    /*
     * 登陆的结果回调
     */
    private void onLoginResult(boolean bSucc, int nErrCode) {
        // On success it creates the context, reports the retry count if it was above zero, and
        // resets the count. On failure with the count at or above MAX_LOGIN_RETRY it resets the
        // count and reports; below that it logs out and posts a retry.
        if (bSucc) {
            LogUtils.e("EnterRoom", "EduVideoRoom -> onLogin succ");
            // Create Session.
            createContextInternal();
            if (loginRetryCount > 0) {
                Map<String, String> map = new HashMap<>();
                map.put("retry_times", String.valueOf(loginRetryCount));
                Report.reportCustomData("imsdk_login_retry_success", true, -1L, map, false);
            }
            loginRetryCount = 0;
        } else {
            LogUtils.e("EnterRoom", "EduVideoRoom -> onLogin fail" + nErrCode);
            if (loginRetryCount >= MAX_LOGIN_RETRY) {
                loginRetryCount = 0;
                LogUtils.e("EnterRoom", "EduVideoRoom -> all retry login is failed!");
                String developInfo = MiscUtils.EnterRoomError(
                        getRoomId());
                int lastWNSErrAndEn = CSProcessorMgr.getInstance().getLastWNSErrorCodeinLast5S();
                String wnsReqDiff = Long.toString(
                        CSProcessorMgr.getInstance().getPBDelayTimeInMS());
                RealTimeReport.abnormalReport(2041114, nErrCode, developInfo,
                        NetworkState.getNetworkType(), requestInfo.c, wnsReqDiff, lastWNSErrAndEn);
                // For this error code a one-button dialog with RebootDialogClickListener is shown
                // instead of a RoomCreatedError event; if there is no current activity, nothing is
                // shown.
                if (nErrCode == 6013) {
                    LogUtils.e("EnterRoom", "EduVideoRoom -> IMSDK 6013 exit app!");
                    Activity currentActivity = AppRunTime.getInstance().getCurrentActivity();

                    if (currentActivity != null) {
                        DialogUtil.createOneBtnDialog(currentActivity, "错误",
                                "直播房间初始化失败，请重新运行示例应用。", currentActivity.getString(R.string.kn_dialog_confirm),
                                new RebootDialogClickListener(this)).show();
                    }
                } else {
                    reportRoomCreateError(EduAVEvent.RoomCreateError.ErrorFrom.TIMLogin, nErrCode, null);
                }
            } else {
                // 登陆失败,先注销,重新登录
                logoutIm();
                ThreadMgr.getInstance().getUIThreadHandler().post(new RetryLoginRunnable(this));
            }
        }
    }

    /**
     * 注销IM
     */
    private void logoutIm() {
        TIMManager.getInstance().logout();
    }


    /*************  AVContext Callback, Request View **************/

    /**
     * 申请对方的头像,异步返回
     */
    public void requestRemoteView(String userId, int videoSrcType) {
        // While a cancel is running, requests are not sent but stored, and only the last one is
        // kept: request A and then B during a cancel leaves B pending.
        if (cancellingView) {
            LogUtils.e(TAG, "Have Canceling View Now. Will Delay This Request View." +
                    "tinyId = %s, videoSrcType = %d.", userId, videoSrcType);
            pendingViewRequest = new PendingViewRequest(userId, videoSrcType);
        } else {
            pendingViewRequest = null;
            requestViewInternal(userId, videoSrcType);
        }
    }


    /**
     * 取消所有的远程视频
     */
    public void cancelALLRemoteView() {
        // Asynchronous; the outcome arrives in cancelViewCallback.
        AVEndpoint.cancelAllView(cancelViewCallback);
    }


    /**
     * 重新请求远程视频,跳过arrayList中的用户
     *
     * @param arrayList 对方地址列表
     */
    public void cancelRemoteView(String[] arrayList) {
        // 首先判断是否进入到房间
        if (isRoomEntered()) {
            // 申请的个数
            int nCount = GetMainVideoList().size() + GetSubVideoList().size() - 1;
            // The arrays have one slot fewer than the number of camera and screen entries
            // together. For example, main {A, B}, sub {C} and arrayList {A} give two slots, filled
            // as B with type 1 and C with type 2. If B has no camera video, the result is [C,
            // null] with i at 1.
            if (nCount >= 0) {
                String[] reqList = new String[nCount];
                AVView[] view = new AVView[nCount];

                int i = 0;
                // 先遍历申请列表
                for (String str : GetMainVideoList().keySet()) {
                    if (!Arrays.asList(arrayList).contains(str)) {
                        AVEndpoint endpoint = getAVRoomMulti().getEndpointById(str);
                        // 判断当前头像是否有视频
                        if (endpoint.hasCameraVideo()) {
                            reqList[i] = str;
                            view[i] = new AVView();
                            view[i].videoSrcType = 1;
                            i++;
                        }
                    }
                }

                for (String str : GetSubVideoList().keySet()) {
                    if (!Arrays.asList(arrayList).contains(str)) {
                        reqList[i] = str;
                        view[i] = new AVView();
                        view[i].videoSrcType = 2;
                        i++;
                    }
                }
                // i, not the array length, tells the SDK how many entries are filled, so unused
                // null slots at the end are ignored.
                AVEndpoint.requestViewList(reqList, view, i, requestViewCallback);
            }
        }
    }


    /************************** AVAuidoCtrl*********************************/

    /**
     * 获取音量
     */
    public int getVolumn() {
        int nVolume = 0;
        // Returns 0 when idle, outside a room, or when there is no audio control.
        if (idle || !isRoomEntered() || getAudioCtrl() == null) {
            return nVolume;
        }
        nVolume = getAudioCtrl().getVolume();

        return nVolume;
    }

    /**
     * 设置音量大小
     */
    public void setVolumn(int volume) {
        // Silently ignored under the same three conditions as getVolumn.
        if (idle || !isRoomEntered() || getAudioCtrl() == null) {
            return;
        }

        getAudioCtrl().setVolume(volume);
    }

    /**
     * enable mic audio
     */
    public void enableMic(boolean isEnable) {

        if (idle || !isRoomEntered() || getAudioCtrl() == null) {
            return;
        }

        LogUtils.d("k12", this.getClass() + "---enableMic---" + isEnable + "---" +
                Thread.currentThread().getId());

        // The boolean result is only logged; callers get no feedback.
        boolean ret = getAudioCtrl().enableMic(isEnable);
        LogUtils.i(TAG, Boolean.toString(ret));
    }

    /**
     * 扬声器控制
     *
     * @param isEnable 是否打开扬声器
     */
    public void enableSpeaker(boolean isEnable) {

        // Does nothing while idle, which is why closeRoom calls it before setting idle.
        if (idle || !isRoomEntered() || getAudioCtrl() == null) {
            return;
        }
        getAudioCtrl().enableSpeaker(isEnable);
    }

    public int getMainVideoSrcType(String uin) {
        Integer nRetValue = GetMainVideoList().get(uin);
        // 0 when the user has no entry; since the main map only stores 1, the result is either 0
        // or 1.
        return nRetValue == null ? 0 : nRetValue.intValue();
    }

    public int getSubVideoSrcType(String uin) {
        Integer nRetValue = GetSubVideoList().get(uin);
        return nRetValue == null ? 0 : nRetValue.intValue();
    }

    public boolean isHaveMainVideo(String uin) {
        Integer nRetValue = GetMainVideoList().get(uin);
        // True only if the user currently has an entry in the camera map.
        return nRetValue == null ? false : true;
    }

    public boolean isHaveSubVideo(String uin) {
        Integer nRetValue = GetSubVideoList().get(uin);
        return nRetValue == null ? false : true;
    }

    /**
     * 通知视频发生变化
     * { EvtType.MainVideoStateChanged, EvtType.SubVideoStateChanged, EvtType.VideoStateChanged, };
     *
     * @param list 设置视频状态
     */
    private void notifyVideoState(AVEndpoint[] list) {
        // For each endpoint, the stored camera type (0 or 1) is compared with hasCameraVideo, and
        // then the stored screen type with hasScreenVideo. Each change updates the map, raises its
        // own Main or Sub event and adds a VideoStateInfo, with e true for camera and false for
        // screen. For example, user U with no entry who now has camera video gives old 0 and new
        // 1, U is put with 1, and both events fire.
        final EduAVEvent.VideoStateChanged videoArray = new EduAVEvent.VideoStateChanged();

        for (final AVEndpoint pendpoint : list) {
            final String strUin = pendpoint.getId();
            LogUtils.d(TAG, "end point tiny id:" + strUin);

            boolean bMainHasVideo_ = pendpoint.hasCameraVideo(); // 摄像头是否有视频流
            int oldMainSrcType_ = getMainVideoSrcType(strUin);
            int newMainSrcType_ = bMainHasVideo_ ? 1 : 0;
            LogUtils.e("EnterRoom", "notifyVideoState:bMainHasVideo_" + bMainHasVideo_ + "oldMainSrcType_:" + oldMainSrcType_ + "newMainSrcType_" + newMainSrcType_);
            if (oldMainSrcType_ != newMainSrcType_) {
                if (bMainHasVideo_) {
                    mainVideoMap.put(strUin, newMainSrcType_);
                } else {
                    mainVideoMap.remove(strUin);
                }
                final EduAVEvent.MainVideoStateChanged mainVideo = new EduAVEvent.MainVideoStateChanged(strUin);
                mainVideo.b = bMainHasVideo_;
                eventMgr.notify(EduAVEvent.EvtType.MainVideoStateChanged, mainVideo);
                LogUtils.e("EnterRoom", "notifyVideoState MainVideo");
                EduAVEvent.VideoStateChanged.VideoStateInfo videoInfo = new EduAVEvent.VideoStateChanged.VideoStateInfo();
                videoInfo.e = true;
                videoInfo.b = bMainHasVideo_;
                videoInfo.a = strUin;
                videoInfo.d = newMainSrcType_;
                videoInfo.c = oldMainSrcType_;
                videoArray.a.add(videoInfo);
            }

            int oldSubSrcType_ = getSubVideoSrcType(strUin);
            AVEndpointExtendForEdu endPointEdu = new AVEndpointExtendForEdu();
            endPointEdu.setEndpoint(pendpoint);
            boolean bHasMediaVideo = endPointEdu.hasMediaVideo();
            boolean bHasScreenVideo = pendpoint.hasScreenVideo(); // 是否有屏幕分享

            // The type is 2 whenever screen video is present and 0 otherwise; hasMediaVideo does
            // not change the result.
            int newSubSrcType_ = 0;
            if (!bHasScreenVideo) {
                newSubSrcType_ = 0;
            } else {
                if (bHasMediaVideo && bHasScreenVideo) {
                    newSubSrcType_ = 2;
                } else if (bHasScreenVideo) {
                    newSubSrcType_ = 2;
                } else {
                    newSubSrcType_ = 0;
                }
            }
            LogUtils.e("EnterRoom", "notifyVideoState:bSubHasVideo_" + bHasScreenVideo + "bHasScreenVideo:" + bHasScreenVideo + "bHasMediaVideo" + bHasMediaVideo);
            LogUtils.e("EnterRoom", "notifyVideoState:bSubHasVideo_" + bHasScreenVideo + "oldSubSrcType_:" + oldSubSrcType_ + "newSubSrcType_" + newSubSrcType_);
            // 设置mSubVideoMap的类型
            if (oldSubSrcType_ != newSubSrcType_) {
                if (bHasScreenVideo) {
                    subVideoMap.put(strUin, newSubSrcType_);
                } else {
                    subVideoMap.remove(strUin);
                }
                final EduAVEvent.SubVideoStateChanged subVideo = new EduAVEvent.SubVideoStateChanged(strUin);
                subVideo.b = bHasScreenVideo;
                subVideo.c = oldSubSrcType_;
                subVideo.d = newSubSrcType_;
                eventMgr.notify(EduAVEvent.EvtType.SubVideoStateChanged, subVideo);
                LogUtils.e("EnterRoom", "notifyVideoState SubVideo");
                EduAVEvent.VideoStateChanged.VideoStateInfo videoInfo = new EduAVEvent.VideoStateChanged.VideoStateInfo();
                videoInfo.e = false;
                videoInfo.b = bHasScreenVideo;
                videoInfo.a = strUin;
                videoInfo.d = newSubSrcType_;
                videoInfo.c = oldSubSrcType_;
                videoArray.a.add(videoInfo);
            }
        }

        // 有任何变化都进行通知
        if (videoArray.a.size() > 0) {
            eventMgr.notify(EduAVEvent.EvtType.VideoStateChanged, videoArray);
            LogUtils.e("EnterRoom", "VideoStateChanged");
        }
    }

    final void clearVideoState() {
        LogUtils.e("EnterRoom", "clearVideoState!!!");
        // Each entry gets a false event before the map is cleared. The screen event's old type is
        // read from the map, so the clear has to come after this loop.
        Iterator it = mainVideoMap.keySet().iterator();
        while (it.hasNext()) {
            String uin = (String) it.next();
            EduAVEvent.MainVideoStateChanged mvsc = new EduAVEvent.MainVideoStateChanged(uin);
            mvsc.b = false;
            eventMgr.notify(EduAVEvent.EvtType.MainVideoStateChanged, mvsc);
        }
        mainVideoMap.clear();

        it = subVideoMap.keySet().iterator();
        while (it.hasNext()) {
            String uin = (String) it.next();
            EduAVEvent.SubVideoStateChanged svsc = new EduAVEvent.SubVideoStateChanged(uin);
            svsc.b = false;
            svsc.c = subVideoMap.get(uin).intValue();
            svsc.d = 0;
            eventMgr.notify(EduAVEvent.EvtType.SubVideoStateChanged, svsc);
        }
        subVideoMap.clear();
    }

    final void reportRoomCreateError(EduAVEvent.RoomCreateError.ErrorFrom errFrom,
                                     int errCode, String msg) {
        // Only the first call does anything. The message becomes "Error:" + msg + "_" + the room
        // error text, so a null msg gives "Error:null_...". requestInfo must be set because
        // requestInfo.c is included in the report.
        if (!roomErrorReported) {
            roomErrorReported = true;
            EduAVEvent.RoomCreateError error = new EduAVEvent.RoomCreateError(errFrom, errCode, msg);
            eventMgr.notify(EduAVEvent.EvtType.RoomCreatedError, error);
            LogUtils.e("EnterAVRoomError", "ErrFrom" + errFrom + " code is " + errCode);
            if (errFrom == EduAVEvent.RoomCreateError.ErrorFrom.StartContext) {
            }
            msg = "Error:" + msg + "_" + MiscUtils.EnterRoomError(getRoomId());
            int lastWNSErrAndEn = CSProcessorMgr.getInstance().getLastWNSErrorCodeinLast5S();
            String wnsReqDiff = Long.toString(CSProcessorMgr.getInstance().getPBDelayTimeInMS());
            LogUtils.i(TAG, "进入课堂成功率, 进入失败");
            RealTimeReport.abnormalReport(526080, errCode, msg,
                    NetworkState.getNetworkType(), requestInfo.c, wnsReqDiff, lastWNSErrAndEn);
        }
    }

    /**
     * 获取主视图列表
     *
     * @return 远程摄影窗口的UIN列表
     */
    public Set<String> getMainVideoUinList() {
        // Returns a new set, so callers can change it freely. TextUtils.equals makes a null
        // selfUin leave out only a null key.
        Set<String> retSet = new HashSet<>();
        Iterator it = mainVideoMap.keySet().iterator();
        while (it.hasNext()) {
            String uin = (String) it.next();
            if (!TextUtils.equals(selfUin, uin)) {
                retSet.add(uin);
            }
        }
        return retSet;
    }

    /**
     * 获取子窗口列表,代表的是远程共享桌面列表
     *
     * @return 远程共享桌面的列表
     */
    public Set<String> getSubVideoUinList() {
        Set<String> retSet = new HashSet<>();
        Iterator it = subVideoMap.keySet().iterator();
        while (it.hasNext()) {
            String uin = (String) it.next();
            if (!TextUtils.equals(selfUin, uin)) {
                retSet.add(uin);
            }
        }
        return retSet;
    }

    /**
     * 得到当前流状态tips
     *
     * @return 视频状态字符串
     */
    public String generateStreamStatTips() {
        // 初始化的显示信息
        String tips = context.getString(R.string.educlass_not_enter_room);
        // 是否进入了课堂
        if (!idle && isRoomEntered() && getAVRoomMulti().getRoomId() > 0) {
            // A room id above zero is required before the quality tips replace the "not entered"
            // text. The extension JSON is appended only while roomExtend still exists.
            if (roomExtend != null) {
                String exQualityString = roomExtend.getQualityJsonString();
                tips = getAVRoomMulti().getQualityTips() + "detail:" + exQualityString;
            } else {
                tips = getAVRoomMulti().getQualityTips();
            }
        }
        return tips;
    }

    /**
     * 解析媒体的质量参数
     */
    public void parseQualityParas() {
        // Requires roomExtend to be non-null. A null JSON string is logged and skipped, and the
        // previous stats stay as they were.
        String exQualityStr = roomExtend.getQualityJsonString();
        if (exQualityStr == null) {
            LogUtils.e(TAG, "exQualityString == null");
            return;
        }


        try {
            JSONObject exQualityJson = new JSONObject(exQualityStr);
            if (exQualityJson == null) {
                LogUtils.e(TAG, "mAVRoomExtend.getQualityJsonString return not json");
                return;
            }

            // getJSONObject throws JSONException when a key is missing. That exception is caught
            // below, so a missing "video", "net" or "stat" abandons the parse without changing any
            // stats.
            JSONObject exVideoJson = exQualityJson.getJSONObject("video");
            JSONObject exNetJson = exQualityJson.getJSONObject("net");
            JSONObject exStatJson = exNetJson.getJSONObject("stat");
            if (exStatJson == null || exVideoJson == null) {
                LogUtils.e(TAG, "parseQualityParas: exStatJson == null || exVideoJson == null");
                return;
            }

            // These two values are written before the receive stats are parsed, so a later
            // exception keeps them but leaves the receive maps partly updated.
            roomStat.g = exStatJson.getInt("loss_rate_recv");
            roomStat.i = exStatJson.getInt("cpu_rate");

            if (exVideoJson.has("main_recv")) {
                JSONObject exRecvJson = exVideoJson.getJSONObject("main_recv");
                parseRecvStats(exRecvJson);
            }
            if (exVideoJson.has("sub_recv")) {
                JSONObject exRecvJson = exVideoJson.getJSONObject("sub_recv");
                parseRecvStats(exRecvJson);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every key must map to a JSON object. Its dec_type value chooses the target map: a value of 2
     * goes to subRecvStats, 0 or 1 to mainRecvStats, and any other value is skipped.
     */
    private void parseRecvStats(JSONObject jsonStats) throws JSONException {
        Iterator it = jsonStats.keys();
        while (it.hasNext()) {
            String key = it.next().toString();
            JSONObject json = jsonStats.getJSONObject(key);
            EduAVQuality.AVRecvVideoStat stats = parseRecvVideoStat(json);
            // dec_type 2 is the screen share stream, 0 and 1 are main streams
            if (stats.h == 2) {
                subRecvStats.put(key, stats);
            } else if (stats.h == 0 || stats.h == 1) {
                mainRecvStats.put(key, stats);
            } else {
                continue;
            }
        }
    }

    /**
     * All twelve fields are required; a single missing or non-integer field throws, and that ends
     * the whole parseQualityParas call.
     */
    private EduAVQuality.AVRecvVideoStat parseRecvVideoStat(JSONObject json) throws JSONException {
        EduAVQuality.AVRecvVideoStat stats = new EduAVQuality.AVRecvVideoStat();

        stats.h = json.getInt("dec_type");
        stats.f = json.getInt("dec_width");
        stats.g = json.getInt("dec_height");
        stats.e = json.getInt("dec_fps");
        stats.d = json.getInt("br_dec");

        stats.a = json.getInt("loss_r");
        stats.b = json.getInt("jitter_r");
        stats.c = json.getInt("br_r");
        stats.i = json.getInt("pkt_r");
        stats.j = json.getInt("delay");
        stats.k = json.getInt("avg_quality0");
        stats.l = json.getInt("free_count");

        return stats;
    }

    public EduAVQuality.AVRoomStat getRoomStat() {
        // Returns null outside an active room, so callers must check for null.
        if (idle || !isRoomEntered()) {
            return null;
        }
        return roomStat;
    }

    public EduAVQuality.AVRecvVideoStat getMainRecvVideoStat() {
        if (idle || !isRoomEntered()) {
            return null;
        }
        EduAVQuality.AVRecvVideoStat stats = new EduAVQuality.AVRecvVideoStat();
        // Averages over the remote users that have camera entries, leaving out selfUin.
        Set<String> mainSet = getMainVideoUinList();
        stats = aggregateRecvStat(mainSet, true);
        return stats;
    }

    public EduAVQuality.AVRecvVideoStat getSubRecvVideoStat() {
        if (idle || !isRoomEntered()) {
            return null;
        }
        EduAVQuality.AVRecvVideoStat stats = new EduAVQuality.AVRecvVideoStat();
        Set<String> subSet = getSubVideoUinList();
        stats = aggregateRecvStat(subSet, false);
        return stats;
    }

    /**
     * Returns null as soon as any listed user has no stored stats, and a stat with all fields at
     * zero for an empty set. Fields f, g and h take the values of whichever user comes last in
     * HashSet order. The other fields are summed and then divided by the count: b values of 10 and
     * 20 for two users give 15.
     */
    private EduAVQuality.AVRecvVideoStat aggregateRecvStat(
            Set<String> identifyList, boolean bMain) {
        EduAVQuality.AVRecvVideoStat aggregatedStat = new EduAVQuality.AVRecvVideoStat();
        int nCount = 0;
        Iterator it = identifyList.iterator();
        while (it.hasNext()) {
            nCount++;
            String uin = (String) it.next();
            EduAVQuality.AVRecvVideoStat itemStat = new EduAVQuality.AVRecvVideoStat();
            if (bMain) {
                itemStat = mainRecvStats.get(uin);
            } else {
                itemStat = subRecvStats.get(uin);
            }
            if (itemStat == null) {
                return null;
            } else {
                aggregatedStat.f = itemStat.f;
                aggregatedStat.g = itemStat.g;
                aggregatedStat.h = itemStat.h;
                aggregatedStat.a += itemStat.a;
                aggregatedStat.b += itemStat.b;
                aggregatedStat.c += itemStat.c;
                aggregatedStat.d += itemStat.d;
                aggregatedStat.e += itemStat.e;
                aggregatedStat.i += itemStat.i;
                aggregatedStat.j += itemStat.j;
                aggregatedStat.k += itemStat.k;
                aggregatedStat.l += itemStat.l;
            }
        }

        if (nCount > 0) {
            // Field a is divided by a float count and the other fields by the int count.
            aggregatedStat.a /= (float) nCount;
            aggregatedStat.b /= nCount;
            aggregatedStat.c /= nCount;
            aggregatedStat.d /= nCount;
            aggregatedStat.e /= nCount;
            aggregatedStat.i /= nCount;
            aggregatedStat.j /= nCount;
            aggregatedStat.k /= nCount;
            aggregatedStat.l /= nCount;
        }

        return aggregatedStat;
    }

}
