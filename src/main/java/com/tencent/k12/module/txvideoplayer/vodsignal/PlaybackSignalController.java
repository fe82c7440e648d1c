/*
 * Drives the PPT and whiteboard layer for the replay of a video-stream lesson, kept in step with
 * the playback position. setPlaybackSignalData builds the signal parser, keeps the teacher's time
 * slices and registers for page-change events. setPlaybackPptContainer and setDataSource then wire
 * up the web view, the drawing view and the playback monitor. firstOpenPPTAndGotoPage downloads
 * the PPT, and once setPPtPageReady marks it ready, each progress update posts a SignalUpdateTask
 * to a worker thread. Page turns reach the web view as gotoSlideOrStep JS events, while pen,
 * eraser, image and cursor signals go to DrawOptMgr. Any unrecoverable condition calls
 * switchToVideo, which blanks and hides the PPT and hands control back to video through the
 * ISwitch2Video callback.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.webview.plugin.WebViewPluginEngine;
import com.tencent.k12.R;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.download.pic.PlaybackPicDownloader;
import com.tencent.k12.module.signal.PPTOptMgr;
import com.tencent.k12.module.signal.data.SignalDataHelper;
import com.tencent.k12.module.signal.drawer.DrawOptMgr;
import com.tencent.k12.module.signal.drawer.DrawingView;
import com.tencent.k12.module.txvideoplayer.classlive.common.BaseController;
import com.tencent.k12.module.txvideoplayer.player.PlaybackSignalMonitor;
import com.tencent.k12.module.txvideoplayer.player.PlayerDurationMonitorHelper;
import com.tencent.k12.module.txvideoplayer.player.VideoInfo;
import com.tencent.k12.module.txvideoplayer.timeslice.model.PlaybackTimeSliceItem;
import com.tencent.k12.module.txvideoplayer.vodsignal.model.ChangePptPageItem;
import com.tencent.k12.module.txvideoplayer.vodsignal.model.PlaybackSignalItem;
import com.tencent.k12.module.txvideoplayer.vodsignal.model.PlaybackSignalTime;
import com.tencent.k12.module.txvideoplayer.vodsignal.model.PptShowTime;
import com.tencent.k12.module.webapi.CourseWebView;
import com.tencent.pblivesignal.PbLiveSignal;
import com.tencent.pbvodsignal.PbVodSignal;
import com.tencent.smtt.sdk.WebSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 视频流上课的回放白板/PPT控制器
 */

public class PlaybackSignalController extends BaseController {
    private static final String TAG = "PlaybackSignalControll";

    /**
     * The error code and message pairs below are passed only to switchToVideo, which forwards them
     * to playbackSignalMonitor.playFail.
     */
    private final static int ERROR_CODE_NO_PPT_URL = 7111;
    private final static String MSG_NO_PPT_URL = "not found closest ppt url";

    private final static int ERROR_CODE_NO_NETWORK = 7112;
    private final static String MSG_NO_NETWORK = "none network, none local pic";

    private final static int ERROR_CODE_NULL_DOWNLOAD_URL = 7113;
    private final static String MSG_NULL_DOWNLOAD_URL = "toDownloadUrl is null, and mCurLoadUrl is empty";

    private final static int ERROR_CODE_NULL_INSERT_PIC = 7114;
    private final static String MSG_NULL_INSERT_PIC = "insert pic is null";

    private final static int ERROR_CODE_WEBVIEW_NOT_READY = 7115;
    private final static String MSG_WEBVIEW_NOT_READY = "webview not ready after long time";

    /**
     * Implemented by the host so that it can fall back to plain video when switchToVideo runs.
     */
    public interface ISwitch2Video{
        void onSwitch2Video();
    }

    private EduVodDataSource dataSource;

    /**
     * 点播ppt的webview
     */
    CourseWebView pptWebView;

    int termId;
    long lessonId;

    /**
     * 教师id
     */
    private long teacherUin;

    /**
     * 音视频相关
     */
    private PlaybackSignalMonitor playbackSignalMonitor = new PlaybackSignalMonitor();
    private VideoInfo videoInfo;

    private int courseId;

    private ISwitch2Video switch2VideoCallback;

    private PbVodSignal.PlaybackSignalFile signalFile;

    /**
     * 老师讲课的时间片
     */
    private List<PlaybackTimeSliceItem> timeSliceItems = new ArrayList<>();

    /**
     * Page and step last applied by changePageOrStep, used to skip a request that repeats them. In
     * the code shown, they are updated only on the blank or non-PPT path.
     */
    long curPageId;
    int stepId = 0;
    /**
     * 总加载耗时，单位毫秒
     */
    long loadingTimeMs;
    /**
     * 翻页时的时间，单位毫秒
     */
    long lastPageChangeTime = 0;

    /**
     * PPT是否加载完全
     */
    boolean pptReady = false;

    /**
     * 当前PPT，即白板web load URL
     */
    String curLoadUrl = null;

    /**
     * 设置白板背景的pic url
     */
    private String lastImageUrl = null;

    /**
     * 是否已切回视频流
     */
    boolean switchedToVideo = false;

    /**
     * 首次打开PPT时的播放位置，单位毫秒
     */
    private long openTimeMs = 0;

    /**
     * 是否收到过进度更新
     */
    private boolean progressReceived = false;

    boolean paused = false;

    int pendingRetryCount = 0;

    private long playStartTimeMs;

    private EventObserver eventObserver = new PlaybackSignalEventObserver(this, null);

    /**
     * Once run, it gives up on the PPT and switches back to video with the web-view-not-ready
     * code.
     */
    Runnable webViewTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.e(TAG, "webView not ready after long time");
            switchToVideo(ERROR_CODE_WEBVIEW_NOT_READY, MSG_WEBVIEW_NOT_READY);
        }
    };

    // 上次发送gotoSlideOrStep的pageId和stepId，用于去重
    long lastPageId = 0;
    long lastStepId = 0;
    /**
     * Clears the send de-duplication keys so that the same page and step can be dispatched again.
     * Every send posts it with a 1000 ms delay.
     */
    private Runnable resetTimingTask = new Runnable() {
        @Override
        public void run() {
            lastPageId = 0;
            lastStepId = 0;
        }
    };

    // 当前是否处于空白页
    private boolean blankPending = false;
    /**
     * Package-private state shared with the helper tasks that this controller builds by passing in
     * this.
     */
    List<PlaybackSignalItem> signalItems = new ArrayList<>();

    PlaybackSignalPbParser signalParser;

    boolean pptVisible = false;
    private View pptView;
    private FrameLayout pptContainer;
    private DrawingView drawingView;

    /**
     * Set by uninit. changePageOrStep checks it so that delayed seek tasks arriving after teardown
     * do nothing.
     */
    boolean released = false;

    public void setSwitch2VideoCallback(ISwitch2Video callback) {
        switch2VideoCallback = callback;
    }

    /**
     * Must run before the container and PPT calls: it creates signalParser, which those calls
     * depend on. With no time slices it returns early, leaving the parser null and the event
     * observer unregistered. Term, lesson and teacher ids are all taken from the first signal
     * message only.
     */
    public void setPlaybackSignalData(PbVodSignal.PlaybackSignalFile signalFile,
                                      List<PlaybackTimeSliceItem> timeSlices,
                                      int courseId,
                                      long inTeacherUin) {
        playStartTimeMs = System.currentTimeMillis();
        this.signalFile = signalFile;
        this.courseId = courseId;

        if (timeSlices == null || timeSlices.size() <= 0) {
            LogUtils.e(TAG, "not found valid main time slice");
            return;
        }

        if (signalFile != null && signalFile.ppt_infos.has()) {
            List<PbVodSignal.PlaybackSignalFile_PPTInfo> infos = signalFile.ppt_infos.get();
            for (PbVodSignal.PlaybackSignalFile_PPTInfo info : infos) {
                LogUtils.d(TAG, "ppt_url:%s", info.ppt_url.get());
            }
        }

        if (signalFile != null && signalFile.signal_msgs.has() && signalFile.signal_msgs.size() >= 1) {
            PbVodSignal.PlaybackSignalFile_Msg msg = signalFile.signal_msgs.get().get(0);
            termId = msg.term_id.get();
            lessonId = msg.lesson_id.get();
            teacherUin = msg.teacher_uin.get();

            LogUtils.d(TAG, "signal, cid:%s, lessonId:%s, termId:%s, teacherId:%s, inTeacherId:%s",
                    courseId, lessonId, termId, teacherUin, inTeacherUin);

            signalParser = new PlaybackSignalPbParser(signalFile.signal_msgs.get(), timeSlices);
        }

        EventMgr.getInstance().addEventObserver("ev_change_pageorstep", eventObserver);

        List<PptShowTime> pptShowTimeList = signalParser != null
                ? signalParser.getPptShowTimeList() : new ArrayList<PptShowTime>();

        for (PptShowTime pptShowTime : pptShowTimeList) {
            if (pptShowTime != null && pptShowTime.startTime != null && pptShowTime.endTime != null) {
                LogUtils.d(TAG, "ppt show duration, startPts:%s endPts:%s",
                        pptShowTime.startTime.endTime, pptShowTime.endTime.endTime);
            } else {
                LogUtils.d(TAG, "pptShowTime or start or end SignalTime is null");
            }
        }

        // A zero teacher id from the signal file falls back to the caller's id, so the lecture
        // slices can still be matched.
        if (teacherUin == 0) {
            LogUtils.e(TAG, "not found teacherId from pb, inTeacherId is %s", inTeacherUin);
            teacherUin = inTeacherUin;
        }
        // 收集老师的播放时间片
        collectTeacherTimeSlices(timeSlices, teacherUin);
    }

    /**
     * Only the kept slices are consulted by isInTeacherLecture. If no slice matches, that check,
     * and with it isInPptShowTime, always returns false.
     */
    private void collectTeacherTimeSlices(List<PlaybackTimeSliceItem> timeSlices, long teacherUin) {
        for (PlaybackTimeSliceItem timeSlice : timeSlices) {
            // Only slices whose position (the uin) matches teacherUin are kept. These bound isInTeacherLecture.
            if (timeSlice.position == teacherUin) {
                timeSliceItems.add(timeSlice);
                LogUtils.d(TAG, "teacher lecture time, startPts:%s endPts:%s", timeSlice.startTime, timeSlice.endTime);
            }
        }
    }

    /**
     * Does nothing when the parser is missing or invalid. pptView then stays null, which makes
     * setPptVisible a no-op. The padded container holds the web view and the drawing view, and the
     * unpadded one is only stored.
     */
    public void setPlaybackPptContainer(FrameLayout pptContainerWithPadding, FrameLayout pptContainerWithoutPadding) {
        if(signalParser == null || !signalParser.isSignalValid()){
            return;
        }
        // 初始化pptWebView
        pptView = pptContainerWithPadding;
        pptWebView = (CourseWebView) pptContainerWithPadding.findViewById(R.id.playback_ppt_webview);
        initPptWebView();
        // 初始化画板
        drawingView = (DrawingView) pptContainerWithPadding.findViewById(R.id.playback_draw_view);
        DrawOptMgr.getInstance().setDrawView(drawingView);
        pptContainer = pptContainerWithoutPadding;
    }

    /**
     * A null source is stored, but no VideoInfo is created for it, so the monitor calls later
     * receive whatever videoInfo held before.
     */
    public void setDataSource(EduVodDataSource dataSource) {
        this.dataSource = dataSource;
        if (dataSource == null) {
            return;
        }
        videoInfo = PlayerDurationMonitorHelper.createVideoInfo(true, dataSource);
        playbackSignalMonitor.startPlay(videoInfo);

    }

    /**
     * Enables file access so that a locally downloaded PPT can load, but keeps universal file-URL
     * access off. Media may autoplay without a gesture, and the web and chrome clients call back
     * into this controller.
     */
    private void initPptWebView() {
        if (pptWebView == null) {
            LogUtils.e(TAG, "pptWebView is null");
            return;
        }
        pptWebView.setDrawingCacheEnabled(true);
        pptWebView.getSettings().setAllowFileAccess(true);
        pptWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        pptWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        pptWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        pptWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        pptWebView.setWebViewClient(new PlaybackSignalWebViewClient(this));

        pptWebView.setWebChromeClient(new PlaybackSignalWebChromeClient(this));
        WebViewPluginEngine pluginEngine = new WebViewPluginEngine(pptWebView, (Activity) pptWebView.getContext(), pptWebView.getContext().getApplicationContext());
        pluginEngine.RegistPlugins(Utils.getWebCommonWebPluginList());
        pptWebView.setPluginEngine(pluginEngine);
    }

    @Override
    protected void onProgressChanged(int progress) {
        progressReceived = true;
    }

    /**
     * Any progress update marks progress as received, which makes setPPtPageReady skip its initial
     * jump and leave positioning to checkSignalUpdate.
     */
    @Override
    public void updateProgressMs(long timeMs) {
        progressReceived = true;
        checkSignalUpdate(timeMs);
    }

    @Override
    protected void onShow() {
    }

    @Override
    protected void onHide() {
    }

    @Override
    protected void onPlay() {
        paused = false;
    }

    @Override
    protected void onPause() {
        paused = true;
    }

    @Override
    protected void onStop() {
    }

    /**
     * Remembers the opening position so that setPPtPageReady can jump there later. With no usable
     * PPT URL it falls straight back to video.
     */
    public void firstOpenPPTAndGotoPage(long timeMs) {
        curLoadUrl = getPptDownloadUrl(timeMs);
        openTimeMs = timeMs;
        if (curLoadUrl == null) {
            LogUtils.e(TAG, "not found ppt url");
            switchToVideo(ERROR_CODE_NO_PPT_URL, MSG_NO_PPT_URL);
            return;
        }
        PPTOptMgr.getInstance().downloadPPT(termId, lessonId, curLoadUrl,
                new PreloadPptListener(this, timeMs));
    }

    /**
     * Posts to the UI thread; changePageOrStep uses this for retries with 500 ms or 1000 ms
     * delays.
     */
    void postChangePageOrStep(long pageId, int stepId, long delay) {
        ThreadMgr.postToUIThread(new DelayedSeekTask(this, pageId, stepId), delay);
    }

    /**
     * Prefers the latest PPT URL at or before timeMs and otherwise takes the earliest one after
     * it. Example: with URLs keyed at end times 1000→A and 5000→B, time 3000 gives A, time 6000
     * gives B, and time 500 finds nothing earlier, so it falls through to A.
     */
    private String getPptDownloadUrl(long timeMs) {
        if (signalParser == null) {
            return null;
        }
        Map<PlaybackSignalTime, String> playbackSignalTimeStringMap
                = signalParser.getPptDownloadUrls();
        if (playbackSignalTimeStringMap.size() == 0) {
            return null;
        }

        String url = findPrevPptUrl(timeMs);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        url = findNextPptUrl(timeMs);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return null;
    }

    /**
     * Keeps the entry with the largest endTime that is at or below timeMs. Because the comparison
     * is strict, an equal later endTime does not replace one already found. Returns null if every
     * key is later.
     */
    private String findPrevPptUrl(long timeMs) {
        Map<PlaybackSignalTime, String> playbackSignalTimeStringMap
                = signalParser.getPptDownloadUrls();
        if (playbackSignalTimeStringMap.size() == 0) {
            return null;
        }
        long minDiff = Long.MIN_VALUE + 1;
        String value = null;
        for (Map.Entry<PlaybackSignalTime, String> entry : playbackSignalTimeStringMap.entrySet()) {
            PlaybackSignalTime key = entry.getKey();
            long pts = key.endTime;
            if (pts <= timeMs && pts > minDiff) {
                minDiff = pts;
                value = entry.getValue();
            }
        }
        return value;
    }

    /**
     * Mirror of findPrevPptUrl: keeps the smallest endTime that is at or above timeMs, and returns
     * null if every key is earlier.
     */
    private String findNextPptUrl(long timeMs) {
        Map<PlaybackSignalTime, String> playbackSignalTimeStringMap
                = signalParser.getPptDownloadUrls();
        if (playbackSignalTimeStringMap.size() == 0) {
            return null;
        }
        long minDiff = Long.MAX_VALUE - 1;
        String value = null;
        for (Map.Entry<PlaybackSignalTime, String> entry : playbackSignalTimeStringMap.entrySet()) {
            PlaybackSignalTime key = entry.getKey();
            long pts = key.endTime;
            if (pts >= timeMs && pts < minDiff) {
                minDiff = pts;
                value = entry.getValue();
            }
        }
        return value;
    }

    /**
     * Until the PPT page list exists and the PPT reports ready, the request re-posts itself after
     * 500 ms or 1000 ms. These retries repeat without limit until released stops them.
     */
    void changePageOrStep(long pageId, int stepId) {
        LogUtils.i(TAG, "changePageOrStep: curPageId:%s, newPageId:%s, stepId:%s",
                curPageId, pageId, stepId);
        if (released) {
            return;
        }
        // A page id of zero or less, including the -1 that getNextPageChangeTime can return, is
        // ignored.
        if (pageId <= 0) {
            return;
        }
        if (curPageId == pageId && stepId == this.stepId) {
            LogUtils.i(TAG, "page id is same");
            return;
        }
        if (PPTOptMgr.getInstance().getPageIdList().isEmpty()) {
            LogUtils.i(TAG, "local pageIdList not ready, wait a minute");
            postChangePageOrStep(pageId, stepId, 500);
            return;
        }
        if (!pptReady) {
            LogUtils.i(TAG, "ppt page has not ready, wait a minute");
            postChangePageOrStep(pageId, stepId, 1000);
            return;
        }
        // Any background image set for the previous page is cleared first, and a real page change
        // also wipes the drawing layer.
        if (!TextUtils.isEmpty(lastImageUrl)) {
            clearBackground();
        }
        lastImageUrl = null;
        if (pageId != curPageId) {
            DrawOptMgr.getInstance().changePage();
        }
        HashMap<Long, Integer> blankPageIdList = signalParser.getBlankPageIdList();
        // Pages cached as blank, or missing from the loaded PPT, are drawn as blank boards. Their
        // type is the cached one, or -1 for a page not yet cached, and no JS event is sent.
        if (blankPageIdList.containsKey(pageId) || !PPTOptMgr.getInstance().getPageIdList().contains(pageId)) {
            LogUtils.i(TAG, "pageId %d is blank or exercise", pageId);
            markBlankPage(pageId, blankPageIdList.containsKey(pageId) ? blankPageIdList.get(pageId) : -1);
            curPageId = pageId;
            this.stepId = stepId;
            return;
        }
        // Leaving a blank page removes the blank background before the PPT slide shows again.
        if (blankPending) {
            blankPending = false;
            clearBackground();
        }

        lastPageChangeTime = System.currentTimeMillis();

        // The keys are unquoted. Any exception from building the JSON or from dispatching it is
        // logged and swallowed.
        String param = String.format("{pageId:%d, pageStep:%d}", pageId, stepId);

        if (pptWebView == null) {
            return;
        }
        // Unlike the curPageId check, this de-duplication lasts only until resetTimingTask runs,
        // one second after a send. Sending the same page and step after that gets through again.
        try {
            // 只有跟上次相同的pageId和stepId才会不发送
            if (lastPageId == pageId && lastStepId == stepId) {
                return;
            }
            lastPageId = pageId;
            lastStepId = stepId;
            ThreadMgr.postToSubThread(resetTimingTask, 1000);
            LogUtils.i(TAG, " real changePageOrStep: curPageId:%s, newPageId:%s, stepId:%s",
                    curPageId, pageId, stepId);
            pptWebView.dispatchJsEvent("gotoSlideOrStep", new JSONObject(param), new JSONObject());
        } catch (Exception e) {
            LogUtils.e(TAG, "gotoSlideOrStep error", e);
        }
    }

    /**
     * Caches the page's type on its first sighting only, so later changes to the same page take
     * the blank path immediately.
     */
    final void markBlankPage(long newPageId, int type) {
        blankPending = true;
        DrawOptMgr.getInstance().insertBlank(type);
        HashMap<Long, Integer> blankPageIdList = signalParser.getBlankPageIdList();
        // 缓存
        if (!blankPageIdList.containsKey(newPageId)) {
            blankPageIdList.put(newPageId, type);
        }
    }

    /**
     * Only oldPageId is looked up: it is dropped from the blank cache, and the drawing layer is
     * cleared.
     */
    private void removeBlankPage(long newPageId, long oldPageId) {
        signalParser.getBlankPageIdList().remove(oldPageId);
        //改变page时清除画板.
        DrawOptMgr.getInstance().changePage();
    }

    // 画笔标记
    private void drawPenMark(PbLiveSignal.SubCmd0x4PenMarkOperation operation) {
        DrawOptMgr.getInstance().drawPenMark(operation, false);
    }

    private void drawPenEraser(List<Long> penMarkIds) {
        DrawOptMgr.getInstance().drawPenEraser(penMarkIds);
    }

    final void clearPenMarks() {
        DrawOptMgr.getInstance().clearAllPenMark();
    }

    private void clearBackground() {
        DrawOptMgr.getInstance().clearBackground();
    }

    /**
     * Returns at once if the URL matches the image already in use. Otherwise it prefers a local
     * picture file keyed by the message's ntp time, course and lesson. Without that file and
     * without a network it falls back to video, but lastImageUrl has already been updated by then.
     */
    private void setPptImage(long pptId, long pageId, PbVodSignal.PlaybackSignalFile_Msg msg) {
        String url = msg.sub_cmd_set_ppt_page_image.page_image_url.get();
        if (TextUtils.equals(lastImageUrl, url)) {
            return; 	// 当前已在使用中
        }
        lastImageUrl = url;

        String picFile = PlaybackPicDownloader.getFilePath(msg.ntp_time.get(), courseId, lessonId);
        File file = new File(picFile);
        if (file.exists()) {
            LogUtils.d(TAG, "picFile exist, path:%s, url:%s", picFile, url);
            DrawOptMgr.getInstance().setPPTImage(picFile);
            return;
        }
        if (!MiscUtils.isNetworkAvailable(AppRunTime.getInstance().getApplication())) {
            switchToVideo(ERROR_CODE_NO_NETWORK, MSG_NO_NETWORK);
            return;
        }

        LogUtils.d(TAG, "setImageOnPage, url:%s", url);
        DrawOptMgr.getInstance().setPPTImage(url);
    }

    /**
     * 更新老师的鼠标位置
     */
    private void updateCursor(PbLiveSignal.SubCmd0x7UpdateCursorPos updateCursorPos) {
        DrawOptMgr.getInstance().updateCursor(updateCursorPos);
    }

    /**
     * Skips position 0, any update before the PPT is ready, and a lesson that has no PPT show
     * ranges. The real work runs on a worker thread in SignalUpdateTask.
     */
    private void checkSignalUpdate(long position) {
        if (position == 0) {
            return;
        }
        if (!pptReady) {
            return;
        }
        List<PptShowTime> pptShowTimeList = signalParser.getPptShowTimeList();
        if (pptShowTimeList.size() == 0) {
            LogUtils.d(TAG, "not found ppt show list");
            return;
        }
        ThreadMgr.postToSubThread(new SignalUpdateTask(this, position));
    }

    /**
     * Compares messages by reference, not by content. Lists of up to two items are compared item
     * by item. Longer lists are compared only at their first and last items, so two five-item
     * lists with the same ends but different middles count as the same. Two empty lists are the
     * same.
     */
    boolean isSameSignalList(List<PlaybackSignalItem> items, List<PlaybackSignalItem> anotherItems) {
        int length = items.size();
        if (length != anotherItems.size()) {
            return false;
        }
        if (length <= 2) {
            for (int i = 0; i < length; i++) {
                PlaybackSignalItem item = items.get(i);
                PlaybackSignalItem anotherItem = anotherItems.get(i);
                if (item.signalFile != anotherItem.signalFile) {
                    return false;
                }
            }
        } else {
            PlaybackSignalItem firstItem = items.get(0);
            PlaybackSignalItem anotherFirstItem = anotherItems.get(0);
            if (firstItem.signalFile != anotherFirstItem.signalFile) {
                return false;
            }
            PlaybackSignalItem lastItem = items.get(length - 1);
            PlaybackSignalItem anotherLastItem = anotherItems.get(length - 1);
            if (lastItem.signalFile != anotherLastItem.signalFile) {
                return false;
            }
        }

        return true;
    }

    /**
     * Replays each message in list order through handleSignalMessage, so later signals overwrite
     * the effects of earlier ones.
     */
    void drawPenMarkItems(List<PlaybackSignalItem> changedItems) {
        for (PlaybackSignalItem item : changedItems) {
            handleSignalMessage(item.signalFile);
        }
    }
    /**
     * 处理单条点播信令
     */
    private void handleSignalMessage(PbVodSignal.PlaybackSignalFile_Msg msg) {
        // termId, lessonId and seqNo are read here but not used by the branches below; the
        // open-PPT branch uses the controller's own termId and lessonId.
        if (msg == null || msg.get() == null) {
            return;
        }
        int msgTermId = msg.term_id.get();
        long msgLessonId = msg.lesson_id.get();
        long ppfId = msg.ppt_id.get();
        long pageId = msg.page_id.get();
        long seqNo = msg.seq_no.get();
        // 根据不同子命令处理信号
        switch (msg.sub_cmd.get()) {
            // Opening a PPT always clears the drawing layer first. The same URL is not reloaded.
            // An empty URL keeps the current PPT, unless no PPT is loaded yet, in which case
            // playback falls back to video.
            case 1:
                // 换PPT
                DrawOptMgr.getInstance().changePage();
                resetPptState();
                String toDownloadUrl = msg.sub_cmd_open_ppt.ppt_h5_download_url.get();
                if (TextUtils.equals(curLoadUrl, toDownloadUrl)) {
                    return;
                }
                LogUtils.d(TAG, "curLoadUrl:%s, toDownloadUrl:%s", curLoadUrl, toDownloadUrl);
                if (TextUtils.isEmpty(toDownloadUrl)) {
                    if (TextUtils.isEmpty(curLoadUrl)) {
                        LogUtils.e(TAG, "toDownloadUrl is null, and mCurLoadUrl is empty");
                        switchToVideo(ERROR_CODE_NULL_DOWNLOAD_URL, MSG_NULL_DOWNLOAD_URL);
                        return;
                    }
                    return;
                }
                // A different URL first blanks the old page through closePPT before the new one
                // opens with a PptLoadListener.
                if (TextUtils.isEmpty(curLoadUrl) || !curLoadUrl.equals(toDownloadUrl)) {
                    closePPT();
                    resetPptState();
                    curLoadUrl = toDownloadUrl;
                }
                curLoadUrl = toDownloadUrl;
                PPTOptMgr.getInstance().openPPT(
                        termId, lessonId, toDownloadUrl, new PptLoadListener(this));
                break;
            case 2:
                resetPptState();
                break;
            // Sync-state messages take no action here; getPageStepFromSignals reads their page
            // step instead.
            case 3:
                int triggerReason = msg.sub_cmd_sync_ppt_state.trigger_reason.get();
                break;
            case 4:
                PbLiveSignal.SubCmd0x4PenMarkOperation operation = msg.sub_cmd_pen_mark_operation.get();
                drawPenMark(operation);
                break;
            case 5:
                // 画笔擦除
                List<Long> operationIds = msg.sub_cmd_pen_eraser_operation.operation_ids.get();

                drawPenEraser(operationIds);
                break;
            case 6:
                // A missing image URL is treated as fatal and playback falls back to video.
                // Otherwise setPptImage decides between a local file and the URL.
                String imageUrl = SignalDataHelper.getImageUrl(msg.sub_cmd_set_ppt_page_image.get());
                if (TextUtils.isEmpty(imageUrl)) {
                    LogUtils.e(TAG, "signal SETPPTIMAGE, url is null");
                    switchToVideo(ERROR_CODE_NULL_INSERT_PIC, MSG_NULL_INSERT_PIC);
                    // The toast appears only when BuildDef.debug is true.
                    if (BuildDef.debug) {
                        MiscUtils.showToast("老师端上传习题失败，切回视频流上课");
                    }
                    return;
                }
                setPptImage(ppfId, pageId, msg);
                break;
            case 7:
                PbLiveSignal.SubCmd0x7UpdateCursorPos pptCursorInfo = msg.sub_cmd_update_cursor_pos.get();
                updateCursor(pptCursorInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Blanks the web view by loading about:blank through openPPT, which runs the load on the UI
     * thread.
     */
    public void closePPT() {
        openPPT("about:blank");
    }

    public void openPPT(String url) {
        ThreadMgr.postToUIThread(new PlaybackSignalOpenPptRunnable(this, url));
    }

    /**
     * Walks the page-change items in list order and returns the endTime of the first item whose
     * signal time is earlier than pts. If none qualifies it returns the last item's startTime, and
     * it returns -1 for an empty list. setPPtPageReady passes this result as the page id. Example:
     * with signal times 1000 then 3000, pts 2000 returns the first item's endTime.
     */
    final long getNextPageChangeTime(long pts) {
        LinkedList<ChangePptPageItem> changePptPageItems = signalParser.getChangePptPageItems();
        if (changePptPageItems.size() <= 0) {
            return -1;
        }
        for (ChangePptPageItem changePptPageItem : changePptPageItems) {
            if (pts > changePptPageItem.signalTime.endTime) {
                return changePptPageItem.endTime;
            }
        }
        ChangePptPageItem lastItem = changePptPageItems.get(changePptPageItems.size() - 1);
        return lastItem.startTime;
    }

    // 获取pageStep
    int getPageStepFromSignals(List<PlaybackSignalItem> signalItems) {
        int pageStep = 0;
        for (PlaybackSignalItem playbackSignalItem : signalItems) {
            PbVodSignal.PlaybackSignalFile_Msg subMsg = playbackSignalItem.signalFile;
            if (subMsg.sub_cmd.get() == 3 && subMsg.sub_cmd_sync_ppt_state.trigger_reason.get() == 3) {
                pageStep = SignalDataHelper.getPageStep(subMsg.sub_cmd_sync_ppt_state.get());
            }
        }
        return pageStep;
    }

    /**
     * 是否在PPT展示时间范围内
     */
    final boolean isInPptShowTime(long timeMs) {
        // Both checks use inclusive bounds. The PPT counts as shown only inside a PPT show range
        // that also falls within a teacher lecture slice.
        return isInPptShowRange(timeMs) && isInTeacherLecture(timeMs);
    }

    /**
     * Range bounds come from the endTime of the start and end signal times. Incomplete entries are
     * logged and skipped.
     */
    private boolean isInPptShowRange(long pts) {
        List<PptShowTime> pptShowTimeList = signalParser.getPptShowTimeList();
        for (PptShowTime pptShowTime : pptShowTimeList) {
            if (pptShowTime != null && pptShowTime.startTime != null && pptShowTime.endTime != null) {
                long beginTime = pptShowTime.startTime.endTime;
                long endTime = pptShowTime.endTime.endTime;
                if (pts >= beginTime && pts <= endTime) {
                    return true;
                }
            } else {
                LogUtils.d(TAG, "pptShowTime or start or end SignalTime is null");
            }
        }
        return false;
    }

    /**
     * 是否在老师讲课的时间片内
     */
    private boolean isInTeacherLecture(long position) {
        boolean insidePolygon = false;
        for (PlaybackTimeSliceItem timeSlice : timeSliceItems) {
            if (position >= timeSlice.startTime && position <= timeSlice.endTime) {
                insidePolygon = true;
            }
        }
        return insidePolygon;
    }

    /**
     * Sets switchedToVideo, blanks and hides the PPT, notifies the host, and then reports the
     * failure to the monitor with the given code and message.
     */
    void switchToVideo(int errorCode, String msg) {
        LogUtils.d(TAG, "switch2Video, errorCode:%s, msg:%s", errorCode, msg);
        switchedToVideo = true;
        closePPT();
        setPptVisible(false);
        if (switch2VideoCallback != null) {
            switch2VideoCallback.onSwitch2Video();
        }
        playbackSignalMonitor.playFail(videoInfo, errorCode, msg);
    }

    /**
     * 设置回放ppt区域是否可见
     */
    void setPptVisible(boolean pptVisible) {
        if (pptView != null) {
            this.pptVisible = pptVisible;
            pptView.setVisibility(pptVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reports the first-frame and playing metrics as soon as the PPT is ready. If no progress has
     * arrived yet, it jumps to the opening position here, and only when that position lies within
     * the PPT show time. Otherwise the next progress update positions the PPT through
     * checkSignalUpdate.
     */
    public void setPPtPageReady() {
        pptReady = true;
        LogUtils.d(TAG, "setPPtPageReady");

        playbackSignalMonitor.playSecondInVod(videoInfo);
        playbackSignalMonitor.playFirstFrame(videoInfo);

        if (!progressReceived) {
            if (!isInPptShowTime(openTimeMs)) {
                return;
            }
            LogUtils.d(TAG, "show ppt when ppt ready");
            postChangePageOrStep(getNextPageChangeTime(openTimeMs), 0, 0);

            setPptVisible(true);
        }
    }

    /**
     * Teardown: it detaches the drawing view, blanks and destroys the web view, and sets released
     * so that pending delayed page changes are dropped. Buffering rate is reported only when the
     * session lasted more than 36000 ms since setPlaybackSignalData. Example: 50 s of play with
     * 4000 ms of loading reports both figures.
     */
    @Override
    public void uninit() {
        super.uninit();

        DrawOptMgr.getInstance().setDrawView(null);
        if (pptWebView != null) {
            pptWebView.loadUrlForFile("about:blank");
            pptWebView.onPause();
            pptWebView.destroy();
            pptWebView = null;
        }
        pptView = null;
        pptContainer = null;
        released = true;

        long totalPlayTime = System.currentTimeMillis() - playStartTimeMs;
        LogUtils.d(TAG, "totalPlayTime:%s, totalLoadingTime:%s", totalPlayTime, loadingTimeMs);
        if (totalPlayTime > 36000) {
            playbackSignalMonitor.playBuffingRate(videoInfo, totalPlayTime, loadingTimeMs);
        }
        EventMgr.getInstance().delEventObserver("ev_change_pageorstep", eventObserver);
    }

    private void resetPptState() {
    }
}
