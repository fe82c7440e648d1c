/*
 * Plays up to two live streams, a main one (ppt) and a secondary one (pip), each through its own
 * EduCDNPlayer drawing into a TextureRenderView added to a caller-supplied FrameLayout. The caller
 * attaches the containers, calls init with the data source, then startSession or refresh, which
 * both go through startRtcSession. Later, changeDataSource restarts only the side whose URL or
 * stream presence changed, and publishes view-visibility events. Player callbacks live in separate
 * listener classes that read and update this class's package-private fields (stream types,
 * fallback indices, error counts, start times), and a Handler task posted by init emits periodic
 * render-frame events until it is removed.
 */
package com.tencent.k12.module.flowcontrol.cdn;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.arm.player.view.TextureRenderView;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.audiovideo.qwebrtc.ILebRTCPlayer;
import com.tencent.k12.module.audiovideo.qwebrtc.ILiveSnapshotListener;
import com.tencent.k12.module.audiovideo.qwebrtc.LebRTCLiveDataSource;
import com.tencent.k12.module.audiovideo.report.LebLiveReport;
import com.tencent.k12.module.flowcontrol.armplayer.EduCDNPlayer;

public class MultiCDNPlayer
        implements ILebRTCPlayer {

    //ppt参数
    int pptStreamType;
    /**
     * Position of pptStreamType in the fallback order set by updateStreamTypes: index 0 is type 4,
     * 1 is type 3, 2 is type 5.
     */
    int pptProtoIndex = 0;
    EduCDNPlayer pipPlayer;
    int pptErrorCount;
    /**
     * Milliseconds at the last ppt prepare, set by PptPreparedListener; zero means no prepare yet,
     * so reportPptFirstFrame skips the report.
     */
    long pptStartTime;
    boolean pptFirstFrameReported = false;
    /**
     * Stream type given to init; changeDataSource resets pptStreamType to it, so a new source is
     * resolved for the first choice again rather than for a fallback type.
     */
    private int initialPptType;
    private FrameLayout pptContainer;
    private TextureRenderView pptRenderView;
    private EduCDNPlayer pptPlayer;

    //pip参数
    int pipStreamType;
    int pipProtoIndex = 0;
    /**
     * Retries of the current pip URL; PipErrorListener retries while it is at most 3 and resets it
     * to 0 when it moves to the next stream type.
     */
    int pipErrorCount;
    long pipStartTime;
    boolean pipFirstFrameReported = false;
    private TextureRenderView pipRenderView;
    private FrameLayout pipContainer;
    private int initialPipType;

    //final
    private final String nullUrl = null;
    /**
     * Account value put in every VideoStateChanged event this class builds; the prepared listeners
     * use the same literal.
     */
    private final String defaultStreamId = "666666";

    //params
    private boolean classOver = false;
    final String logTag = "EduLive." + MultiCDNPlayer.class.getName();
    /**
     * Created on the constructing thread, so that thread needs a Looper, and the render-frame task
     * runs on it.
     */
    final Handler handler = new Handler();
    /**
     * A single task instance, so init can post it and closeSession can remove it by identity.
     */
    Runnable renderFrameRunnable = new RenderFrameTask(this);
    private Context context;
    LebRTCLiveDataSource dataSource;
    private int roomId;
    /**
     * Set by refresh: sessions keep the old TextureRenderView on screen, stored in pptRenderView
     * or pipRenderView, instead of clearing the container. notifyFirstFrame or notifyPipEvent
     * later removes that view and clears the flag.
     */
    private boolean rebuildViews = false;
    /**
     * Latches the RoomCreated event so it fires once; nothing here resets it.
     */
    private boolean roomCreated = false;
    /**
     * Cleared on startSession, refresh and closeSession; while it is false, RenderFrameNotifier
     * calls notifyFirstFrame, which sets it again.
     */
    boolean firstFrameNotified = false;
    /**
     * Set when changeDataSource starts a room switch (roomType 2); the next notifyFirstFrame
     * reports success and clears it.
     */
    private boolean switchingRoom;

    IEduLiveEvent eventListener;

    @Override
    public void attachRenderView(FrameLayout target, View.OnTouchListener listener) {
        EduLog.d(logTag, "attachRenderView:" + target);
        pptContainer = target;
    }

    @Override
    public void attachPipRenderView(FrameLayout target, View.OnTouchListener listener) {
        EduLog.d(logTag, "attachPipRenderView:" + target);
        pipContainer = target;
    }

    @Override
    public void init(Context context, int streamType, LebRTCLiveDataSource urlStream) {
        EduLog.d(logTag, "init:" + context + " " + streamType +
                " ppt:" + urlStream.getPptUrls() + "\npip:" + urlStream.getPipUrls());
        this.context = context;
        initialPptType = streamType;
        initialPipType = streamType;
        pptStreamType = initialPptType;
        pipStreamType = initialPipType;
        dataSource = urlStream;

        // First render-frame tick comes after 3.5 s; RenderFrameTask then reposts itself every 2.5
        // s.
        handler.postDelayed(renderFrameRunnable, 3500);

        // Maps the initial type to its fallback index. For example, type 3 gives index 1, so the
        // first pip fallback from it moves to type 5.
        updateStreamTypes();
    }

    /**
     * Types other than 4, 3 and 5 leave the indices as they were (0 on a fresh instance).
     */
    private void updateStreamTypes() {
        if (pptStreamType == 4) {
            pptProtoIndex = 0;
        } else if (pptStreamType == 3) {
            pptProtoIndex = 1;
        } else if (pptStreamType == 5) {
            pptProtoIndex = 2;
        }
        if (pipStreamType == 4) {
            pipProtoIndex = 0;
        } else if (pipStreamType == 3) {
            pipProtoIndex = 1;
        } else if (pipStreamType == 5) {
            pipProtoIndex = 2;
        }
    }

    @Override
    public void changeDataSource(LebRTCLiveDataSource newDataSource, int roomType) {
        // Once class is over, no source change is applied, not even a room-switch failure report.
        if (classOver) {
            EduLog.d(logTag, "isClassOver, not changeDataSource");
            return;
        }
        // A null source only matters for a room switch (roomType 2), where it reports failure code
        // 30005; otherwise it is ignored.
        if (newDataSource == null) {
            if (roomType == 2) {
                EduLog.e(logTag, "switchRoomFailed");
                notifySwitchRoom(30005, "LEB切班TLS失败");
            }
            return;
        }

        if (roomType == 2) {
            EduLog.d(logTag, "start switch room");
            switchingRoom = true;
        }

        // 切换房间初始化cdn参数
        pptStreamType = initialPptType;
        pipStreamType = initialPipType;


        // Captured before switching, because switchPptSource may replace dataSource and
        // switchPipSource must still compare against the previous source.
        LebRTCLiveDataSource oldDataSource = dataSource;

        EduLog.d(logTag, "changeDataSource:ppt: " + newDataSource.getPptUrls() + "\npip: " + newDataSource.getPipUrls());
        boolean pptHaveStream = newDataSource.pptHaveStream();
        boolean pipHaveStream = newDataSource.pipHaveStream();
        // Visibility events come first. With no stream, both views are hidden and CancelView is
        // sent. With a single stream, the ppt view is hidden and pip is turned off. With two
        // streams, both views are shown and pip is turned on just below.
        if (!pptHaveStream && !pipHaveStream) {
            EduLog.d(logTag, "switch ppt and pip view to gone");
            notifyBothViewsGone();
            notifyCancelView();
            notifyPipEvent(false, false);
        } else if (!pptHaveStream) {
            notifyPptViewGone();
            notifyPipEvent(false, false);
        } else if (!pipHaveStream) {
            EduLog.d(logTag, "switch pip view to gone");
            notifyPptViewGone();
            notifyPipEvent(false, false);
        } else {
            EduLog.d(logTag, "switch show ppt and pip view");
            notifyBothViewsShown();
        }

        if (pptHaveStream && pipHaveStream) {
            notifyPipEvent(true, false);
        }
        if (dataSource != null) {
            EduLog.d(logTag, "oldUrlStream: ppt:%s, pip:%s; newUrlStream: ppt:%s, pip:%s",
                    dataSource.pptHaveStream(), dataSource.pipHaveStream(),
                    newDataSource.pptHaveStream(), newDataSource.pipHaveStream());
        } else {
            EduLog.d(logTag, "oldUrlStream: datSource is null; newUrlStream: ppt:%s, pip:%s",
                    newDataSource.pptHaveStream(), newDataSource.pipHaveStream());
        }
        // Player switching: with both streams, each side restarts only if it changed; with ppt
        // only, the pip player stops; with pip only, the pip URL plays in the ppt container; with
        // none, both players stop.
        if (newDataSource.bothHaveStream()) {
            switchPptSource(newDataSource, oldDataSource);
            switchPipSource(newDataSource, oldDataSource);
        } else if (newDataSource.pptHaveStream()) {
            switchPptSource(newDataSource, oldDataSource);
            // Set again here because switchPptSource returns early on an empty URL without
            // replacing dataSource.
            dataSource = newDataSource;
            stopPipPlayer();
        } else if (newDataSource.pipHaveStream()) {
            switchToPipOnPpt(newDataSource);
        } else {
            //两路均无流地址时stop
            dataSource = newDataSource;
            stopPptPlayer();
            stopPipPlayer();
        }
    }

    /**
     * Restarts the main player only when the URL resolved for the current pptStreamType, or the
     * ppt stream flag, differs from the old source. An empty new URL leaves dataSource and the
     * player untouched. Example: if old and new resolve to the same URL and both have ppt, it only
     * logs and playback continues.
     */
    private void switchPptSource(LebRTCLiveDataSource newUrlStream, LebRTCLiveDataSource oldUrlStream) {
        String newUrl = resolveUrl(newUrlStream, pptStreamType, true);
        final boolean newStream = newUrlStream.pptHaveStream();
        if (TextUtils.isEmpty(newUrl)) {
            EduLog.i(logTag, "ppt changeDataSourcePpt changePptUrl is empty");
            return;
        }

        if (dataSource == null) {
            EduLog.i(logTag, "ppt old Url Is Null, newUrl:%s", newUrl);
            dataSource = newUrlStream;
            startPptSession();
        } else {
            String oldUrl = resolveUrl(oldUrlStream, pptStreamType, true);
            boolean isUrlEquals = TextUtils.equals(newUrl, oldUrl);
            final boolean isStreamEquals = newStream == oldUrlStream.pptHaveStream();

            if (isUrlEquals && isStreamEquals) {
                EduLog.d(logTag, "ppt url&stream is same, ignore");
            } else {
                EduLog.d(logTag, "ppt oldUrl:%s, newUrl:%s", oldUrl, newUrl);
                dataSource = newUrlStream;
                startPptSession();
            }
        }
    }

    /**
     * Same rule as switchPptSource, but it also restarts when ppt presence changed. A pip-only
     * source plays pip inside the ppt container, so moving back to two streams must set up the pip
     * container again.
     */
    private void switchPipSource(LebRTCLiveDataSource newUrlStream, LebRTCLiveDataSource oldUrlStream) {
        String newUrl = resolveUrl(newUrlStream, pipStreamType, false);
        final boolean newStream = newUrlStream.pipHaveStream();
        final boolean pptNewStream = newUrlStream.pptHaveStream();
        if (TextUtils.isEmpty(newUrl)) {
            EduLog.i(logTag, "pip changeDataSourcePip changePipUrl is empty");
            return;
        }
        if (dataSource == null) {
            EduLog.i(logTag, "pip oldUrl Is Null, newUrl:%s", newUrl);
            dataSource = newUrlStream;
            startPipSession();
        } else {
            String oldUrl = resolveUrl(oldUrlStream, pipStreamType, false);
            boolean isUrlEquals = TextUtils.equals(newUrl, oldUrl);
            final boolean isStreamEquals = newStream == oldUrlStream.pipHaveStream();
            final boolean isPptStreamEquals = pptNewStream == oldUrlStream.pptHaveStream();

            if (isUrlEquals && isStreamEquals && isPptStreamEquals) {
                EduLog.d(logTag, "pip ppt url&stream is same, ignore");
            } else {
                EduLog.d(logTag, "pip oldUrl:%s, newUrl:%s", oldUrl, newUrl);
                dataSource = newUrlStream;
                startPipSession();
            }
        }
    }

    private void switchToPipOnPpt(LebRTCLiveDataSource newUrlStream) {
        dataSource = newUrlStream;
        startPipOnPptView();
    }

    private void checkDataSource() {
        if (dataSource == null) {
            return;
        }
    }

    final void stopPptPlayer() {
        if (pptPlayer != null) {
            pptPlayer.stop();
            pptPlayer.release();
        }
    }

    final void stopPipPlayer() {
        if (pipPlayer != null) {
            pipPlayer.stop();
            pipPlayer.release();
        }
    }




    /**
     * The container is made visible first, so when the stream is missing or its URL is empty it
     * stays visible but gets no new view and no player.
     */
    private void startPptSession() {
        EduLog.d(logTag, "startPptRtcSession:");
        pptContainer.setVisibility(View.VISIBLE);

        // On refresh, the previous view is kept and remembered so notifyFirstFrame can remove it
        // later; otherwise the container is emptied.
        if (rebuildViews) {
            pptRenderView = findRenderView(pptContainer);
        } else {
            pptContainer.removeAllViews();
        }
        // The old player stops before the early return, so a source without a ppt stream ends ppt
        // playback.
        stopPptPlayer();
        String url = resolveUrl(dataSource, pptStreamType, true);
        if (!dataSource.pptHaveStream() || TextUtils.isEmpty(url)) {
            return;
        }

        // A fresh view for each session, added after any kept view, so in the FrameLayout it is
        // drawn above it.
        TextureRenderView textureRenderView = createRenderView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        pptContainer.addView(textureRenderView, lp);

        pptPlayer = new EduCDNPlayer(context);
        // Listeners are bound after the player exists and before setDataSource is called.
        initPptListeners();

        pptPlayer.setPlayerView(textureRenderView);
        EduLog.d(logTag, "startPptRtcSession pptUrl: " + url);
        pptPlayer.setDataSource(url);
    }

    final void startPipSession() {
        EduLog.d(logTag, "startPipRtcSession:");

        pipContainer.setVisibility(View.VISIBLE);

        if (rebuildViews) {
            pipRenderView = findRenderView(pipContainer);
        } else {
            pipContainer.removeAllViews();
        }
        stopPipPlayer();
        String pipUrl = resolveUrl(dataSource, pipStreamType, false);
        if (!dataSource.pipHaveStream() || TextUtils.isEmpty(pipUrl)) {
            return;
        }

        TextureRenderView textureRenderView = createRenderView(context);
        // Added with the container's default layout params, unlike the ppt view, which is
        // explicitly MATCH_PARENT and centred.
        pipContainer.addView(textureRenderView);

        pipPlayer = new EduCDNPlayer(context);
        initPipListeners();

        pipPlayer.setPlayerView(textureRenderView);
        EduLog.d(logTag, "startPipRtcSession pipUrl: " + pipUrl);
        pipPlayer.setDataSource(pipUrl);
        EduLog.d(logTag, "pip is played.");
    }

    /**
     * 主画面显示小窗口画面
     */
    private void startPipOnPptView() {
        EduLog.d(logTag, "startPipOnPptView");
        pptContainer.setVisibility(View.VISIBLE);

        if (rebuildViews) {
            pptRenderView = findRenderView(pptContainer);
        } else {
            pptContainer.removeAllViews();
        }

        stopPptPlayer();
        // The pip URL set is resolved with pptStreamType, because this stream is played by
        // pptPlayer with the ppt listeners.
        String pipUrl = resolveUrl(dataSource, pptStreamType, false);
        if (!dataSource.pipHaveStream() || TextUtils.isEmpty(pipUrl)) {
            return;
        }

        TextureRenderView textureRenderView = createRenderView(context);
        pptContainer.addView(textureRenderView);

        pptPlayer = new EduCDNPlayer(context);
        initPptListeners();

        pptPlayer.setPlayerView(textureRenderView);
        EduLog.d(logTag, "startPipOnPptView pipUrl: " + pipUrl);
        pptPlayer.setDataSource(pipUrl);
    }

    /**
     * Returns the first TextureRenderView child, or null when the container is null or has none.
     */
    private TextureRenderView findRenderView(ViewGroup container) {
        if (container == null) {
            return null;
        }

        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof TextureRenderView) {
                return (TextureRenderView) view;
            }
        }
        return null;
    }

    @Override
    public void resumeMedia() {
        EduLog.d(logTag, "resumeMedia:");
        if (pptPlayer != null) {
            pptPlayer.start();
        }
        if (pipPlayer != null) {
            pipPlayer.start();
        }
    }

    @Override
    public void pauseMedia() {
        EduLog.d(logTag, "pauseMedia:");
        if (pptPlayer != null) {
            pptPlayer.pause();
        }
        if (pipPlayer != null) {
            pipPlayer.pause();
        }
    }

    @Override
    public void setEventListener(IEduLiveEvent listener) {
        EduLog.d(logTag, "setEventListener:");
        eventListener = listener;
    }

    /**
     * Sends RoomCreating, starts the sessions, then sends RoomCreated. Because notifyRoomCreated
     * fires only once, the later calls from the prepared listeners then do nothing.
     */
    @Override
    public void startSession(int roomId, Runnable r) {
        EduLog.d(logTag, "startSession:");
        this.roomId = roomId;
        firstFrameNotified = false;
        notifyRoomCreating();
        startRtcSession();
        notifyRoomCreated();
    }


    /**
     * Restarts from the current dataSource, keeping the old views until the first frame; unlike
     * startSession, it sends no room events.
     */
    @Override
    public void refresh() {
        rebuildViews = true;
        firstFrameNotified = false;
        startRtcSession();
    }

    /**
     * Picks the layout from the current source: both streams start both sessions, ppt only starts
     * ppt, pip only plays pip in the ppt container, and neither starts nothing.
     */
    final void startRtcSession() {
        if (dataSource == null) {
            EduLog.i(logTag, "startRtcSession but dataSource==null");
            return;
        }

        if (dataSource.pptHaveStream() && dataSource.pipHaveStream()) {
            startPptSession();
            startPipSession();
        } else if (dataSource.pptHaveStream()) {
            startPptSession();
        } else if (dataSource.pipHaveStream()) {
            startPipOnPptView();
        }
    }

    /**
     * Stops both players and the periodic render-frame task; the containers keep their views.
     */
    @Override
    public void closeSession() {
        firstFrameNotified = false;
        stopPptPlayer();
        stopPipPlayer();
        handler.removeCallbacks(renderFrameRunnable);
    }

    /**
     * Captures the first child of the ppt container. If that child is not a TextureRenderView,
     * including an empty container where getChildAt returns null, the listener is not called.
     * During a refresh, this first child can be the kept older view.
     */
    @Override
    public void snap(final ILiveSnapshotListener l) {
        EduLog.d(logTag, "snap:");
        if (null != l) {
            View view = pptContainer.getChildAt(0);
            if (!(view instanceof TextureRenderView)) {
                return;
            }
            TextureRenderView mainVideo = (TextureRenderView) view;

            Bitmap bitmap = mainVideo.getBitmap();

            EduLog.d(logTag, "snap: l.onSnapshot:");
            l.onSnapshot(bitmap);
        }
    }

    /**
     * While true, changeDataSource and notifyRenderFrame return without doing anything.
     */
    @Override
    public void setClassOver(boolean over) {
        classOver = over;
    }

    /**
     * Reports only the main player's speed; returns 0 before any ppt player exists.
     */
    @Override
    public long getBufferingSpeed() {
        if (pptPlayer != null) {
            return pptPlayer.getBufferingSpeed();
        }
        return 0;
    }


    private void notifyRoomCreating() {
        EduLog.i(logTag, "notifyRoomCreating");
        if (eventListener != null) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreating, 0);
        }
    }

    /**
     * Result 0 (from notifyFirstFrame) marks success; changeDataSource sends 30005 when a switch
     * arrives with no source.
     */
    private void notifySwitchRoom(int result, String msg) {
        EduLog.i(logTag, "notifySwitchRoom, result:%s, msg:%s", result, msg);
        EduLiveEvent.RoomSwitchResult event = new EduLiveEvent.RoomSwitchResult(result, msg);
        if (eventListener != null) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomSwitched, event);
        }
    }

    /**
     * Returns null when the source, the selected URL set, or the play URL for streamType is
     * missing; callers test with TextUtils.isEmpty, which covers null.
     */
    private String resolveUrl(LebRTCLiveDataSource dataSource, int streamType, boolean isPptType) {
        if (dataSource == null) {
            return nullUrl;
        }

        LebRTCLiveDataSource.StreamUrl streamUrl = isPptType ? dataSource.getPptUrls() : dataSource.getPipUrls();

        if (streamUrl != null) {
            String playUrl = dataSource.getPlayUrl(streamUrl, streamType);
            if (playUrl != null) {
                return playUrl;
            }
        }

        return nullUrl;
    }

    final void notifyRoomCreated() {
        EduLog.i(logTag, "notifyRoomCreated");
        if (roomCreated) {
            return;
        }
        roomCreated = true;
        if (eventListener != null) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreated, 0);
        }
    }

    /**
     * These three methods each publish one VideoStateInfo with srcType 1. Gone has start false;
     * shown has start, video and audio true; ppt-gone keeps hasVideo true with start false.
     */
    private void notifyBothViewsGone() {
        EduLiveEvent.VideoStateChanged event = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo videoStateInfo = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
        videoStateInfo.account = defaultStreamId;
        videoStateInfo.start = false;
        videoStateInfo.srcType = 1;
        event.videoStates.add(videoStateInfo);
        notifyVideoStateChanged(event);
    }

    private void notifyBothViewsShown() {
        EduLiveEvent.VideoStateChanged event = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo videoStateInfo = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
        videoStateInfo.account = defaultStreamId;
        videoStateInfo.start = true;
        videoStateInfo.srcType = 1;
        videoStateInfo.hasVideo = true;
        videoStateInfo.hasAudio = true;
        event.videoStates.add(videoStateInfo);
        notifyVideoStateChanged(event);
    }

    private void notifyPptViewGone() {
        EduLiveEvent.VideoStateChanged event = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo videoStateInfo = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
        videoStateInfo.account = defaultStreamId;
        videoStateInfo.start = false;
        videoStateInfo.srcType = 1;
        videoStateInfo.hasVideo = true;
        event.videoStates.add(videoStateInfo);
        notifyVideoStateChanged(event);
    }

    /**
     * 请求主屏domain
     */
    private void notifyRequestView() {
        EduLog.d(logTag, "notifyRequestView");
        if (eventListener != null) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RequestView, false);
        }
    }

    /**
     * 取消主屏domain: 清理状态
     */
    private void notifyCancelView() {
        if (eventListener != null) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.CancelView, null);
        }
    }

    /**
     * Runs from RenderFrameTask on the handler thread and hands the event to the UI thread. The
     * condition reduces to "ppt or pip has a stream": ppt true posts, ppt false with pip true
     * posts, both false posts nothing.
     */
    final void notifyRenderFrame() {
        if (dataSource == null) {
            return;
        }
        if (classOver) {
            EduLog.d(logTag, "notifyRenderFrame, RendVideoFrame, but class is over");
            return;
        }
        if (dataSource.pptHaveStream()
                || (dataSource.pipHaveStream()
                && !dataSource.pptHaveStream())) {  //if have ppt, notify ppt only, or notify pip only.
            ThreadMgr.postToUIThread(new RenderFrameNotifier(this));
        }
    }

    /**
     * Reached from RenderFrameNotifier, so it follows a timer tick rather than a decoded frame. It
     * removes the view kept during refresh, ends rebuild mode, completes a pending room switch
     * with result 0, and sets firstFrameNotified so later ticks skip it.
     */
    final void notifyFirstFrame() {
        EduLog.i(logTag, "notifyFirstFrame");
        if (eventListener != null) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.FirstFrame, null);
        }
        if (pptContainer != null && pptRenderView != null) {
            EduLog.d(logTag, "notifyFirstFrame : remove lastPptRenderView");
            pptContainer.removeView(pptRenderView);
            pptRenderView = null;
        }
        rebuildViews = false;

        if (switchingRoom) {
            switchingRoom = false;
            notifySwitchRoom(0, "LEB切班成功");
        }
        firstFrameNotified = true;
    }

    /**
     * Removes the pip view kept during a refresh and ends rebuild mode before publishing PIPOpt.
     * It is called from changeDataSource, and from PipErrorListener with firstFrame true after the
     * last fallback fails.
     */
    void notifyPipEvent(boolean start, boolean firstFrame) {
        EduLog.d(logTag, "notifyPipEvent, start:" + start + ", first:" + firstFrame);
        if (pipContainer != null && pipRenderView != null) {
            EduLog.d(logTag, "notifyPipEvent : remove lastPipRenderView");
            pipContainer.removeView(pipRenderView);
            pipRenderView = null;
        }
        rebuildViews = false;

        eventListener.notifyEvent(IEduLiveEvent.EvtType.PIPOpt, new EduLiveEvent.PIPOpt(start, firstFrame, true, ""));
    }

    /**
     * Binds the ppt player's four callbacks to the shared listener objects below, clearing any
     * previous ones first.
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
     * Labels the side "big" for ppt and "small" for pip, and re-resolves that side's URL from the
     * current dataSource and stream type.
     */
    final void reportPlay(boolean success, boolean isPpt, int errorCode, String errorMsg) {
        LebLiveReport.reportPlayLeb(success, errorCode, errorMsg,
                isPpt ? "big" : "small",
                isPpt ? pptStreamType : pipStreamType, resolveUrl(dataSource, isPpt ? pptStreamType : pipStreamType, isPpt), roomId);
    }

    /**
     * Reports once per prepare, since PptPreparedListener sets pptStartTime and clears the flag.
     * Example: prepared at 10000 ms and first frame at 10850 ms gives 850 ms. Without a start
     * time, it only sets the flag.
     */
    final void reportPptFirstFrame() {
        if (pptFirstFrameReported) {
            return;
        }
        pptFirstFrameReported = true;
        if (pptStartTime == 0) {
            EduLog.d(logTag, "reportPptFirstFrame no start time");
            return;
        }
        long firstFrameElapse = System.currentTimeMillis() - pptStartTime;
        LebLiveReport.reportFirstFrame(pptStreamType, firstFrameElapse, roomId);
    }

    /**
     * Same as reportPptFirstFrame for the pip side, timed from PipPreparedListener's stamp.
     */
    final void reportPipFirstFrame() {
        if (pipFirstFrameReported) {
            return;
        }
        pipFirstFrameReported = true;
        if (pipStartTime == 0) {
            EduLog.d(logTag, "reportPipFirstFrame no start time");
            return;
        }
        long firstFrameElapse = System.currentTimeMillis() - pipStartTime;
        LebLiveReport.reportFirstFrame(pipStreamType, firstFrameElapse, roomId);
    }

    void notifyVideoStateChanged(EduLiveEvent.VideoStateChanged info) {
        EduLog.d(logTag, "notifyVideoStateChanged:%s", info);
        if (eventListener != null) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.VideoStateChanged, info);
        }
    }


    private TextureRenderView createRenderView(Context context) {
        return new TextureRenderView(context);
    }

    /**
     * Listener objects are created once per MultiCDNPlayer and reattached to each new
     * EduCDNPlayer; each one holds this instance to reach its fields.
     */
    private IMediaPlayer.OnPreparedListener pptPreparedListener = new PptPreparedListener(this);

    private IMediaPlayer.OnPreparedListener pipPreparedListener = new PipPreparedListener(this);

    private IMediaPlayer.OnCompletionListener pptCompletionListener = new MainCompletionListener(this);


    private IMediaPlayer.OnCompletionListener pipCompletionListener = new PipCompletionListener(this);


    private IMediaPlayer.OnInfoListener pptInfoListener = new MainInfoListener(this);


    private IMediaPlayer.OnInfoListener pipInfoListener = new PipInfoListener(this);


    private IMediaPlayer.OnErrorListener pptErrorListener = new MainErrorListener(this);


    private IMediaPlayer.OnErrorListener pipErrorListener = new PipErrorListener(this);

    @Override
    public void mute(boolean mute) {

    }

    @Override
    public void showSurfaceView(boolean show) {

    }
}
