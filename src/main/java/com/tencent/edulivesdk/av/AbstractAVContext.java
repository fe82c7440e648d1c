/*
 * Wraps an AVContext and runs its lifecycle for a live classroom, from creation and login through
 * start, room entry, room switching and exit. createAVContext builds the context and its audio,
 * video and login controllers. init stores the ILiveConfig and hands off to the abstract onInit,
 * and loginTim, startAVContext and enterRoomInternal are the helpers for the steps after that. A
 * shared EduContextState field moves through starting, entering, entered, exiting, exited, failed
 * and disconnected, and AVRoomMulti callbacks are checked against it before they are forwarded as
 * IEduLiveEvent notifications. Endpoint updates are deduplicated, cached per identifier and turned
 * into VideoStateChanged events, and a per-room enter flag makes a repeated entry into the same
 * room exit first and then enter again.
 */
package com.tencent.edulivesdk.av;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.impl.ThreadPoolManager;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IAudioCtrl;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.edulivesdk.base.AppUtil;
import com.tencent.edulivesdk.event.EduLiveEvent.LoginStatusChange;
import com.tencent.edulivesdk.event.EduLiveEvent.RoomCreateError;
import com.tencent.edulivesdk.event.EduLiveEvent.RoomSwitchResult;
import com.tencent.edulivesdk.event.EduLiveEvent.StuckReportEvent;
import com.tencent.edulivesdk.event.EduLiveEvent.TimeoutEvent;
import com.tencent.edulivesdk.event.EduLiveEvent.VideoStateChanged;
import com.tencent.edulivesdk.event.EduLiveEvent.VideoStateChanged.VideoStateInfo;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.EduContextState;
import com.tencent.edulivesdk.util.EduLiveReportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the room event listener and the login controller's offline listener as well as the
 * IAVContext implementation, so all room and login callbacks land on this one object and share its
 * state.
 */
@SuppressWarnings("FieldCanBeLocal")
public abstract class AbstractAVContext implements IAVContext, AVRoomMulti.EventListener, TIMLoginCtrl.UserOfflineListener {

    private static final String TAG = "EduLive.AbstractAVContext";
    // Enter-room error codes that are retried once
    private static final int RETRY_ERROR_CODE_A = 6012;
    private static final int RETRY_ERROR_CODE_B = 6014;
    /**
     * Room already entered error
     */
    private static final int ROOM_ALREADY_ENTERED_CODE = 1003;
    /**
     * Passed as the first argument of LoginStatusChange in onUserOffline.
     */
    private static final int OFFLINE_STATUS = 1;
    /**
     * Delay before the single enter retry; enterAVRoom uses a literal 2000 ms for its own delayed
     * re-entry.
     */
    private static final int RETRY_DELAY_MS = 2000;

    final Context context;
    ILiveConfig liveConfig;
    private TIMLoginCtrl timLoginCtrl;
    IAVContextInitCallback initCallback;

    /**
     * Starts as Original, and destroy sets it back to Original.
     */
    EduContextState state = EduContextState.Original;
    AVContext avContext;
    private AudioCtrlImpl audioCtrl;
    private VideoCtrlImpl videoCtrl;
    private RoomMultiCtrlImpl roomMultiCtrl;

    private IEduLiveEvent eventListener;
    /**
     * Relation id saved when an entry succeeds, compared with the current config on error 1003,
     * and reset to 0 by exitRoom.
     */
    private int relationId;
    /**
     * Maps keys of the form "enter_room_flag" plus a room id to Boolean values; while it is null,
     * both flag helpers do nothing.
     */
    Map<String, Object> enterRoomFlags;
    /**
     * Room id from the last successful enter callback, possibly -1; exitRoom uses it to clear that
     * room's enter flag.
     */
    private long lastRoomId;
    /**
     * Reset by every enterAVRoom call, so each explicit entry allows at most one automatic retry.
     */
    private int retryCount;
    /**
     * Both tasks are created lazily, reused on later posts, and removed from the UI handler by
     * removeDelayedTasks.
     */
    private Runnable enterDelayTask;
    private Runnable retryTask;
    /**
     * Set when a room's enter flag is already true on entry; onExitRoomComplete reads it and
     * clears it.
     */
    private boolean needEnterRoomAgain;
    /**
     * Endpoint cache keyed by the identifier from update events, filled by collectEndPoints and
     * cleared by exitRoom.
     */
    private Map<String, LiveEndPoint> endPoints = new HashMap<>();

    AbstractAVContext(Context context) {
        this.context = context;
    }

    /**
     * Returns true when an AVContext already exists, so a second call changes nothing. Returns
     * false when context is null or when createInstance throws or returns null. The controllers
     * exist only after a non-null AVContext, so the getters return null until this succeeds.
     */
    public boolean createAVContext() {
        boolean success = true;
        if (avContext != null) {
            EduLog.w(TAG, "AbstractAVContext is not null, createAVContext will fail");
            return success;
        }
        // Initialize AVContext
        if (context == null) {
            EduLog.e(TAG, "AbstractAVContext init fail, mContext is null");
            success = false;
        } else {
            try {
                avContext = AVContext.createInstance(context);
            } catch (Exception e) {
                EduLog.e(TAG, "AbstractAVContext init fail, createInstance exception", e);
                return false;
            }
            if (avContext == null) {
                EduLog.e(TAG, "AbstractAVContext init fail,AVContext null");
                success = false;
            } else {
                audioCtrl = new AudioCtrlImpl(this, avContext.getAudioCtrl());
                videoCtrl = new VideoCtrlImpl(this, avContext.getVideoCtrl());
                timLoginCtrl = new TIMLoginCtrl(this);
                // Posted only on the path that built the controllers, so it runs once for each
                // successful creation.
                postSubThreadInit();
            }
        }
        return success;
    }

    /**
     * The user goes offline
     */
    @Override
    public void onUserOffline(int unKnown, String msg) {
        // eventListener must be set before this callback arrives; the raw code from the login
        // controller is passed on as the second argument.
        LoginStatusChange loginStatusChange = new LoginStatusChange(OFFLINE_STATUS, unKnown);
        eventListener.notifyEvent(IEduLiveEvent.EvtType.LoginStatusChanged, loginStatusChange);
    }

    public void setEventListener(IEduLiveEvent eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void init(ILiveConfig liveConfig, IAVContextInitCallback callback) {
        this.liveConfig = liveConfig;
        if (videoCtrl != null) {
            videoCtrl.setLiveConfig(liveConfig);
        }
        this.initCallback = callback;

        onInit(liveConfig, callback);
    }

    abstract void onInit(ILiveConfig liveConfig, IAVContextInitCallback callback);

    /**
     * Reports error -1001 when createAVContext never built the login controller. Otherwise the
     * callback is wrapped with avAppId and passed to the login controller, which needs liveConfig,
     * so init must come first.
     */
    void loginTim(int avAppId, String userid, String usersig, IAVContextInitCallback callback) {
        if (timLoginCtrl == null) {
            EduLog.w(TAG, "mTIMLoginCtrl == null");
            callback.onError(ErrorModule.TIMLogin, -1001, "mTIMLoginCtrl == null");
            return;
        }
        AVContextLoginCallback avContextLoginCallback = new AVContextLoginCallback(this, callback, avAppId);

        timLoginCtrl.loginTim(liveConfig, avAppId, userid, usersig, avContextLoginCallback);
    }


    @Override
    public ILiveConfig getLiveConfig() {
        return liveConfig;
    }

    /**
     * Builds the start parameters from the config; appIdAt3rd is the decimal text of sdkAppId, so
     * 1400 gives "1400". The state becomes ContextCreated before the null check, so a missing
     * context or a throwing start leaves it at ContextCreated with error -1 or -2. Only a start
     * call that does not throw sets the app version and moves on to ContextStarting.
     */
    void startAVContext(int sdkAppId, IAVContextInitCallback callback) {
        EduLog.w(TAG, "startAVContext--appId:" + sdkAppId);
        AVContext.StartParam startParam = new AVContext.StartParam();
        startParam.accountType = liveConfig.getTimAccountType();
        startParam.sdkAppId = sdkAppId;
        startParam.appIdAt3rd = String.valueOf(sdkAppId);
        startParam.identifier = liveConfig.getUin();
        startParam.engineCtrlType = 2;
        state = EduContextState.ContextCreated;
        if (null == avContext) {
            callback.onError(ErrorModule.CreateContext, -1, null);
        } else {
            try {
                avContext.start(startParam, new ContextStartCallback(this, callback));
            } catch (Exception e) {
                EduLog.e(TAG, "AVContext.start error:", e);
                callback.onError(ErrorModule.StartAVContext, -2, e.getMessage());
                return;
            }
            // The version string is "AND_" followed by "K12_" or "EDU_", then the app's version
            // name.
            avContext.setAppVersion("AND_" + (liveConfig.isK12() ? "K12_" : "EDU_") + AppUtil.getVersionName(context));
            state = EduContextState.ContextStarting;
        }
    }

    @Override
    public EduContextState getState() {
        return this.state;
    }

    @Override
    public void destroy() {
        EduLog.w(TAG, "destroy--");
        this.state = EduContextState.Original;
        timLoginCtrl.destroy();
        audioCtrl.destroy();
        videoCtrl.destroy();
        if (isRoomEntered()) {
            avContext.exitRoom();
        }
        avContext.stop();
        avContext.destroy();
    }

    @Override
    public void exitRoom() {
        EduLog.w(TAG, "exitRoom--state:" + state);
        if (state == EduContextState.RoomExiting || state == EduContextState.RoomExited) {
            EduLog.w(TAG, "has exit,do nothing");
            return;
        }
        if (null != audioCtrl) {
            audioCtrl.enableSpeaker(false);
        }
        if (null != videoCtrl) {
            videoCtrl.destroy();
        }
        if (isRoomEntered()) {
            removeDelayedTasks();

            avContext.exitRoom();
            state = EduContextState.RoomExiting;

            EduLog.w(TAG, "exiting room");
        } else if (EduContextState.RoomEnterFailed == state || EduContextState.RoomDisconnect == state || EduContextState.RoomEntering == state) {
            state = EduContextState.RoomExited;
            EduLog.w(TAG, "exit room, but room is disconnect, do nothing");
        }
        saveEnterRoomFlag(false, lastRoomId);
        relationId = 0;
        endPoints.clear();
    }

    /**
     * The task fields stay non-null after removal so the same Runnable objects can be posted
     * again.
     */
    private void removeDelayedTasks() {
        if (null != enterDelayTask) {
            EduFramework.getUiHandler().removeCallbacks(enterDelayTask);
        }
        if (null != retryTask) {
            EduFramework.getUiHandler().removeCallbacks(retryTask);
        }
    }

    @Override
    public void enterAVRoom() {
        retryCount = 0;
        EduLog.w(TAG, "enterAVRoom-- current state:" + state);
        if (EduContextState.RoomEntering == state) {
            EduLog.w(TAG, "enterAVRoom state is RoomEntering");
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreatedCancel, null);
            return;
        }
        if (null != enterDelayTask) {
            EduLog.w(TAG, "EnterDelayRunnable not null,remove it first");
            EduFramework.getUiHandler().removeCallbacks(enterDelayTask);
        }


        if (isRoomEntered()) {
            EduLog.w(TAG, "warning!!! isRoomEntered:true, will exitRoom and enterRoom in 2s");

            exitRoom();
            if (null == enterDelayTask) {
                enterDelayTask = new EnterRoomTask(this);
            }
            EduFramework.getUiHandler().postDelayed(enterDelayTask, 2000);
        } else {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreating, null);
            // Passes this object as the room listener, so the results of the entry come back
            // through onEnterRoomComplete and the other callbacks below.
            enterRoom(liveConfig, this);
        }
    }

    /**
     * Mic and speaker are forced off for the entry; enterRoomSuccess turns the speaker on once the
     * room is confirmed. The state becomes RoomEntering only after enterRoom returns, so if that
     * call throws, the state is left as it was.
     */
    void enterRoomInternal(AVRoomMulti.EventListener eventListener, AVEnterParamBuilder builder) {
        EduLog.w(TAG, "enterRoomInternal AVContextState: " + state);

        builder.isEnableMic(false);
        builder.isEnableSpeaker(false);

        builder.autoCreateRoom(true);
        builder.audioCategory(1);

        builder.videoRecvMode(1);
        builder.screenRecvMode(1);

        avContext.enterRoom(eventListener, builder.build());

        state = EduContextState.RoomEntering;
    }

    protected abstract void onContextCreated(AVContext avContext);

    abstract void enterRoom(ILiveConfig liveConfig, AVRoomMulti.EventListener eventListener);

    @Override
    public void setRenderMgrAndHolder11(SurfaceHolder holder) {
        // Binds the shared GraphicRendererMgr singleton to the given holder; avContext must
        // already exist.
        avContext.setRenderMgrAndHolder(GraphicRendererMgr.getInstance(), holder);
    }

    @Override
    public IAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    @Override
    public IVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    @Override
    public TIMLoginCtrl getTIMLoginCtr() {
        return timLoginCtrl;
    }

    @Override
    public void switchRoom(ILiveConfig tempConfig) {
        boolean errorRet = false;
        int errorCode = 0;
        String errorMsg = null;
        if (null == avContext || null == tempConfig) {
            EduLog.i(TAG, "switchRoom mAVContext = null || roomInfo = null");
            errorRet = true;
            errorCode = 999;
            errorMsg = "mAVContext null";
        } else {
            EduLog.i(TAG, "switchRoom.AVStatus:" + state);
            if (state != EduContextState.RoomEntered) {
                errorRet = true;
                errorCode = 998;
                errorMsg = "AVStatus not in RoomEntered:" + state;
                EduLog.i(TAG, "switchRoom AVStatus not in RoomEntered.status:" + state);
            } else {
                AVRoomMulti.ChangeRoomInfo.Builder builder = new AVRoomMulti.ChangeRoomInfo.Builder(tempConfig.getTeacherVideoRoomId());
                builder.auth(liveConfig.getAuthBits(), liveConfig.getAuthBuffer());
                AVRoomMulti.ChangeRoomInfo roomInfo = new AVRoomMulti.ChangeRoomInfo(builder);
                avContext.switchRoom(roomInfo);
            }
        }
        if (errorRet) {
            onSwitchRoomComplete(errorCode, errorMsg);
        }
    }

    @Override
    public long getRoomId() {
        IRoomMultiCtrl roomCtrl = getRoomMultiCtrl();
        // Returns 0 when no room exists.
        return roomCtrl == null ? 0 : roomCtrl.getRoomId();
    }

    @Override
    public boolean isRoomEntered() {
        return getRoomMultiCtrl() != null;
    }

    @Override
    @Nullable
    public IRoomMultiCtrl getRoomMultiCtrl() {
        @SuppressWarnings("ConstantConditions") AVRoomMulti avRoomMulti = avContext == null ? null : avContext.getRoom();
        if (avRoomMulti == null) {
            return null;
        }
        if (roomMultiCtrl == null || roomMultiCtrl.avRoomMulti != avRoomMulti) {
            roomMultiCtrl = new RoomMultiCtrlImpl(avRoomMulti);
        }
        return roomMultiCtrl;
    }

    @Override
    public void onExitRoomComplete() {
        EduLog.e(TAG, "onExitRoomComplete.");

        state = EduContextState.RoomExited;

        // room exit complete, then will enter room if needed
        if (needEnterRoomAgain) {
            EduLog.w(TAG, "exit room custom, mNeedEnterRoomAgain");
            needEnterRoomAgain = false;
            enterAVRoom();
            return;
        }

        eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomClosed, null);
    }

    @Override
    public void onRoomDisconnect(int error, String errorInfo) {
        EduLog.e(TAG, "onRoomDisconnect:" + errorInfo + "(" + error + ")");

        TimeoutEvent timeoutEvent = new TimeoutEvent(error, errorInfo);
        eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomConnectTimeout, timeoutEvent);
        state = EduContextState.RoomDisconnect;
    }

    @Override
    public void onStuckReport(long tinyid, int type, int param1, long param2) {
        EduLog.e(TAG, "onStuckReport : tinyId = " + tinyid +
                ", srcType = " + type +
                ", decodeTime = " + param1 +
                ", stuckTime = " + param2);

        StuckReportEvent stuckEvent =
                new StuckReportEvent(String.valueOf(tinyid), type, param1, param2);
        eventListener.notifyEvent(IEduLiveEvent.EvtType.StuckReport, stuckEvent);
    }

    @Override
    public void onEndpointsUpdateInfo(int event, String[] updateList) {
        String[] uniqueList = dedupeIdentifiers(updateList);

        EduLog.i(TAG, "onEndpointsUpdateInfo!!! eventId: " + event
                + " identifierList length:" + updateList.length
                + " unique Size:" + uniqueList.length);

        IRoomMultiCtrl roomCtrl = getRoomMultiCtrl();

        if (!isRoomEntered() || roomCtrl == null) {
            return;
        }
        if (uniqueList.length == 0) {
            EduLog.e(TAG, "identifierList.length == 0");
            return;
        }

        List<LiveEndPoint> list = collectEndPoints(event, uniqueList, roomCtrl);
        notifyVideoState(event, list);
    }

    /**
     * Keeps each identifier's first occurrence, in its original order; a null entry is kept once
     * and later skipped by collectEndPoints.
     */
    private String[] dedupeIdentifiers(String[] updateList) {
        List<String> list = new ArrayList<>(updateList.length);
        for (String str : updateList) {
            if (!list.contains(str)) {
                list.add(str);
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * An identifier not yet cached is resolved through getEndpointById. If that returns null, the
     * identifier is skipped and not cached, so a later event tries to resolve it again. Cached
     * entries are changed in place, so the flags build up across events: event 3 followed by event
     * 5 for the same id leaves both hasCameraVideo and hasAudio true. Events outside 3–10 still
     * put the endpoint in the result, but buildVideoStateInfo drops them.
     */
    private List<LiveEndPoint> collectEndPoints(int event, String[] identifierList, IRoomMultiCtrl premain) {
        List<LiveEndPoint> result = new ArrayList<>();

        for (String id : identifierList) {
            if (TextUtils.isEmpty(id)) {
                EduLog.e(TAG, "updateEndpointsInfo eventId:%s, id is null", event);
                continue;
            }
            LiveEndPoint liveEndPoint = endPoints.get(id);
            if (null == liveEndPoint) {
                AVEndpoint endpoint;
                liveEndPoint = new LiveEndPoint();
                endpoint = premain.getEndpointById(id);

                if (null == endpoint) {
                    EduLog.e(TAG, "getEndpointById return null, eventId:%s, id:%s", event, id);
                    continue;
                }
                liveEndPoint.endPointId = endpoint.getId();
                endPoints.put(id, liveEndPoint);
            }

            // Event ids 3-10 switch the endpoint's camera, audio, screen and media flags on and off
            switch (event) {
                case 3:
                    liveEndPoint.hasCameraVideo = true;
                    break;
                case 4:
                    liveEndPoint.hasCameraVideo = false;
                    break;
                case 5:
                    liveEndPoint.hasAudio = true;
                    break;
                case 6:
                    liveEndPoint.hasAudio = false;
                    break;
                case 7:
                    liveEndPoint.hasScreenVideo = true;
                    break;
                case 8:
                    liveEndPoint.hasScreenVideo = false;
                    break;
                case 9:
                    liveEndPoint.hasMediaVideo = true;
                    break;
                case 10:
                    liveEndPoint.hasMediaVideo = false;
                    break;
                default:
                    break;
            }

            result.add(liveEndPoint);
        }

        return result;
    }

    @Override
    public void onDisableAudioIssue() {
        EduLog.e(TAG, "OnDisableAudioIssue");
    }

    @Override
    public void onEnterRoomComplete(int result, String errInfo) {
        EduLog.w(TAG, "onEnterRoomComplete result=%d  msg: %s", result, errInfo);
        if (this.state == EduContextState.RoomExiting || this.state == EduContextState.RoomExited) {
            EduLog.e(TAG, "onEnterRoomComplete, but room has exited, abandon it, cur AVStatus:" + this.state.ordinal());
            return;
        }

        if (result != 0) {
            if (result == ROOM_ALREADY_ENTERED_CODE) {
                long roomId = getCurrentRelationId();
                if (0 != relationId && relationId == roomId) {
                    EduLog.e(TAG, "enterRoom error 1003, but room has entered,do nothing.roomId:" + roomId);
                    return;
                }
            }

            state = EduContextState.RoomEnterFailed;

            if (retryCount < 1 && (result == 1005 || result == 10001 || result == RETRY_ERROR_CODE_A || result == RETRY_ERROR_CODE_B)) {
                retryCount++;
                EduLog.e(TAG, "onEnterRoomComplete fail, will retry in 2s");
                if (null == retryTask) {
                    // Built once with the result code of the first failure and reused for every
                    // later retry post.
                    retryTask = new EnterRoomRetryTask(this, result);
                }
                EduFramework.getUiHandler().postDelayed(retryTask, RETRY_DELAY_MS);
                return;
            }

            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreatedError,
                    new RoomCreateError(ErrorModule.QueryInterface, result, errInfo));
            return;
        }

        // Saved before enterRoomSuccess so that a later 1003 can be matched against this entry.
        relationId = getCurrentRelationId();
        enterRoomSuccess(errInfo);
    }

    /**
     * lastRoomId is set even when the id is -1, and saveEnterRoomFlag ignores ids of 0 or less, so
     * no flag is written for an invalid room. An invalid id gives an error message such as
     * "RoomId:-1_Error:" followed by errInfo.
     */
    private void enterRoomSuccess(String errInfo) {

        long roomId = isRoomEntered() ? getRoomId() : -1;
        lastRoomId = roomId;
        EduLog.w(TAG, "CreateRoom Complete! result = %d, roomId = %d", 0, roomId);

        if (roomId <= 0) {
            state = EduContextState.RoomEnterFailed;

            String errMsg = "RoomId:" + roomId + "_Error:" + errInfo;

            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreatedError,
                    new RoomCreateError(ErrorModule.CreateRoomFail, 0, errMsg));
            return;
        } else if (getEnterRoomFlag(roomId)) {
            // On exception, exit the room first, then enter the room in the callback
            EduLog.e(TAG, "exit room abnormal ,exit room first");

            needEnterRoomAgain = true;
            exitRoom();
            reportReEnter();
            return;
        }
        // The flag is written before the speaker and renderer are set up and before the
        // RoomEntered state, so it is already in place if any later step throws.
        saveEnterRoomFlag(true, roomId);

        audioCtrl.enableSpeaker(true);
        avContext.setRenderMgr(GraphicRendererMgr.getInstance());
        state = EduContextState.RoomEntered;
        eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreated, roomId);
    }

    private int getCurrentRelationId() {
        return getRelationId(liveConfig);
    }

    /**
     * K12 configs use the group room id when it is nonzero and the teacher room id otherwise; for
     * example, group 0 and teacher 123 give 123. Other configs use the abstract id. Subclasses may
     * override this.
     */
    protected int getRelationId(ILiveConfig liveConfig) {
        EduLog.i(TAG, "getRelationId isK12:%s, groupRoomId:%s, teacherRoomId:%s abstractId:%s",
                liveConfig.isK12(), liveConfig.getGroupRoomID(), liveConfig.getTeacherVideoRoomId(), liveConfig.getAbstractId());
        return liveConfig.isK12() ? liveConfig.getGroupRoomID() != 0
                ? liveConfig.getGroupRoomID()
                : liveConfig.getTeacherVideoRoomId()
                : liveConfig.getAbstractId();
    }


    /**
     * Null endpoints and events that produce no state are skipped, and an event is sent only when
     * at least one state was built.
     */
    private void notifyVideoState(int id, List<LiveEndPoint> list) {
        EduLog.i(TAG, "notifyVideoState id: " + id + "  list " + list.size());

        VideoStateChanged event = new VideoStateChanged();
        VideoStateInfo videoStateInfo;

        for (LiveEndPoint point : list) {
            if (point == null) {
                EduLog.e(TAG, "End point is null ");
                continue;
            }

            videoStateInfo = buildVideoStateInfo(id, point);
            if (videoStateInfo == null) {
                continue;
            }

            event.videoStates.add(videoStateInfo);
        }

        if (event.videoStates.size() > 0) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.VideoStateChanged, event);
        }
    }

    /**
     * The user's own endpoint is dropped unless the user is in the teacher list, so a teacher also
     * receives events for their own endpoint. getUin must not be null. Camera events 3/4 give
     * srcType 1, screen events 7/8 give 2 and media events 9/10 give 3, with start true or false.
     * Audio events 5/6 give srcType 101 with start true and carry the on/off value in isScreen,
     * overriding the copied value; any other id gives null.
     */
    private VideoStateInfo buildVideoStateInfo(int id, LiveEndPoint point) {
        String account = point.endPointId;
        if (liveConfig.getTeacherListProvider() != null && liveConfig.getTeacherListProvider().isTeacherFromTeacherList(liveConfig.getUin())) {
            EduLog.e(TAG, "buildVideoStateChange current MySelf is Teacher");
        } else if (liveConfig.getUin().equals(account)) {
            EduLog.e(TAG, "End point event: " + id + " tinyId:" + account);
            return null;
        }

        EduLog.w(TAG, "End point event: " + id + " tinyId:" + account);
        VideoStateInfo videoStateInfo = new VideoStateInfo();

        videoStateInfo.hasAudio = point.hasCameraVideo;
        videoStateInfo.isMain = point.hasScreenVideo;
        videoStateInfo.hasVideo = point.hasMediaVideo;
        videoStateInfo.isScreen = point.hasAudio;

        switch (id) {
            case 3:
                videoStateInfo.start = true;
                videoStateInfo.account = account;
                videoStateInfo.srcType = 1;
                return videoStateInfo;
            case 4:
                videoStateInfo.start = false;
                videoStateInfo.account = account;
                videoStateInfo.srcType = 1;
                return videoStateInfo;
            case 5:
                EduLog.d(TAG, "点名上台功能：学生开麦事件" +
                        ", mAccount :" + account + ",mStart :" + true);
                videoStateInfo.start = true;
                videoStateInfo.isScreen = true;
                videoStateInfo.account = account;
                videoStateInfo.srcType = 101;
                return videoStateInfo;
            case 6:
                EduLog.d(TAG, "点名上台功能：学生关麦事件" +
                        ", mAccount :" + account + ",mStart :" + true);
                videoStateInfo.start = true;
                videoStateInfo.isScreen = false;
                videoStateInfo.account = account;

                videoStateInfo.srcType = 101;
                return videoStateInfo;
            case 7:
                videoStateInfo.start = true;
                videoStateInfo.account = account;
                videoStateInfo.srcType = 2;
                return videoStateInfo;
            case 8:
                videoStateInfo.start = false;
                videoStateInfo.account = account;
                videoStateInfo.srcType = 2;
                return videoStateInfo;
            case 9:
                videoStateInfo.start = true;
                videoStateInfo.account = account;
                videoStateInfo.srcType = 3;
                return videoStateInfo;
            case 10:
                videoStateInfo.start = false;
                videoStateInfo.account = account;
                videoStateInfo.srcType = 3;
                return videoStateInfo;
            default:
                return null;
        }
    }

    @Override
    public void onHwStateChangeNotify(boolean isEncoder, boolean isMainVideo, boolean switchToSoft, String identifier) {
        EduLog.e(TAG, "onHwStateChangeNotify:  " + isEncoder + " " + isMainVideo + " " + switchToSoft + " " + identifier);
    }

    @Override
    public void onSemiAutoRecvMediaFileVideo(String[] identifiers) {
        EduLog.e(TAG, "onSemiAutoRecvMediaFileVideo");
    }

    @Override
    public void onCameraSettingNotify(int width, int height, int fps) {
        EduLog.i(TAG, "onCameraSettingNotify: " + width + " " + height + " " + fps);
    }

    @Override
    public void onRoomEvent(int type, int subType, Object data) {
        EduLog.e(TAG, "onRoomEvent: " + type + "  " + subType + " " + data);
    }

    @Override
    public void onPrivilegeDiffNotify(int type) {
        EduLog.e(TAG, "onPrivilegeDiffNotify: " + type);
    }

    @Override
    public void onSemiAutoRecvCameraVideo(String[] identifiers) {
        EduLog.e(TAG, "onSemiAutoRecvCameraVideo");
    }

    @Override
    public void onSemiAutoRecvScreenVideo(String[] identifiers) {
        EduLog.e(TAG, "onSemiAutoRecvScreenVideo");
    }

    @Override
    public void onRecvCustomData(AVRoomMulti.AVCustomData customData, String identifier) {
        EduLog.e(TAG, "onRecvCustomData:  " + identifier);
    }

    @Override
    public void onSwitchRoomComplete(int result, String msg) {
        EduLog.e(TAG, "onSwitchRoomComplete: " + result + " " + msg);

        if (state == EduContextState.RoomExiting || state == EduContextState.RoomExited) {
            EduLog.e(TAG, "onSwitchRoomComplete, but room has exited, abandon it, cur AVStatus:" + state.ordinal());
            return;
        }

        if (null != eventListener) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomSwitched,
                    new RoomSwitchResult(result, msg));
        }
    }

    private void postSubThreadInit() {
        // Hands a LoadPrefsTask holding this object to the shared sub-thread handler.
        ThreadPoolManager.getInstance().getSubThreadHandler().post(new LoadPrefsTask(this));
    }

    /**
     * Does nothing when roomId is 0 or less or when the map is null. Otherwise the value is
     * written to the map and to the private "AV_SDK" preferences under a key such as
     * "enter_room_flag42" for room 42; apply writes to disk asynchronously.
     */
    private void saveEnterRoomFlag(boolean isStart, long roomId) {
        if (roomId <= 0 || null == enterRoomFlags) {
            return;
        }
        String key = "enter_room_flag" + roomId;

        enterRoomFlags.put(key, isStart);

        SharedPreferences pref = context.getSharedPreferences("AV_SDK", Context.MODE_PRIVATE);
        pref.edit().putBoolean(key, isStart).apply();

        EduLog.w(TAG, "save enter.roomId:" + roomId + ", flag:" + isStart);
    }

    /**
     * Reads only the in-memory map, never the preferences; a missing or non-Boolean value counts
     * as false.
     */
    private boolean getEnterRoomFlag(long roomId) {
        if (roomId <= 0 || null == enterRoomFlags) {
            return false;
        }
        String key = "enter_room_flag" + roomId;

        Object flag = enterRoomFlags.get(key);
        if (flag != null && flag instanceof Boolean) {
            boolean ret = (boolean) flag;
            EduLog.w(TAG, "get enter.roomId:" + roomId + ",flag:" + ret);
            return ret;
        }
        return false;
    }

    /**
     * Sends the "classroom_exit_re_enter" report with the course, term, task and uin, and an
     * elapsed value of 0.
     */
    private void reportReEnter() {
        if (null == liveConfig) {
            return;
        }

        Map<String, String> extra = new HashMap<>();
        extra.put("courseId", liveConfig.getCourseId());
        extra.put("termId", String.valueOf(liveConfig.getTermId()));
        extra.put("taskId", String.valueOf(liveConfig.getTaskId()));
        extra.put("uin", liveConfig.getUin());

        EduLiveReportUtil.reportElapse("classroom_exit_re_enter", extra, 0);
    }

    /**
     * Media flags for one room member, cached in endPoints and changed in place by each update
     * event, so every event for an identifier works on the same object.
     */
    public static class LiveEndPoint {
        public String endPointId;
        public boolean hasCameraVideo;
        public boolean hasMediaVideo;
        public boolean hasScreenVideo;
        public boolean hasAudio;

        @Override
        public String toString() {
            return "LiveEndPoint{" +
                    "id='" + endPointId + '\'' +
                    ", hasCameraVideo=" + hasCameraVideo +
                    ", hasMediaVideo=" + hasMediaVideo +
                    ", hasScreenVideo=" + hasScreenVideo +
                    ", hasAudio=" + hasAudio +
                    '}';
        }
    }
}
