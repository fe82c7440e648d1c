/*
 * Plays up to two live WebRTC streams, a main "ppt" stream and a picture-in-picture "pip" stream,
 * as EasyLEBWebRTCView instances placed inside two host FrameLayouts, and reports playback and
 * layout state to an IEduLiveEvent listener. Callers attach the render views and call init before
 * startSession or refresh, because the start paths use renderView, pipRenderView and context
 * directly. changeDataSource compares the new data source with the current one and restarts only
 * the stream whose query-stripped URL or stream flags changed. When only the pip stream exists,
 * its URL is played in the ppt view instead. The two event listener objects are built with a
 * reference to this player.
 */
package com.tencent.k12.module.audiovideo.qwebrtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.module.audiovideo.qwebrtc.player.EasyLEBWebRTCView;
import com.tencent.k12.module.audiovideo.report.LebLiveReport;
import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCEvents;
import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCParameters;
import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCStatsReport;

public class QWebRTCPlayer implements ILebRTCPlayer {
    /**
     * Public and mutable; used as the account of every VideoStateChanged event this class sends.
     */
    public static String defaultUserId = "666666";
    private static final String LOG_TAG = "EduLive.QWebRTCPlayer";
    /**
     * Always null; the URL helpers return it when no URL is found, so callers test results with
     * TextUtils.isEmpty rather than against a value.
     */
    private static final String nullUrl = null;
    IEduLiveEvent eventListener;
    private Context context;
    LebRTCLiveDataSource dataSource;
    EasyLEBWebRTCView pptView;
    EasyLEBWebRTCView pipView;
    /**
     * During a refresh the previous ppt view is parked here while a new one is created; only
     * releasePptRtcSessionByRefresh stops and frees it.
     */
    EasyLEBWebRTCView refreshPptView;
    EasyLEBWebRTCView refreshPipView;
    long pptSessionTimestamp;
    long pipSessionTimestamp;
    private int sdkAppId;
    /**
     * Set when changeDataSource runs with switchType 2 and cleared by notifyFirstFrame, which then
     * sends the switch-success result.
     */
    private boolean switchingRoom;
    private AudioFocusManager audioFocusManager;
    private int sessionId;
    /**
     * When true, changeDataSource and notifyRenderFrame return early.
     */
    private boolean classOver = false;
    /**
     * Zero until startPipPlayback runs; reportPipFirstFrame skips the report while it is zero.
     */
    private long pipStartTime = 0;
    private boolean pipFirstFrameReported = false;
    private long pptStartTime = 0;
    private boolean pptFirstFrameReported = false;
    /**
     * Last requested mute state, reapplied after each session start or data source change so newly
     * created views follow it.
     */
    private boolean muted = false;
    /**
     * When true, the start methods park the current views in the refresh fields instead of
     * releasing them.
     */
    boolean refreshing = false;
    /**
     * When true, new views are created and played but not added to the host layouts.
     */
    private boolean suppressViewAdd = false;
    LEBWebRTCEvents pptEventListener = new PptEventListener(this);
    LEBWebRTCEvents pipEventListener = new PipEventListener(this);
    private boolean roomCreated = false;
    private boolean firstFrameNotified = false;
    /**
     * Counts emitted render-frame events, only to throttle logging.
     */
    private int renderFrameCount = 0;
    private FrameLayout pipRenderView;
    private FrameLayout renderView;

    public QWebRTCPlayer() {
    }

    @Override
    public void attachRenderView(FrameLayout render, View.OnTouchListener touchListener) {
        EduLog.d(LOG_TAG, "attachRenderView:" + render);
        // Stored only; startPptRtcSession and startPipStreamOnPptView call methods on it without a
        // null check, so it must be attached first.
        this.renderView = render;
    }

    @Override
    public void attachPipRenderView(FrameLayout render, View.OnTouchListener touchListener) {
        EduLog.d(LOG_TAG, "attachPipRenderView:" + render);
        // Needed before startPipRtcSession, which sets its visibility without a null check.
        this.pipRenderView = render;
    }

    @Override
    public void init(Context context, int sdkAppId, LebRTCLiveDataSource dataSource) {
        // No playback starts here; this data source becomes the "old" one that the first
        // changeDataSource call compares against.
        this.context = context;
        this.sdkAppId = sdkAppId;
        this.dataSource = dataSource;
        EduLog.d(LOG_TAG, "init:" + sdkAppId + dataSource);
    }

    @Override
    public void changeDataSource(LebRTCLiveDataSource newDataSource, int switchType) {
        // After class over, every new data source is ignored, including switch failures.
        if (classOver) {
            EduLog.d(LOG_TAG, "isClassOver, not changeDataSource");
            return;
        }
        // A null source only reports a failure when switchType is 2; otherwise it is dropped and
        // the current sessions keep playing.
        if (newDataSource == null) {
            if (switchType == 2) {
                EduLog.e(LOG_TAG, "switchRoomFailed");
                notifySwitchRoom(30004, "LEB切班TLS失败");
            }
            return;
        }
        if (switchType == 2) {
            EduLog.d(LOG_TAG, "start switch room");
            // Cleared by notifyFirstFrame, so success is reported only once the new stream renders
            // a frame.
            switchingRoom = true;
        }
        EduLog.i(LOG_TAG, "changeDataSource, s:%s ppt:%s\n pip:%s", switchType, newDataSource.getPptUrls(), newDataSource.getPipUrls());

        // The UI notifications below are chosen from the new flags before any session is touched.
        // Example: ppt false, pip true sends notifyPipShownInPpt and hides the pip page, then the
        // pip URL is played in the ppt view further down.
        boolean newUrlStreamPpt = newDataSource.pptHaveStream();
        boolean newUrlStreamPip = newDataSource.pipHaveStream();

        if (newDataSource.noneHaveStream()) { // ppt,pip都没有
            EduLog.d(LOG_TAG, "switch ppt and pip view to gone");
            // 隐藏ppt界面
            notifyVideoStopped();
            // 隐藏ppt扩展页面
            notifyCancelView();
            // 隐藏画中画按钮
            notifyPipEvent(false, false);
        } else if (!newUrlStreamPpt) { // ppt没有，pip有
            EduLog.d(LOG_TAG, "switch pip show in pptView, and hide pipView");
            notifyPipShownInPpt();
            // 隐藏原来的pip扩展页面
            notifyPipEvent(false, false);
        } else if (!newUrlStreamPip) { // ppt有，pip没有
            EduLog.d(LOG_TAG, "switch pip view to gone");
            notifyPipShownInPpt();
            // 隐藏原来的pip扩展页面
            notifyPipEvent(false, false);
        } else { // ppt,pip都有
            EduLog.d(LOG_TAG, "switch show ppt and pip view");
            notifyBothVideoShown();
        }

        // Only the case with both streams shows the pip page again; every other case above hid it.
        if (newUrlStreamPpt && newUrlStreamPip) {
            // 显示原来的pip扩展页面
            notifyPipEvent(true, false);
        }

        if (dataSource != null) {
            EduLog.d(LOG_TAG, "oldUrlStream: ppt:%s, pip:%s; newUrlStream: ppt:%s, pip:%s",
                    dataSource.pptHaveStream(), dataSource.pipHaveStream(),
                    newDataSource.pptHaveStream(), newDataSource.pipHaveStream());
        } else {
            EduLog.d(LOG_TAG, "oldUrlStream: datSource is null; newUrlStream: " +
                            "ppt:%s, pip:%s",
                    newDataSource.pptHaveStream(), newDataSource.pipHaveStream());
        }
        // The old source is captured first because each helper overwrites dataSource, so the pip
        // helper still compares against the source that existed before the ppt helper ran.
        if (newDataSource.bothHaveStream()) {
            LebRTCLiveDataSource oldDataSource = dataSource;
            // change ppt
            changeDataSourcePpt(newDataSource, oldDataSource);
            // change pip
            changeDataSourcePip(newDataSource, oldDataSource);
        } else if (newDataSource.pptHaveStream()) {
            LebRTCLiveDataSource oldDataSource = dataSource;
            changeDataSourcePpt(newDataSource, oldDataSource);
        } else if (newDataSource.pipHaveStream()) {
            LebRTCLiveDataSource oldDataSource = dataSource;
            switchPipOnPptView(newDataSource, oldDataSource);
        } else {
            // Neither stream exists: the new source is adopted and both views are released.
            dataSource = newDataSource;
            releasePptRtcSession();
            releasePipRtcSession();
        }
        // Reapplies the stored mute state to views the helpers may have just recreated.
        mute(muted);
    }

    private void switchPipOnPptView(LebRTCLiveDataSource newDataSource,
                                    LebRTCLiveDataSource oldDataSource) {
        // The comparison key is the pip URL with its query removed, so "x/y?t=1" and "x/y?t=2"
        // count as the same URL and do not restart playback when the stream flag also matches.
        String newUrl = getStreamUrlWithoutParams(newDataSource, false);
        boolean newStreamPip = newDataSource.pipHaveStream();
        // With no pip URL, dataSource is left unchanged and nothing restarts.
        if (TextUtils.isEmpty(newUrl)) {
            EduLog.i(LOG_TAG, "pip changeDataSourcePipOnPptView changePipUrl is empty, newUrl:%s", newUrl);
            return;
        }
        if (dataSource == null || oldDataSource == null) {
            EduLog.i(LOG_TAG, "pip oldUrlIsNull, newUrl:%s", newUrl);
            dataSource = newDataSource;
            startPipStreamOnPptView();
        } else {
            // The pip was playing in pipView under the old source, so that view is released before
            // startPipStreamOnPptView moves the stream into the ppt view.
            if (oldDataSource.bothHaveStream()) {
                EduLog.i(LOG_TAG, "oldDataSource both have stream, startPipOnPptView");
                dataSource = newDataSource;
                releasePipRtcSession();
                startPipStreamOnPptView();
            } else {
                String oldPlayUrl = getStreamUrlWithoutParams(oldDataSource, false);
                boolean sameUrl = TextUtils.equals(newUrl, oldPlayUrl);
                boolean sameStream = newStreamPip == oldDataSource.pipHaveStream();
                if (sameUrl && sameStream) {
                    EduLog.i(LOG_TAG, "pip url&stream is same, ignore");
                } else {
                    EduLog.i(LOG_TAG, "pip oldUrl:%s, newUrl:%s", oldPlayUrl, newUrl);
                    dataSource = newDataSource;
                    startPipStreamOnPptView();
                }
            }
        }
    }

    private void changeDataSourcePip(LebRTCLiveDataSource newDataSource,
                                     LebRTCLiveDataSource oldDataSource) {
        // Unlike the ppt check, this one also compares the ppt flag, so a change in ppt
        // availability restarts the pip session even when the pip URL is the same.
        String newUrl = getStreamUrlWithoutParams(newDataSource, false);
        boolean newStreamPip = newDataSource.pipHaveStream();
        boolean newStreamPpt = newDataSource.pptHaveStream();
        if (TextUtils.isEmpty(newUrl)) {
            EduLog.i(LOG_TAG, "pip changeDataSourcePip changePipUrl is empty, newUrl:%s", newUrl);
            return;
        }
        // When called after changeDataSourcePpt, dataSource may already be the new source, so the
        // old-source check is what detects a first start.
        if (dataSource == null || oldDataSource == null) {
            EduLog.i(LOG_TAG, "pip oldUrlIsNull, newUrl:%s", newUrl);
            dataSource = newDataSource;
            startPipRtcSession();
        } else {
            String oldPlayUrl = getStreamUrlWithoutParams(oldDataSource, false);
            boolean sameUrl = TextUtils.equals(newUrl, oldPlayUrl);
            boolean samePipStream = (newStreamPip == oldDataSource.pipHaveStream());
            boolean samePptStream = (newStreamPpt == oldDataSource.pptHaveStream());
            if (sameUrl && samePipStream && samePptStream) {
                EduLog.i(LOG_TAG, "pip ppt url&stream is same, ignore");
            } else {
                EduLog.i(LOG_TAG, "pip oldUrl:%s, newUrl:%s", oldPlayUrl, newUrl);
                dataSource = newDataSource;
                startPipRtcSession();
            }
        }
    }

    private void changeDataSourcePpt(LebRTCLiveDataSource newDataSource,
                                     LebRTCLiveDataSource oldDataSource) {
        String newUrl = getStreamUrlWithoutParams(newDataSource, true);
        boolean newStreamPpt = newDataSource.pptHaveStream();
        if (TextUtils.isEmpty(newUrl)) {
            EduLog.i(LOG_TAG, "ppt changeDataSourcePpt changePptUrl is empty, newUrl:%s", newUrl);
            return;
        }
        // Only dataSource is checked here; this helper runs first in changeDataSource, so
        // oldDataSource is that same reference.
        if (dataSource == null) {
            EduLog.i(LOG_TAG, "ppt oldUrlIsNull, newUrl:%s", newUrl);
            dataSource = newDataSource;
            startPptRtcSession();
        } else {
            String oldPlayUrl = getStreamUrlWithoutParams(oldDataSource, true);
            boolean sameUrl = TextUtils.equals(newUrl, oldPlayUrl);
            boolean sameStream = (newStreamPpt == oldDataSource.pptHaveStream());
            if (sameUrl && sameStream) {
                EduLog.i(LOG_TAG, "ppt url&stream is same, ignore");
            } else {
                EduLog.i(LOG_TAG, "ppt oldUrl:%s, newUrl:%s", oldPlayUrl, newUrl);
                dataSource = newDataSource;
                startPptRtcSession();
            }
        }
    }

    /**
     * The three notify helpers send one VideoStateInfo for defaultUserId and differ only in the
     * start, hasVideo and hasAudio flags.
     */
    private void notifyVideoStopped() {
        EduLiveEvent.VideoStateChanged videoStateChanged = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo backVideo = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
        backVideo.account = defaultUserId;
        backVideo.start = false;
        backVideo.srcType = 1;
        videoStateChanged.videoStates.add(backVideo);
        notifyVideoStateChanged(videoStateChanged);
    }

    private void notifyPipShownInPpt() {
        EduLiveEvent.VideoStateChanged videoStateChanged = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo backVideo = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
        backVideo.account = defaultUserId;
        backVideo.start = false;
        backVideo.srcType = 1;
        backVideo.hasVideo = true;
        videoStateChanged.videoStates.add(backVideo);
        notifyVideoStateChanged(videoStateChanged);
    }

    private void notifyBothVideoShown() {
        EduLiveEvent.VideoStateChanged videoStateChanged = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo backVideo = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
        backVideo.account = defaultUserId;
        backVideo.start = true;
        backVideo.srcType = 1;
        backVideo.hasVideo = true;
        backVideo.hasAudio = true;

        videoStateChanged.videoStates.add(backVideo);
        notifyVideoStateChanged(videoStateChanged);
    }

    @Override
    public void resumeMedia() {
        EduLog.d(LOG_TAG, "resumeMedia:");
        // Restarting playback also resets the first-frame timers, so the next first frame is
        // measured from this resume.
        if (pptView != null) {
            startPptPlayback();
        }
        if (pipView != null) {
            startPipPlayback();
        }
    }

    @Override
    public void pauseMedia() {
        EduLog.d(LOG_TAG, "pauseMedia:");
        if (pptView != null) {
            // Pauses only; the views stay attached and allocated for resumeMedia.
            pptView.pausePlay();
        }
        if (pipView != null) {
            pipView.pausePlay();
        }
    }

    @Override
    public void setEventListener(IEduLiveEvent eventListener) {
        EduLog.d(LOG_TAG, "setEventListener:");
        this.eventListener = eventListener;
    }


    @Override
    public void startSession(int sessionId, Runnable oldLiveClose) {
        EduLog.d(LOG_TAG, "startSession:");
        this.sessionId = sessionId;
        // Order: RoomCreating, audio focus, stream start, mute reapplied, then RoomCreated.
        // RoomCreated is sent at most once because its flag is never cleared in this class.
        notifyRoomCreating();
        acquireAudioFocus();
        startRtcSession();
        mute(muted);
        notifyRoomCreated();
    }

    @Override
    public void refresh() {
        EduLog.d(LOG_TAG, "refresh: QWebRTC");
        // Set before starting so the start methods park the current views instead of releasing
        // them; nothing in this class sets it back to false.
        refreshing = true;
        acquireAudioFocus();
        startRtcSession();
        mute(muted);
    }

    private void startRtcSession() {
        // 2、播放新的
        if (dataSource == null) {
            EduLog.i(LOG_TAG, "startRtcSession but dataSource==null");
            return;
        }
        // Same branch order as changeDataSource: both streams, ppt only, then pip shown in the ppt
        // view.
        if (dataSource.bothHaveStream()) {
            startPptRtcSession();
            startPipRtcSession();
        } else if (dataSource.pptHaveStream()) {
            startPptRtcSession();
        } else if (dataSource.pipHaveStream()) {
            startPipStreamOnPptView();
        }
    }

    private void startPipStreamOnPptView() {
        // The host is made visible before the view is added.
        renderView.setVisibility(View.VISIBLE);
        // 1、释放老的
        if (refreshing) {
            if (pptView != null) {
                refreshPptView = pptView;
            }
        } else {
            releasePptRtcSession();
        }

        String playUrl = getPlayUrl(dataSource, false);
        // The pip URL and pip flag are checked, although the result goes into pptView and uses
        // pptEventListener.
        if (!TextUtils.isEmpty(playUrl) && dataSource.pipHaveStream()) {
            EduLog.i(LOG_TAG, "startPptRtcSession");
            pptView = createRtcView(playUrl, pptEventListener);
            // Media-overlay z-order is set here and on pipView but not in startPptRtcSession.
            pptView.setZOrderMediaOverlay(true);
            if (!suppressViewAdd) {
                renderView.addView(pptView);
            }
            startPptPlayback();
        }
    }

    private void startPptRtcSession() {
        renderView.setVisibility(View.VISIBLE);
        // 1、释放老的
        if (refreshing) {
            if (pptView != null) {
                refreshPptView = pptView;
            }
        } else {
            releasePptRtcSession();
        }

        // A missing URL or ppt flag leaves pptView null after the release above, so the ppt area
        // shows nothing.
        String playUrl = getPlayUrl(dataSource, true);
        if (!TextUtils.isEmpty(playUrl) && dataSource.pptHaveStream()) {
            EduLog.i(LOG_TAG, "startPptRtcSession");
            pptView = createRtcView(playUrl, pptEventListener);
            if (!suppressViewAdd) {
                renderView.addView(pptView);
            }
            startPptPlayback();
            // Diagnostic only: logs visibility of the new view and up to three ancestors.
            logPptViewVisible();
        }
    }

    private void logPptViewVisible() {
        if (pptView != null) {
            EduLog.d(LOG_TAG, "logPptViewVisible, mPptWebRTCView:%s , visible:%s", pptView, pptView.getVisibility() == View.VISIBLE);
            if (pptView.getParent() != null) {
                // The casts assume each parent in the chain is a View.
                View parent = (View) pptView.getParent();
                EduLog.d(LOG_TAG, "logPptViewVisible, mPptWebRTCView.p:%s, visible:%s", parent, parent.getVisibility() == View.VISIBLE);
                View pparent = (View) parent.getParent();
                if (pparent != null) {
                    EduLog.d(LOG_TAG, "logPptViewVisible, mPptWebRTCView.pp:%s, visible:%s", pparent, pparent.getVisibility() == View.VISIBLE);
                    View ppparent = (View) pparent.getParent();
                    if (ppparent != null) {
                        EduLog.d(LOG_TAG, "logPptViewVisible, mPptWebRTCView.ppp:%s, visible:%s", ppparent, ppparent.getVisibility() == View.VISIBLE);
                    }
                }
            }
        }
    }

    private void releasePptRtcSession() {
        if (pptView != null) {
            EduLog.i(LOG_TAG, "releasePptRtcSession");
            // Steps: remove from layout, detach the event listener before stopping, stop, release,
            // then clear the field so later calls see no view.
            renderView.removeView(pptView);
            pptView.setLEBWebRTCEvents(null);
            pptView.stopPlay();
            pptView.release();
            pptView = null;
        }
    }

    /**
     * Package-private so the event listeners can free the parked view; it does nothing when no
     * view is parked.
     */
    final void releasePptRtcSessionByRefresh() {
        if (refreshPptView != null) {
            EduLog.i(LOG_TAG, "releasePptRtcSessionByRefresh");
            renderView.removeView(refreshPptView);
            refreshPptView.setLEBWebRTCEvents(null);
            refreshPptView.stopPlay();
            refreshPptView.release();
            refreshPptView = null;
        }
    }

    private void startPipRtcSession() {
        pipRenderView.setVisibility(View.VISIBLE);
        // 1、释放老的
        if (refreshing) {
            if (pipView != null) {
                refreshPipView = pipView;
            }
        } else {
            releasePipRtcSession();
        }

        String playUrl = getPlayUrl(dataSource, false);
        if (!TextUtils.isEmpty(playUrl) && dataSource.pipHaveStream()) {
            EduLog.i(LOG_TAG, "startPipRtcSession");
            pipView = createRtcView(playUrl, pipEventListener);
            pipView.setZOrderMediaOverlay(true);
            if (!suppressViewAdd) {
                pipRenderView.addView(pipView);
            }
            startPipPlayback();
        }
    }

    private void startPipPlayback() {
        // Requires pipView to be non-null; both callers check or have just created it.
        pipView.startPlay();
        // 记录开始时间，用于首帧上报
        pipFirstFrameReported = false;
        pipStartTime = System.currentTimeMillis();
    }

    private void startPptPlayback() {
        pptView.startPlay();
        // 记录开始时间，用于首帧上报
        pptFirstFrameReported = false;
        pptStartTime = System.currentTimeMillis();
    }

    final void reportPipFirstFrame() {
        // The flag is set before the start-time check, so a zero start time also uses up the one
        // report for this playback.
        if (pipFirstFrameReported) {
            return;
        }
        pipFirstFrameReported = true;
        if (pipStartTime == 0) {
            EduLog.d(LOG_TAG, "reportPipFirstFrame no start time");
            return;
        }
        // Elapsed time is now minus start: a start at 1000 ms and a first frame at 1350 ms reports
        // 350 ms.
        LebLiveReport.reportFirstFrame(2,
                System.currentTimeMillis() - pipStartTime, sessionId);
    }

    final void reportPptFirstFrame() {
        if (pptFirstFrameReported) {
            return;
        }
        pptFirstFrameReported = true;
        if (pptStartTime == 0) {
            EduLog.d(LOG_TAG, "reportPptFirstFrame no start time");
            return;
        }
        // Same report as the pip version, with the ppt start time.
        LebLiveReport.reportFirstFrame(2,
                System.currentTimeMillis() - pptStartTime, sessionId);
    }

    /**
     * Same release order as releasePptRtcSession, on the pip host.
     */
    private void releasePipRtcSession() {
        if (pipView != null) {
            EduLog.i(LOG_TAG, "releasePipRtcSession");
            pipRenderView.removeView(pipView);
            pipView.setLEBWebRTCEvents(null);
            pipView.stopPlay();
            pipView.release();
            pipView = null;
        }
    }

    final void releasePipRtcSessionByRefresh() {
        if (refreshPipView != null) {
            EduLog.i(LOG_TAG, "releasePipRtcSessionByRefresh");
            pipRenderView.removeView(refreshPipView);
            refreshPipView.setLEBWebRTCEvents(null);
            refreshPipView.stopPlay();
            refreshPipView.release();
            refreshPipView = null;
        }
    }

    @Override
    public void mute(boolean on) {
        // Without a data source the call is dropped and the requested state is not stored either.
        if (dataSource == null) {
            return;
        }
        EduLog.i(LOG_TAG, "mute:" + on);
        // Stored before the views are touched so startSession, refresh and changeDataSource can
        // reapply it.
        this.muted = on;
        if (on) {
            if (pptView != null) {
                pptView.setMute(true);
            }
            if (pipView != null) {
                pipView.setMute(true);
            }
        } else {
            if (pptView != null) {
                pptView.setMute(false);
            }
            if (pipView != null) {
                pipView.setMute(true);
            }
        }
    }

    private String getStreamUrlWithoutParams(LebRTCLiveDataSource dataSource, boolean ppt) {
        // Returns nullUrl when no URL exists; otherwise everything from the first '?' on is cut.
        String url = getPlayUrl(dataSource, ppt);
        if (url == null) {
            return nullUrl;
        }
        int index = url.indexOf('?');
        if (index >= 0) {
            return url.substring(0, index);
        }
        return url;
    }

    private String getPlayUrl(LebRTCLiveDataSource dataSource, boolean ppt) {
        if (dataSource == null) {
            return nullUrl;
        }
        LebRTCLiveDataSource.StreamUrl streamUrls
                = ppt ? dataSource.getPptUrls() : dataSource.getPipUrls();
        String url = null;
        if (streamUrls != null) {
            url = dataSource.getPlayUrl(streamUrls, 2);
        }
        return url == null ? nullUrl : url;
    }

    private EasyLEBWebRTCView createRtcView(String url, LEBWebRTCEvents eventListener) {
        // The view is created with context from init and initialized with these parameters and the
        // given listener; playback starts later through startPlay.
        LEBWebRTCParameters params = buildParameters(url);
        EasyLEBWebRTCView view = new EasyLEBWebRTCView(context);
        view.initilize(params, eventListener);
        return view;
    }

    private LEBWebRTCParameters buildParameters(String url) {
        LEBWebRTCParameters params = new LEBWebRTCParameters();
        params.setStreamUrl(url);
        params.setLoggingSeverity(1);
        params.setLoggable(K12RTCLoggable.getInstance());
        // Hardware decoding is off; the connection times out after 5000 ms and stats arrive every
        // 1000 ms.
        params.enableHwDecode(false);
        int connectionTimeOutInMs = 5000;
        int statsReportPeriodInMs = 1000;
        params.setConnectionTimeOutInMs(connectionTimeOutInMs);
        params.setStatsReportPeriodInMs(statsReportPeriodInMs);
        return params;
    }

    @Override
    public void closeSession() {
        EduLog.i(LOG_TAG, "closeSession: mPptWebRTCView:%s mPipWebRTCView:%s",
                pptView, pipView);
        // Stops and releases both views and gives up audio focus; unlike the release helpers, it
        // leaves the views in their layouts and in the fields.
        if (pptView != null) {
            pptView.stopPlay();
            pptView.release();
        }
        if (pipView != null) {
            pipView.stopPlay();
            pipView.release();
        }
        releaseAudioFocus();
    }

    final void reportPlayLebFail(EasyLEBWebRTCView view, boolean pptOrPip, String liveCode, int errorCode, String callId) {
        // A null view reports nothing; a view without parameters only logs, since the report needs
        // the stream URL.
        if (view != null) {
            LEBWebRTCParameters params = view.getParams();
            if (params == null) {
                EduLog.d(LOG_TAG, "reportPlayLebFail:PptWebRTCView LEBWebRTCParameters is null");
                return;
            }
            LebLiveReport.reportPlayLeb(pptOrPip, errorCode,
                    callId, liveCode, 2,
                    params.getStreamUrl(), sessionId);
        }
    }

    /**
     * Builds a multi-line text of video then audio stats; the decode frame rate is formatted to
     * two decimals with the default locale.
     */
    String formatStatsReport(LEBWebRTCStatsReport r) {
        StringBuilder builder = new StringBuilder();
        builder.append("***** video stats *****").append("\n")
                .append("PlayTime: ").append(r.w).append(" s").append("\n")
                .append("Receive/Decode/Drop: ").append(r.g).append("/")
                .append(r.e).append("/").append(r.f).append("\n")
                .append("DecodeFrameRate: ")
                .append(String.format("%.2f", r.c))
                .append(" fps").append("\n")
                .append("BitRate: ").append(r.d).append(" kbps").append("\n")
                .append("PacketsLost: ").append(r.h).append("\n")
                .append("FrameResolution: ")
                .append(r.i).append(" x ").append(r.j).append("\n")
                .append("1stVideoPacketDelay: ").append(r.a).append(" ms")
                .append("\n")
                .append("1stRenderedDelay: ").append(r.b).append(" ms").append("\n")
                .append("\n")
                .append("***** audio stats *****").append("\n")
                .append("PacketsLost: ").append(r.p).append("\n")
                .append("PacketsReceived: ").append(r.q).append("\n")
                .append("Bitrate: ").append(r.r).append(" kbps").append("\n")
                .append("1stAudioPacketDelay: ")
                .append(r.a)
                .append(" ms").append("\n");
        return builder.toString();
    }

    @Override
    public long getBufferingSpeed() {
        // Always 0 here.
        return 0;
    }

    @Override
    public void snap(ILiveSnapshotListener listener) {
        // Only the ppt view is captured; with no view or no listener the callback is never called.
        if (pptView != null && listener != null) {
            pptView.snapshot(bmp -> listener.onSnapshot(bmp));
        }
    }

    @Override
    public void setClassOver(boolean isover) {
        this.classOver = isover;
    }

    private void notifyRoomCreating() {
        // Skipped when no listener is set; other notify helpers call the listener without this
        // check.
        if (eventListener != null) {
            EduLog.d(LOG_TAG, "notifyRoomCreating, RoomCreating");
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreating, 0);
        }

    }

    private void resetFirstFrameNotified() {
        firstFrameNotified = false;
    }

    /**
     * Package-private for the event listeners; the flag makes repeat calls return at once.
     */
    final void notifyRoomCreated() {
        if (roomCreated) {
            return;
        }
        roomCreated = true;
        EduLog.d(LOG_TAG, "notifyRoomCreated, RoomCreated");
        eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreated, 0);
    }

    final void notifyFirstFrame() {
        if (firstFrameNotified) {
            return;
        }
        EduLog.d(LOG_TAG, "notifyFirstFrame, FirstFrame");
        eventListener.notifyEvent(IEduLiveEvent.EvtType.FirstFrame, null);
        // A pending room switch is reported as successful on the first frame after it.
        if (switchingRoom) {
            switchingRoom = false;
            notifySwitchRoom(0, "LEB切班成功");
        }
    }

    private void notifySwitchRoom(final int result, final String msg) {
        EduLog.i(LOG_TAG, "notifySwitchRoom, result:%s, msg:%s", result, msg);
        // Wraps the result code and message in a RoomSwitchResult sent as RoomSwitched.
        EduLiveEvent.RoomSwitchResult r = new EduLiveEvent.RoomSwitchResult(result, msg);
        eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomSwitched, r);
    }

    void notifyVideoStateChanged(EduLiveEvent.VideoStateChanged state) {
        EduLog.i(LOG_TAG, "notifyVideoStateChanged:%s", state);
        eventListener.notifyEvent(IEduLiveEvent.EvtType.VideoStateChanged, state);
    }

    void notifyPipEvent(boolean show, boolean count) {
        EduLog.d(LOG_TAG, "notifyPipEvent, start:" + show + ", first:" + count);
        // Sends show and count with a fixed true and an empty string as the PIPOpt event.
        eventListener.notifyEvent(IEduLiveEvent.EvtType.PIPOpt,
                new EduLiveEvent.PIPOpt(show, count, true, ""));
    }

    final void notifyRenderFrame() {
        if (dataSource == null) {
            return;
        }
        if (classOver) {
            EduLog.d(LOG_TAG, "notifyRenderFrame, RendVideoFrame, but class is over");
            return;
        }
        // Frames are reported only while ppt has a stream or only pip has one, that is while the
        // ppt view is playing something.
        if (dataSource.pptHaveStream() || dataSource.onlyPipHaveStream()) {
            EduLiveEvent.RendVideoFrame renderFrame = new EduLiveEvent.RendVideoFrame();
            renderFrame.videoSrcType = 2;
            // Logs on counts 0, 50, 100 and so on, while every frame is still sent.
            if (renderFrameCount % 50 == 0) {
                EduLog.d(LOG_TAG, "notifyRenderFrame, RendVideoFrame");
            }
            renderFrameCount++;
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RendVideoFrame, renderFrame);
        }
    }

    private void notifyCancelView() {
        if (eventListener != null) {
            EduLog.d(LOG_TAG, "notifyHidePpt, CancelView");
            eventListener.notifyEvent(IEduLiveEvent.EvtType.CancelView, null);
        }
    }

    private void acquireAudioFocus() {
        // The manager is created lazily from the init context and reused by later sessions.
        if (audioFocusManager == null) {
            audioFocusManager = new AudioFocusManager(context);
        }
        // Requested on every startSession and refresh; closeSession abandons it.
        audioFocusManager.requestAudioFocus(null);
    }

    private void releaseAudioFocus() {
        if (audioFocusManager != null) {
            audioFocusManager.abandonAudioFocus();
        }
    }

    @Override
    public void showSurfaceView(boolean show) {
        EduLog.i(LOG_TAG, "showSurfaceView:" + show);
        if (pptView != null) {
            if (show) {
                pptView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the views' layout space while hiding them.
                pptView.setVisibility(View.INVISIBLE);
            }
        }
        if (pipView != null) {
            if (show) {
                pipView.setVisibility(View.VISIBLE);
            } else {
                pipView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
