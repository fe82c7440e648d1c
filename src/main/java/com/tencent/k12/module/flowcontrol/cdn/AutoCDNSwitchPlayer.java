/*
 * Plays two live streams, ppt and pip, each through its own EduRtmpPlayer inside a FrameLayout,
 * and turns player and data-source changes into IEduLiveEvent notifications. init stores the
 * context, stream protocol and data source, and starts a periodic render-frame notice.
 * startSession builds the players through startRtcSession. changeDataSource first sends view-state
 * events, then restarts only the streams whose URL or stream state changed; when only pip has a
 * stream, it plays in the ppt container on the ppt player. Player errors first retry the session,
 * then step through stream protocols by index, and after the last one release the player and
 * report a connection error.
 */
package com.tencent.k12.module.flowcontrol.cdn;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.arm.player.view.TextureRenderView;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.audiovideo.qwebrtc.ILebRTCPlayer;
import com.tencent.k12.module.audiovideo.qwebrtc.ILiveSnapshotListener;
import com.tencent.k12.module.audiovideo.qwebrtc.LebRTCLiveDataSource;
import com.tencent.k12.module.audiovideo.report.LebLiveReport;
import com.tencent.k12.module.flowcontrol.armplayer.EduRtmpPlayer;

public class AutoCDNSwitchPlayer implements ILebRTCPlayer {

    /**
     * Tag passed to every EduLog and LogUtils call in this class.
     */
    private final String logTag = "EduLive.AutoCDNSwitchPlayer";

    private FrameLayout pptRenderContainer;
    private FrameLayout pipRenderContainer;
    private Context context;
    /**
     * Protocols currently passed to getPlayUrl. changeDataSource resets them to the initial
     * values, and the error listeners advance them.
     */
    private int pptStreamProto;
    private int pipStreamProto;
    private LebRTCLiveDataSource dataSource;
    private IEduLiveEvent eventListener;
    private int termId;
    /**
     * Set when changeDataSource gets a non-null source with source 2. notifyFirstFrame clears it
     * after it reports a successful switch, so each switch is reported at most once.
     */
    private boolean switchingRoom;

    /**
     * Copied from init. They are restored at the start of every changeDataSource, so a protocol
     * fallback does not carry over to a new source.
     */
    private int initialPptStreamProto;
    private int initialPipStreamProto;
    /**
     * Consecutive-error counters. A retry happens while the count is <= 3, so errors 1 to 4 each
     * retry the session. The fifth error (count 4) moves on to the next protocol and resets the
     * count to 0.
     */
    private int pptErrorTimes;
    private int pipErrorTimes;
    /**
     * Returned by resolveStreamUrl when no URL can be resolved. Callers test the result with
     * TextUtils.isEmpty.
     */
    private final String fallbackUrl = null;
    /**
     * Account value set on every VideoStateChanged event sent from this class.
     */
    private final String placeholderId = "666666";
    /**
     * Once true, changeDataSource returns at once and notifyRenderFrame posts nothing.
     */
    private boolean classOver = false;

    /**
     * The start time is set in onPrepared, and the first-frame delay is the current time minus
     * this value. A value of 0 means the player never prepared, so the report is skipped.
     */
    private long pptStartTime = 0;
    private boolean pptFirstFrameReported = false;
    private long pipStartTime = 0;
    private boolean pipFirstFrameReported = false;
    /**
     * Position in the fallback order used by the error listeners. Index 0 moves to proto 3, index
     * 1 moves to proto 5, and any higher index gives up.
     */
    private int pptProtoIndex = 0;
    private int pipProtoIndex = 0;

    /**
     * 初始化网络流协议的优先级索引
     */
    private void mapStreamProtoIndexes() {
        // Maps proto 4, 3 and 5 to index 0, 1 and 2. Any other proto leaves the index as it was (0
        // after construction), so it falls back to proto 3 first. Example: init with proto 3 gives
        // index 1, so the first fallback goes to proto 5 and the next one gives up.
        if (pptStreamProto == 4) {
            pptProtoIndex = 0;
        } else if (pptStreamProto == 3) {
            pptProtoIndex = 1;
        } else if (pptStreamProto == 5) {
            pptProtoIndex = 2;
        }

        if (pipStreamProto == 4) {
            pipProtoIndex = 0;
        } else if (pipStreamProto == 3) {
            pipProtoIndex = 1;
        } else if (pipStreamProto == 5) {
            pipProtoIndex = 2;
        }

    }

    // Runnable here to deal with notifying need render the view Per Frame.
    final Handler handler = new Handler();
    /**
     * init first posts this after 3500 ms. It then reposts itself every 2500 ms until closeSession
     * or the final ppt error removes it. It runs on the looper of the thread that created this
     * object.
     */
    Runnable renderFrameRunnable = new Runnable() {
        @Override
        public void run() {
            notifyRenderFrame();
            EduLog.d(logTag, "runnable to notify need Render per Frame.");
            // re activate runnable every 2.5 seconds
            handler.postDelayed(this, 2500);
        }
    };

    /**
     * Reports ppt stopped with srcType 1 and without the hasVideo flag. notifyPptGone sends the
     * same event with hasVideo true.
     */
    private void notifyPptStopped() {

        EduLiveEvent.VideoStateChanged videoStateChanged = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo info = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
        info.account = placeholderId;
        info.start = false;
        info.srcType = 1;
        videoStateChanged.videoStates.add(info);

        notifyVideoStateChanged(videoStateChanged);
    }

    /**
     * Sent only when neither stream is present, after notifyPptStopped.
     */
    private void notifyCancelView() {
        if (null != eventListener) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.CancelView, null);
        }
    }

    private void notifyPptGone() {

        EduLiveEvent.VideoStateChanged evt = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo info = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
        info.account = placeholderId;
        info.start = false;
        info.srcType = 1;
        info.hasVideo = true;
        evt.videoStates.add(info);

        notifyVideoStateChanged(evt);

    }

    // ppt和pip的view都可见
    private void notifyPptAndPipShown() {
        // Unlike the stop events, this one sets both hasVideo and hasAudio.
        EduLiveEvent.VideoStateChanged videoStateChanged = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo info = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
        info.account = placeholderId;
        info.start = true;
        info.srcType = 1;
        info.hasVideo = true;
        info.hasAudio = true;
        videoStateChanged.videoStates.add(info);

        notifyVideoStateChanged(videoStateChanged);
    }

    private void changePptDataSource(LebRTCLiveDataSource dataSource, LebRTCLiveDataSource OriginDataSource) {
        // The ppt player restarts only if the new URL at the current proto differs from the one
        // resolved from the previous source, or if ppt stream presence changed. If the new URL is
        // empty, nothing happens and this.dataSource is left unchanged. Example: same URL and both
        // sources have ppt gives "ignore".
        String changePptUrl = resolveStreamUrl(dataSource, pptStreamProto, true);
        boolean inPptStream = dataSource.pptHaveStream();
        if (TextUtils.isEmpty(changePptUrl)) {
            EduLog.i(logTag, "ppt changeDataSourcePpt changePptUrl is empty");
        } else {
            // With no current source there is nothing to compare, so the new source is played
            // directly. startPptSession reads this.dataSource, so it must be assigned first.
            if (null == this.dataSource) {
                EduLog.i(logTag, "ppt old Url Is Null, newUrl:%s", changePptUrl);
                this.dataSource = dataSource;
                startPptSession();
            } else {
                String playingPptUrl = resolveStreamUrl(OriginDataSource, pptStreamProto, true);
                boolean pptUrlEqual = TextUtils.equals(changePptUrl, playingPptUrl);
                boolean pptStreamStateEqual = inPptStream == (OriginDataSource.pptHaveStream());
                if (!(pptUrlEqual && pptStreamStateEqual)) {
                    EduLog.d(logTag, "ppt oldUrl:%s, newUrl:%s", playingPptUrl, changePptUrl);
                    this.dataSource = dataSource;
                    startPptSession();
                } else {
                    EduLog.d(logTag, "ppt url&stream is same, ignore");
                }
            }
        }
    }

    private void changePipDataSource(LebRTCLiveDataSource dataSource, LebRTCLiveDataSource originDataSource) {
        // Same comparison as for ppt, but a change in ppt stream presence alone also restarts pip.
        // Pip is also started directly when the previous source is null.
        String changePipUrl = resolveStreamUrl(dataSource, pipStreamProto, false);
        boolean inPipStream = dataSource.pipHaveStream();
        boolean inPptStream = dataSource.pptHaveStream();
        if ( TextUtils.isEmpty(changePipUrl)) {
            EduLog.i(logTag, "pip changeDataSourcePip changePipUrl is empty");
        } else {
            if (null == this.dataSource || null == originDataSource) {
                EduLog.i(logTag, "pip oldUrl Is Null, newUrl:%s", changePipUrl);
                this.dataSource = dataSource;
                startPipSession();
            } else {
                String playingPipUrl = resolveStreamUrl(originDataSource, pipStreamProto, false);
                boolean pipUrlEqual = TextUtils.equals(changePipUrl, playingPipUrl);
                boolean pipStreamStateEqual = inPipStream == (originDataSource.pipHaveStream());
                boolean pptStreamStateEqual = inPptStream == (originDataSource.pptHaveStream());
                // Example: same pip URL, pip present in both sources, but ppt newly present gives
                // a pip restart.
                if (!(pipUrlEqual && pipStreamStateEqual && pptStreamStateEqual)) {
                    EduLog.d(logTag, "pip oldUrl:%s, newUrl:%s", playingPipUrl, changePipUrl);
                    this.dataSource = dataSource;
                    startPipSession();
                } else {
                    EduLog.d(logTag, "pip ppt url&stream is same, ignore");
                }
            }
        }
    }

    private void switchToPipOnPpt(LebRTCLiveDataSource dataSource) {
        // Used when only pip has a stream. It always restarts without comparing URLs, because the
        // pip video moves into the ppt container.
        this.dataSource = dataSource;
        startPipOnPptSession();
    }

    private void checkDataSource() {
        if (null == dataSource) {
            return;
        }
    }

    /**
     * Stops and releases the player but keeps the field set. The start methods overwrite it with a
     * new player.
     */
    private void releasePptPlayer() {
        if (null != pptPlayer) {
            pptPlayer.stop();
            pptPlayer.release();
        }
    }

    private void releasePipPlayer() {
        if (null != pipPlayer) {
            pipPlayer.stop();
            pipPlayer.release();
        }
    }

    /**
     * The container is shown and emptied before the stream check. Without a ppt stream or URL, the
     * container stays visible and empty and no player is created. Needs attachRenderView and a
     * non-null dataSource first.
     */
    private void startPptSession() {
        EduLog.d(logTag, "startPptRtcSession:");
        pptRenderContainer.setVisibility(View.VISIBLE);
        pptRenderContainer.removeAllViews();
        releasePptPlayer();
        String pptUrl = resolveStreamUrl(dataSource, pptStreamProto, true);
        if (dataSource.pptHaveStream() && !TextUtils.isEmpty(pptUrl)) {
            TextureRenderView contentView = createRenderView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            pptRenderContainer.addView(contentView, layoutParams);
            pptPlayer = new EduRtmpPlayer(context);
            // Listeners are attached before setDataSource, so callbacks caused by loading the URL
            // reach this class.
            initPptListeners();
            pptPlayer.setPlayerView(contentView);
            EduLog.d(logTag, "startPptRtcSession pptUrl: " + pptUrl);
            pptPlayer.setDataSource(pptUrl);
        }
    }

    /**
     * Same order as startPptSession, on the pip container and the pip player. The view is added
     * without explicit layout params.
     */
    private void startPipSession() {
        EduLog.d(logTag, "startPipRtcSession:");
        pipRenderContainer.setVisibility(View.VISIBLE);
        pipRenderContainer.removeAllViews();
        releasePipPlayer();
        String pipUrl = resolveStreamUrl(dataSource, pipStreamProto, false);
        if (dataSource.pipHaveStream() && !TextUtils.isEmpty(pipUrl)) {
            TextureRenderView contentView = createRenderView(context);
            pipRenderContainer.addView(contentView);
            pipPlayer = new EduRtmpPlayer(context);
            initPipListeners();
            pipPlayer.setPlayerView(contentView);
            EduLog.d(logTag, "startPipRtcSession pipUrl: " + pipUrl);
            pipPlayer.setDataSource(pipUrl);
            EduLog.d(logTag, "pip is played.");
        }
    }

    /**
     * Plays the pip URL on the ppt player in the ppt container. Its prepared, info and error
     * events therefore go to the ppt listeners, and ppt protocol fallback applies to it. The URL
     * is resolved with pptStreamProto.
     */
    private void startPipOnPptSession() {
        EduLog.d(logTag, "startPipOnPptView");
        pptRenderContainer.setVisibility(View.VISIBLE);
        pptRenderContainer.removeAllViews();
        releasePptPlayer();
        String pipUrl = resolveStreamUrl(dataSource, pptStreamProto, false);
        if (dataSource.pipHaveStream() && !TextUtils.isEmpty(pipUrl)) {
            TextureRenderView contentView = createRenderView(context);
            pptRenderContainer.addView(contentView);
            pptPlayer = new EduRtmpPlayer(context);
            initPptListeners();
            pptPlayer.setPlayerView(contentView);
            EduLog.d(logTag, "startPipOnPptView pipUrl: " + pipUrl);
            pptPlayer.setDataSource(pipUrl);
        }
    }

    /**
     * Null until the first start method with a stream. Replaced each time a session starts.
     */
    private EduRtmpPlayer pptPlayer;
    private EduRtmpPlayer pipPlayer;

    @Override
    public void attachRenderView(FrameLayout lebRtcRootView, View.OnTouchListener pptClickListener) {
        EduLog.d(logTag, "attachRenderView:" + lebRtcRootView);
        pptRenderContainer = lebRtcRootView;
    }

    @Override
    public void attachPipRenderView(FrameLayout pipLebRtcRootView, View.OnTouchListener pipClickListener) {
        EduLog.d(logTag, "attachPipRenderView:" + pipLebRtcRootView);
        pipRenderContainer = pipLebRtcRootView;
    }

    @Override
    public void init(Context context, int streamProto, LebRTCLiveDataSource dataSource) {
        EduLog.d(logTag, "init:" + context + " " + streamProto + " ppt:" + dataSource.getPptUrls() + "\npip:" + dataSource.getPipUrls());
        this.context = context;
        this.initialPptStreamProto = streamProto;
        this.initialPipStreamProto = streamProto;
        this.pptStreamProto = this.initialPptStreamProto;
        this.pipStreamProto = this.initialPipStreamProto;
        this.dataSource = dataSource;
        handler.postDelayed(renderFrameRunnable, 3500);
        mapStreamProtoIndexes();
    }

    @Override
    public void changeDataSource(LebRTCLiveDataSource dataSource, int source) {
        // UI events are sent first, then the players are changed. Source 2 marks a room switch,
        // whose result is reported through RoomSwitched.
        if(classOver){
            EduLog.d(logTag, "isClassOver, not changeDataSource");
            return;
        }

        // A null source with source 2 reports switch failure code 30005. A null source otherwise
        // is ignored, and the current players keep running.
        if (null == dataSource) {
            if (2 == source) {
                EduLog.e(logTag, "switchRoomFailed");
                notifyRoomSwitched(30005, "LEB切班TLS失败");
            }
            return;
        } else {
            if (2 == source) {
                EduLog.d(logTag, "start switch room");
                switchingRoom = true;
            }
        }

        this.pptStreamProto = this.initialPptStreamProto; // 流恢复
        this.pipStreamProto = this.initialPipStreamProto;
        // Captured before any branch overwrites this.dataSource, so the change methods compare
        // against what was playing.
        LebRTCLiveDataSource OriginDataSource = this.dataSource; // 记录原始数据源

        LebRTCLiveDataSource dataSourcenew = dataSource;
        // 切换流的时候先处理UI，之后在处理流
        EduLog.d(logTag, "changeDataSource:" + "ppt: " + dataSourcenew.getPptUrls() + "\npip: " + dataSourcenew.getPipUrls());

        // View events by case: neither stream gives ppt stopped, cancel view and pip stop. A
        // missing ppt or a missing pip gives ppt gone and pip stop. Both present gives the shown
        // event.
        boolean inPptStream = dataSourcenew.pptHaveStream();
        boolean inPipStream = dataSourcenew.pipHaveStream();

        // Set empty view to layouts
        if (!inPptStream && !inPipStream) {
            EduLog.d(logTag, "switch ppt and pip view to gone");
            notifyPptStopped();
            notifyCancelView();
            notifyPipEvent(false, false);
        } else if (!inPptStream) {
            notifyPptGone();
            notifyPipEvent(false, false);
        } else if (!inPipStream) {
            EduLog.d(logTag, "switch pip view to gone");
            notifyPptGone();
            notifyPipEvent(false, false);
        } else {
            EduLog.d(logTag, "switch show ppt and pip view");
            notifyPptAndPipShown();
        }

        // With both streams, a PIPOpt start event follows the shown event.
        if (inPptStream && inPipStream) {
            notifyPipEvent(true, false);
        }


        if (null != this.dataSource) {
            EduLog.d(logTag, "oldUrlStream: ppt:%s, pip:%s; newUrlStream: ppt:%s, pip:%s",
                    this.dataSource.pptHaveStream(), this.dataSource.pipHaveStream(), dataSourcenew.pptHaveStream(), dataSourcenew.pipHaveStream());
        } else {
            EduLog.d(logTag, "oldUrlStream: datSource is null; newUrlStream: ppt:%s, pip:%s",
                     dataSourcenew.pptHaveStream(), dataSourcenew.pipHaveStream());
        }

        // Dispatches on the new source's stream state; each branch leaves this.dataSource set to
        // the new source except where a change method skips an empty URL.
        if (dataSourcenew.bothHaveStream()) {
            changePptDataSource(dataSourcenew, OriginDataSource);
            changePipDataSource(dataSourcenew, OriginDataSource);
        } else if (dataSourcenew.pptHaveStream()) { //只有白板
            changePptDataSource(dataSourcenew, OriginDataSource);
            this.dataSource = dataSourcenew;
            releasePipPlayer();
        } else if (dataSourcenew.pipHaveStream()) { //只有pip
            switchToPipOnPpt(dataSourcenew);
        } else {
            // With no stream at all, both players are released and the containers keep their
            // current views.
            this.dataSource  = dataSourcenew;
            // 无流则销毁对应的播放器
            releasePptPlayer();
            releasePipPlayer();
        }
    }

    @Override
    public void resumeMedia() {
        EduLog.d(logTag, "resumeMedia:");
        if (null != pptPlayer) {
            pptPlayer.start();
        }
        if (null != pipPlayer) {
            pipPlayer.start();
        }
    }

    @Override
    public void pauseMedia() {
        EduLog.d(logTag, "pauseMedia:");
        if (null != pptPlayer) {
            pptPlayer.pause();
        }
        if (null != pipPlayer) {
            pipPlayer.pause();
        }
    }

    @Override
    public void setEventListener(IEduLiveEvent l) {
        EduLog.d(logTag, "setEventListener:");
        eventListener = l;
    }

    @Override
    public void startSession(int termId, Runnable onComplete) {
        EduLog.d(logTag, "startSession:");
        this.termId = termId;
        notifyRoomCreating();
        startRtcSession();
        notifyRoomCreated();
    }

    /**
     * The ppt error listener also calls this. With both streams present, a ppt error therefore
     * restarts the pip player too. If only pip exists, pip goes to the ppt container.
     */
    private void startRtcSession() {
        //是否含有ppt流
        if (null == dataSource) {
            EduLog.i(logTag, "startRtcSession but dataSource==null");
        } else {
            if (dataSource.pptHaveStream() && dataSource.pipHaveStream()) {
                startPptSession();
                startPipSession();
            } else if (dataSource.pptHaveStream()) {
                startPptSession();
            } else if (dataSource.pipHaveStream()) {
                startPipOnPptSession();
            }
        }
    }

    @Override
    public void closeSession() {
        releasePptPlayer();
        releasePipPlayer();
        handler.removeCallbacks(renderFrameRunnable);

    }

    @Override
    public void snap(ILiveSnapshotListener l) {
        EduLog.d(logTag, "snap:");
        if (l != null) {
            View childView = pptRenderContainer.getChildAt(0);
            if (childView instanceof TextureRenderView) {
                TextureRenderView renderView = (TextureRenderView) childView;
                Bitmap bm = renderView.getBitmap();
                EduLog.d(logTag, "snap: l.onSnapshot:");
                l.onSnapshot(bm);
            }
        }
    }

    @Override
    public void setClassOver(boolean isClassOver) {
        this.classOver = isClassOver;
    }

    private void notifyRoomCreating() {
        EduLog.i(logTag, "notifyRoomCreating");
        if (eventListener != null) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreating, 0);
        }
    }

    /**
     * Returns null when the source is null, when its ppt or pip StreamUrl is null, or when
     * getPlayUrl returns null for that proto.
     */
    private String resolveStreamUrl(LebRTCLiveDataSource dataSource, int streamProto, boolean ppt) {
        if (null == dataSource) {
            return fallbackUrl;
        }
        LebRTCLiveDataSource.StreamUrl streamUrl = ppt ? dataSource.getPptUrls() : dataSource.getPipUrls();
        if (null != streamUrl) {
            String playUrl = dataSource.getPlayUrl(streamUrl, streamProto);
            return null != playUrl ? playUrl : fallbackUrl;
        }
        return fallbackUrl;
    }

    private boolean roomCreatedNotified = false;

    private void notifyRoomCreated() {
        EduLog.i(logTag, "notifyRoomCreated");
        if (!roomCreatedNotified) {
            roomCreatedNotified = true;
            if (eventListener != null) {
                eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreated, 0);
            }
        }
    }

    private boolean firstFrameNotified = false;

    /**
     * Called for info code 3 on the ppt player. During a room switch it also reports success with
     * result 0 and clears switchingRoom, so success is sent once per switch.
     */
    private void notifyFirstFrame() {
        EduLog.i(logTag, "notifyFirstFrame");
        if (!firstFrameNotified) {
            if (eventListener != null) {
                eventListener.notifyEvent(IEduLiveEvent.EvtType.FirstFrame, null);
            }
            if (switchingRoom) {
                switchingRoom = false;
                notifyRoomSwitched(0, "LEB切班成功");
            }
        }
    }

    /**
     * Used for both outcomes: 30005 when the new source is null, and 0 on the first ppt frame
     * after a switch.
     */
    private void notifyRoomSwitched(int result, String msg) {
        EduLog.i(logTag, "notifySwitchRoom, result:%s, msg:%s", result, msg);
        EduLiveEvent.RoomSwitchResult switchResult = new EduLiveEvent.RoomSwitchResult(result, msg);
        if (eventListener != null) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomSwitched, switchResult);
        }
    }

    private void notifyVideoStateChanged(EduLiveEvent.VideoStateChanged info) {
        EduLog.d(logTag, "notifyVideoStateChanged:%s", info);
        if (null != eventListener) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.VideoStateChanged, info);
        }
    }

    // 通知画中画event
    private void notifyPipEvent(boolean start, boolean firstFrame) {
        EduLog.d(logTag, "notifyPipEvent, start:" + start + ", first:" + firstFrame);
        eventListener.notifyEvent(IEduLiveEvent.EvtType.PIPOpt, new EduLiveEvent.PIPOpt(start, firstFrame, false, ""));
    }

    private void notifyRequestView() {
        EduLog.d(logTag, "notifyRequestView");
        if (null != eventListener) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RequestView, Boolean.FALSE);
        }
    }

    /**
     * The condition reduces to "ppt or pip has a stream". Example: pip only gives false || (true
     * && true), so an event is posted. The event, with videoSrcType 2, is posted to the UI thread.
     */
    private void notifyRenderFrame() {
        if (null == dataSource) {
            return;
        }
        if (classOver) {
            EduLog.d(logTag, "notifyRenderFrame, RendVideoFrame, but class is over");
            return;
        } else {
            if (dataSource.pptHaveStream() || (dataSource.pipHaveStream() && !dataSource.pptHaveStream())) {
                ThreadMgr.postToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        EduLiveEvent.RendVideoFrame evt =new EduLiveEvent.RendVideoFrame();
                        evt.videoSrcType = 2;
                        EduLog.d(logTag, "be doing notifyRenderFrame...");
                        eventListener.notifyEvent(IEduLiveEvent.EvtType.RendVideoFrame, evt);
                    }
                });
            }
        }

    }

    /**
     * Clears the four listeners, then sets this class's ppt listeners.
     */
    private void initPptListeners() {
        EduLog.d(logTag, "initPptListener:");
        if (pptPlayer != null) {
            pptPlayer.setOnPreparedListener(null);
            pptPlayer.setOnCompletionListener(null);
            pptPlayer.setOnErrorListener(null);
            pptPlayer.setOnInfoListener(null);
        }
        if (pptPlayer != null) {
            pptPlayer.setOnPreparedListener(pptPreparedListener);
            pptPlayer.setOnCompletionListener(pptCompletionListener);
            pptPlayer.setOnErrorListener(pptErrorListener);
            pptPlayer.setOnInfoListener(pptInfoListener);
        }
    }

    /**
     * Same as initPptListeners, for the pip player.
     */
    private void initPipListeners() {
        EduLog.d(logTag, "initPipListener:");
        if (pipPlayer != null) {
            pipPlayer.setOnPreparedListener(null);
            pipPlayer.setOnCompletionListener(null);
            pipPlayer.setOnErrorListener(null);
            pipPlayer.setOnInfoListener(null);
        }
        if (pipPlayer != null) {
            pipPlayer.setOnPreparedListener(pipPreparedListener);
            pipPlayer.setOnCompletionListener(pipCompletionListener);
            pipPlayer.setOnErrorListener(pipErrorListener);
            pipPlayer.setOnInfoListener(pipInfoListener);
        }
    }

    /**
     * Runs for each new ppt player. It resets pptFirstFrameReported, so every new player reports
     * its first-frame delay once, measured from this moment.
     */
    private IMediaPlayer.OnPreparedListener pptPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            EduLog.d(logTag, "mOnPreparedListener onPrepared ");
            notifyRoomCreated();
            // 视频起播首帧时间点记录
            pptStartTime = System.currentTimeMillis();
            pptFirstFrameReported = false;

            EduLiveEvent.VideoStateChanged videoStateChanged = new EduLiveEvent.VideoStateChanged();
            EduLiveEvent.VideoStateChanged.VideoStateInfo info = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
            info.account = placeholderId;
            info.start = true;
            info.srcType = 2;
            info.hasVideo = true;
            videoStateChanged.videoStates.add(info);
            notifyVideoStateChanged(videoStateChanged);
        }
    };

    /**
     * Same as the ppt prepared listener, but with the pip timing fields.
     */
    private IMediaPlayer.OnPreparedListener pipPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            notifyRoomCreated();
            // 视频起播首帧时间点记录
            pipStartTime = System.currentTimeMillis();
            pipFirstFrameReported = false;

            EduLiveEvent.VideoStateChanged videoStateChanged = new EduLiveEvent.VideoStateChanged();
            EduLiveEvent.VideoStateChanged.VideoStateInfo info = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
            info.account = placeholderId;
            info.start = true;
            info.srcType = 2;
            info.hasVideo = true;
            videoStateChanged.videoStates.add(info);
            notifyVideoStateChanged(videoStateChanged);
        }
    };

    /**
     * Only logs. Completion triggers no restart or event.
     */
    private IMediaPlayer.OnCompletionListener pptCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            EduLog.d(logTag, "mOnCompletionListener onCompletion mp:" + mp);
        }
    };

    private IMediaPlayer.OnCompletionListener pipCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            EduLog.d(logTag, "mPIPOnCompletionListener onCompletion mp:" + mp);
        }
    };
    /**
     * Codes 701 and 702 do nothing. Code 3 sends a srcType 2 video-start event, FirstFrame, a
     * success report and the first-frame delay. Returns true for every code.
     */
    private IMediaPlayer.OnInfoListener pptInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            EduLog.d(logTag, "mOnInfoListener onInfo, what:%d, extra:%d", what, extra);
            switch (what) {
                case 701:
                    break;
                case 702:
                    break;
                case 3:
                    EduLiveEvent.VideoStateChanged evt = new EduLiveEvent.VideoStateChanged();
                    EduLiveEvent.VideoStateChanged.VideoStateInfo info = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
                    info.account = placeholderId;
                    info.start = true;
                    info.srcType = 2;
                    info.hasVideo = true;
                    evt.videoStates.add(info);
                    notifyVideoStateChanged(evt);

                    notifyFirstFrame();
                    reportPlayResult(true, true, 0, null);
                    reportPptFirstFrame();
                    break;
            }
            return true;
        }
    };
    /**
     * Code 10002 mutes the pip player. Code 3 sends a srcType 1 video-start event, a PIPOpt with
     * firstFrame true, and the pip reports.
     */
    private IMediaPlayer.OnInfoListener pipInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            EduLog.d(logTag, "mPipOnInfoListener onInfo, what:%d, extra:%d", what, extra);
            if (what == 10002) {
                if (pipPlayer != null) {
                    EduLog.d(logTag, "mPipPlayer.setMute(true)");
                    pipPlayer.setMute(true);
                }
            } else if (what == 3) {
                EduLiveEvent.VideoStateChanged evt = new EduLiveEvent.VideoStateChanged();
                EduLiveEvent.VideoStateChanged.VideoStateInfo info = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
                info.account = placeholderId;
                info.start = true;
                info.srcType = 1;
                info.hasVideo = true;
                evt.videoStates.add(info);
                notifyVideoStateChanged(evt);

                notifyPipEvent(true, true);
                reportPlayResult(true, false, 0, null);
                reportPipFirstFrame();
            }
            return true;
        }
    };

    /**
     * Trace from proto 4: errors 1 to 4 call startRtcSession. On the fifth, a toast shows if the
     * network type is 0, proto becomes 3, the session restarts and the count resets. The next run
     * ends at proto 5. The run after that releases ppt, stops the render loop, sends
     * LebConnectError and clears dataSource.
     */
    private IMediaPlayer.OnErrorListener pptErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            EduLog.e(logTag, "mOnErrorListener onError, what:%s, extra:%s", what, extra);
            reportPlayResult(false, true, what, "mOnErrorListener onError pptErrorTimes：" + pptErrorTimes);//主流播放失败信息上报
            EduLog.e(logTag, "mOnErrorListener pptErrorTimes1:  " + pptErrorTimes);
            if (pptErrorTimes <= 3) {
                pptErrorTimes = pptErrorTimes + 1;
                EduLog.e(logTag, "mOnErrorListener pptErrorTimes2:  " + pptErrorTimes);
                startRtcSession();
            } else {
                if (NetworkState.getNetworkType() == 0) {
                    MiscUtils.showToast("网络异常，请检查网络.");
                }
                EduLog.e(logTag, "mOnErrorListener pptErrorTimes3:  " + pptErrorTimes);

                // 重试多次失败后依次切换协议，全部失败则通知重新进房
                if (pptProtoIndex == 0) {
                    LogUtils.e(logTag, "mOnErrorListener onError, STREAM_PROTO_FLV");
                    pptStreamProto = 3;
                    startRtcSession();
                    pptErrorTimes = 0;
                } else if (pptProtoIndex == 1) {
                    LogUtils.e(logTag, "mOnErrorListener onError, STREAM_PROTO_HLS");
                    pptStreamProto = 5;
                    startRtcSession();
                    pptErrorTimes = 0;
                } else {
                    if (null != dataSource) {
                        EduLog.d(logTag, "mOnErrorListener ppt play failed");
                        releasePptPlayer();
                        handler.removeCallbacks(renderFrameRunnable);
                        String error = "视频播放失败,请重新进房.";
                        eventListener.notifyEvent(IEduLiveEvent.EvtType.LebConnectError, error);
                        dataSource = null;
                    }
                }
                // The index advances after the branch, so each fallback branch is taken only once.
                pptProtoIndex = pptProtoIndex + 1;
            }
            // Returns false on every path.
            return false;
        }
    };
    private IMediaPlayer.OnErrorListener pipErrorListener = new IMediaPlayer.OnErrorListener() {
        // Retries only the pip session, and falls back through the same protocol order as ppt. At
        // the end, pip is stopped with a PIPOpt when ppt still has a stream; otherwise a
        // connection error is reported. dataSource is cleared in both cases.
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            reportPlayResult(false, false, what, "mPiPOnErrorListener onError pipErrorTimes：" + pipErrorTimes);//画中画播放失败信息上报
            EduLog.e(logTag, "mPiPOnErrorListener pipErrorTimes1:  " + pipErrorTimes);
            if (pipErrorTimes <= 3) {
                pipErrorTimes = pipErrorTimes + 1;
                EduLog.e(logTag, "mPiPOnErrorListener pipErrorTimes2:  " + pipErrorTimes);
                startPipSession();
            } else {
                if (NetworkState.getNetworkType() == 0) {
                    MiscUtils.showToast("网络异常，请检查网络.");
                }
                EduLog.e(logTag, "mPiPOnErrorListener pptErrorTimes3:  " + pipErrorTimes);

                // 重试多次失败后依次切换协议，全部失败则关闭画中画
                if (pipProtoIndex == 0) {
                    LogUtils.e(logTag, "mPiPOnErrorListener onError, STREAM_PROTO_FLV");
                    pipStreamProto = 3;
                    startPipSession();
                    pipErrorTimes = 0;
                } else if (pipProtoIndex == 1) {
                    LogUtils.e(logTag, "mPiPOnErrorListener onError, STREAM_PROTO_HLS");
                    pipStreamProto = 5;
                    startPipSession();
                    pipErrorTimes = 0;
                } else {
                    if (null != dataSource) {
                        releasePipPlayer();
                        if(dataSource.pptHaveStream() && dataSource.pipHaveStream())
                            notifyPipEvent(false, false);
                        else {
                            handler.removeCallbacks(renderFrameRunnable);
                            String error = "视频播放失败,请重新进房.";
                            eventListener.notifyEvent(IEduLiveEvent.EvtType.LebConnectError, error);
                        }

                        dataSource = null;
                    }
                }
                pipProtoIndex = pipProtoIndex + 1;
            }
            return false;
        }
    };

    /**
     * Called by each start method, so every session gets a new view.
     */
    private TextureRenderView createRenderView(Context context) {
        return new TextureRenderView(context);
    }

    /**
     * 上报拉流播放结果
     *
     * @param result    成功失败
     * @param isMaster  是否为ppt大画面
     * @param errorNo   错误码
     * @param errptName 错误原因
     */
    private void reportPlayResult(boolean result, boolean isMaster, int errorNo, String errptName) {
        // The URL is re-resolved at the current protocol, so reports reflect any fallback. ppt is
        // reported as "big" and pip as "small". A null dataSource gives a null URL.
        LebLiveReport.reportPlayLeb(result, errorNo, errptName,
                isMaster ? "big" : "small",
                isMaster ? pptStreamProto : pipStreamProto,
                resolveStreamUrl(dataSource,isMaster ? pptStreamProto : pipStreamProto,isMaster),
                termId);
    }

    /**
     * 上报ppt到第一帧的的耗时
     */
    private void reportPptFirstFrame() {
        // The flag is set before the start-time check, so a missing start time still counts as
        // reported until the next onPrepared.
        if (!pptFirstFrameReported) {
            pptFirstFrameReported = true;
            if (pptStartTime == 0) {
                EduLog.d(logTag, "reportPptFirstFrame no start time");
                return;
            }
            long firstFrameTime = System.currentTimeMillis() - pptStartTime;
            LebLiveReport.reportFirstFrame(pptStreamProto, firstFrameTime, termId);
        }
    }

    /**
     * 上报pip到第一帧的的耗时
     */
    private void reportPipFirstFrame() {
        // Same as the ppt version, using pipStartTime and pipStreamProto.
        if (!pipFirstFrameReported) {
            pipFirstFrameReported = true;
            if (pipStartTime == 0) {
                EduLog.d(logTag, "reportPipFirstFrame no start time");
                return;
            }
            long firstFrameTime = System.currentTimeMillis() - pipStartTime;
            LebLiveReport.reportFirstFrame(pipStreamProto, firstFrameTime, termId);
        }
    }

}
