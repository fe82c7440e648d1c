/*
 * Keeps a student's live-class PPT view in step with the teacher by applying classroom signals:
 * opening and closing decks, page and step changes, exercise pages, pen marks, erasing, images and
 * cursor moves. Signals arrive from a push observer and event observers registered in the
 * constructor, and from fetch listeners. Pushes are filtered by sequence number and session. They
 * are then either applied at once by handleSignaling or buffered in SignalStorageMgr while their
 * timestamp is ahead of the audio clock. The first successful fetchLiveState call starts the
 * UI-thread timers, which switchToVideo and onActivityDestroy cancel. resetState clears the shared
 * page state in pageId, pageStep, showedSeqNo and blankPageSteps.
 */
package com.tencent.k12.module.signal;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;
import com.tencent.k12.module.signal.data.SignalDataHelper;
import com.tencent.k12.module.signal.data.SignalStorageMgr;
import com.tencent.k12.module.signal.drawer.DrawOptMgr;
import com.tencent.k12.module.webapi.CourseWebView;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblivesignal.PbLiveSignal;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Drives the live PPT signal flow: pushed signals, periodic live-state fetches, delaying signals
 * until the audio catches up, and falling back to the video stream when something fails. Push work
 * is handed from the CS thread to the UI thread under this object's lock, fetch results and timers
 * run on the UI thread, and the page-change observer runs under this object's lock.
 */
public class LiveSignalController {
    private static final String TAG = "LiveSignalController";
    EduSession eduSession;
    /**
     * Page currently shown. handleSignaling ignores every signal whose page differs from it, and
     * resetState sets it back to 0.
     */
    long pageId;
    /**
     * Read only by fetchLiveStateIfNeed in this class.
     */
    boolean liveStarted;
    PPTOptMgr pptMgr;
    /**
     * Animation step within pageId. Together with pageId it lets changePageOrStep skip a turn to
     * the position already shown.
     */
    int pageStep = 0;
    /**
     * Session of the open deck. handleSignaling drops signals whose session is 0 or different, and
     * a push with a different session resets state and refetches. Closing the deck (sub-command 2)
     * sets it to 0.
     */
    long pptSessionId;
    int termId;
    long lessonId;
    String pptUrl;
    /**
     * Used twice, in milliseconds: as the delay before the first periodic refetch, and in
     * shouldDelaySignal as the lag at or above which a slow signal is shown without being counted.
     */
    int maxSlowDuration = 5000;
    /**
     * Highest sequence number seen by the page-change observer and handleSignaling. handlePush
     * drops older pushes that belong to another page.
     */
    long maxSeqNo;
    /**
     * Page id mapped to the step given to addBlankPage. A page in this map takes the blank or
     * exercise path in changePageOrStep instead of a slide jump. For exercises (trigger 4) the
     * stored value is page_bkg_color.
     */
    HashMap<Long, Integer> blankPageSteps = new HashMap<Long, Integer>();

    boolean showingVideo = false;
    /**
     * Signals with a sequence number at or below this count as already shown. Pushes are dropped,
     * and handleSignaling applies them with painting turned off. Only resetState assigns it here.
     */
    long showedSeqNo = 0;
    /**
     * Updated for every parsed push, including pushes that are then dropped.
     */
    long lastPushSeqNo = 0;
    long initialPageId = -1;
    /**
     * Replaced in the constructor by the configured value. A non-positive value falls back to 15
     * s.
     */
    int fetchIntervalMs = 15000;
    private long pushCount = 0;
    private long pushTotalSize = 0;
    long fetchCount = 0;
    long fetchTotalSize = 0;
    long syncCount = 0;
    long totalSyncNum = 0;
    long syncDurationTotal = 0;
    long syncStartTime = 0;
    /**
     * True until the first fetch that passes the id check. That fetch posts the timers.
     * onActivityDestroy sets it back, so a later fetch would post them again.
     */
    private boolean firstFetch = true;
    /**
     * Baselines of the previous measured signal, as server time and local time. The stall check at
     * the end of handleSignaling compares the two.
     */
    private long lastServerTimestamp = 0;
    private long lastLocalTimestamp = 0;
    /**
     * Sum of stall gaps above 500 ms. onActivityDestroy caps it at the class duration.
     */
    long cartonTotal = 0;
    private long classStartTime = 0;
    long cartonCount = 0;
    private CourseWebView pptWebView;
    /**
     * Set just before a slide jump is sent to the web view.
     */
    long pageChangeTime = 0;
    int teacherVideoTabType = 0;
    /**
     * Set only by setPPtPageReady. Until then changePageOrStep retries page turns every 1000 ms.
     */
    boolean pptReady = false;
    int reportInterval = 60 * 1000;
    /**
     * Set when an exercise image URL is empty. The next page-change event consumes it and inserts
     * a blank page with step 1.
     */
    boolean imageFailed = false;
    PbLiveSignal.SubCmd0x7UpdateCursorPos cursorPos = null;

    /**
     * Fires 30 s after the first fetch unless it is removed first. It falls back to the video
     * stream and reports the switch with reason 3, both to Report and to the full-link monitor.
     */
    Runnable fetchTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            StringBuilder sb = new StringBuilder();
            sb.append("-----------------------");
            sb.append("\n");
            sb.append("上次拉取信令超时");
            sb.append("\n");
            sb.append("termId: ").append(termId).append(", ");
            sb.append("lessonId: ").append(lessonId).append(", ");
            sb.append("pptSessionId: ").append(pptSessionId).append(", ");
            sb.append("pageId: ").append(pageId);
            sb.append("\n");
            sb.append("-----------------------");
            Log.i(TAG, sb.toString());
            switchToVideo();

            Report.k12Builder().setModuleName("signal").setTarget("video").setTermId(termId).setLessonId(lessonId)
                    .setExt1(String.valueOf(3)).setIsRealTime(true).submit("switch_video");

            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("event_name", "switch_video");
            param.put("termId", termId);
            param.put("lessonId", lessonId);
            param.put("switch_reason", 3);
            param.put("module", "signal");
            FullLinkLogReportMgr.getInstance().reportMonitor(param);

            if (BuildDef.debug) {
                MiscUtils.showToast("拉取信令超时，切回视频流上课");
            }
        }
    };
    int pendingCount = 0;
    // Pending retry of a page turn that waits for the page list or the PPT page.
    Runnable pageJumpTask = null;
    /**
     * Runs under this object's lock. Steps in order: adopt changed non-zero term and lesson ids,
     * stop on state 1, consume imageFailed, raise maxSeqNo, refetch on a session mismatch,
     * otherwise apply page turns from out-pushes.
     */
    private EventObserver pageChangeObserver = new EventObserver() {
        @Override
        public void onEvent(String eventKey, Object data) {
            LogUtils.i("ev_change_pageorstep", "got ev_change_pageorstep event");
            if ("ev_change_pageorstep".equals(eventKey)) {
                if (data instanceof PbLiveSignal.LiveClassRoomSignalingMsgRsp) {
                    PbLiveSignal.LiveClassRoomSignalingMsgRsp msgRsp = (PbLiveSignal.LiveClassRoomSignalingMsgRsp) data;
                    // These locals shadow the fields of the same names, so the fields are reached
                    // through LiveSignalController.this below.
                    long termId = msgRsp.term_id.get();
                    long lessonId = msgRsp.lesson_id.get();
                    long pptSessonId = msgRsp.ppt_session_id.get();
                    long pageId = msgRsp.page_id.get();
                    long seqNo = msgRsp.seq_no.get();
                    int state = msgRsp.page_av_switch_code.get();
                    int clickCode = msgRsp.click_code.get();
                    LogUtils.i(TAG,
                            "pageid is %s ,pageStep is %d ,maxSeqNo is %s,seqNo is %s,state is %d,click code is %d ", pageId, msgRsp.page_step.get(), maxSeqNo, seqNo, state,
                            clickCode);
                    synchronized (LiveSignalController.this) {
                        // 更新 termId，lessonId
                        if ((termId != 0 && LiveSignalController.this.termId != termId)
                                || (lessonId != 0 && LiveSignalController.this.lessonId != lessonId)) {
                            LiveSignalController.this.termId = (int) termId;
                            LiveSignalController.this.lessonId = lessonId;
                            DrawOptMgr.getInstance().changePage();
                        }
                        // Returning here also skips the maxSeqNo update below.
                        if (state == 1) { // out
                            return;
                        }
                        if (imageFailed) {
                            imageFailed = false;
                            // 若此时刚床PPT图片失败，同步的翻页消息会生成一个与初始页数相同step为1的空白页，需变为黑色背景方便切回
                            addBlankPage(pageId, 1);
                        }
                        if (maxSeqNo < seqNo) {
                            maxSeqNo = seqNo;
                        }
                        // 跟当前播放的 pptSessionId 不同了，直接拉去当前直播状态
                        if (pptSessonId != LiveSignalController.this.pptSessionId) {

                            LogUtils.i("LiveSignalController", "1.pptSessonId different, curPptId = " + LiveSignalController.this.pptSessionId + " notifyid = "
                                    + pptSessonId);
                            fetchLiveState(0);
                            return;
                        }
                        // Only messages flagged is_out_push with a click code of 0 or 1 turn the
                        // page. Other messages only update the ids and maxSeqNo.
                        if (msgRsp.is_out_push.get() && pptSessonId == LiveSignalController.this.pptSessionId && clickCode <= 1) {
                            changePageOrStep(pageId, msgRsp.page_step.get());
                        }
                    }
                }
            }
        }
    };
    long createdTime = KernelUtil.currentTimeMillis();
    // Polls every 100 ms and releases buffered signals whose time the media clock has reached.
    Runnable bufferReadRunnable = new BufferReadTask(this);
    private PPTOptMgr.IPPTOptListener pptListener = new PptOptListener(this);
    /**
     * Refetches and then reposts itself every fetchIntervalMs. The first run comes maxSlowDuration
     * after the first fetch. Only switchToVideo and onActivityDestroy remove it.
     */
    Runnable delayedFetchRunnable = new Runnable() {

        @Override
        public void run() {
            fetchLiveState(0);
            int timerInterval = fetchIntervalMs;
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this, timerInterval);
        }
    };
    SignalCSMgr.OnFetchSignalListener fetchListener = new FetchSignalListener(this);
    /**
     * Each observer gets its own EventObserverHost.
     */
    private CSPush.CSPushObserver pushObserver = new LiveSignalPushObserver(this, new EventObserverHost());
    private EventObserver tlsResultObserver = new TlsResultObserver(this, new EventObserverHost());
    private EventObserver pageResultObserver = new PageChangeObserver(this, new EventObserverHost());

    /**
     * The push and event observers are registered before setSession is called. Until a session is
     * set, shouldDelaySignal returns false and pushed signals are applied at once.
     */
    public LiveSignalController(int termId, long lessonId, String url) {
        this.termId = termId;
        this.lessonId = lessonId;
        pptUrl = url;
        pptMgr = PPTOptMgr.getInstance();
        registerPush();
        EventMgr.getInstance().addEventObserver("ev_change_pageorstep", pageChangeObserver);
        EventMgr.getInstance().addEventObserver("ev_change_pageorstep", pageResultObserver);
        EventMgr.getInstance().addEventObserver("ev_tls_result", tlsResultObserver);
        classStartTime = System.currentTimeMillis();
        syncStartTime = System.currentTimeMillis();
        // A non-positive configured value falls back to the default on the following lines, 15 s
        // for fetching and 60 s for reporting.
        fetchIntervalMs = CSCMgr.getInstance().queryInt("livesignalswitch", "timeInternal");
        if (fetchIntervalMs <= 0) {
            fetchIntervalMs = 15 * 1000;
        }
        reportInterval = CSCMgr.getInstance().queryInt("livesignalswitch", "reportInternal");
        if (reportInterval <= 0) {
            reportInterval = 60 * 1000;
        }
    }

    /**
     * Supplies the audio clock for shouldDelaySignal. onActivityDestroy, closePPT and
     * switchToVideo clear its time callback.
     */
    public void setSession(EduSession session) {
        eduSession = session;
    }

    public void setPPTWebView(CourseWebView webView) {
        this.pptWebView = webView;
    }

    public void fetchLiveStateIfNeed() {
        if (liveStarted) {
            fetchLiveState(0);
        }
    }

    /**
     * Does nothing while termId or lessonId is 0. In that case the timers are not started either,
     * and firstFetch stays true. The first call uses fetch mode 100 and later calls use 500, and
     * each call creates a new LiveSignalStateListener.
     */
    public void fetchLiveState(long maxSeqNo) {
        if (termId == 0 || lessonId == 0) {
            return;
        }

        int fetchMode = 500;
        if (firstFetch) {
            fetchMode = 100;
            // Example: a first fetch at t=0 refetches at 5 s and then every fetchIntervalMs. It
            // also polls the buffer from 100 ms, times out at 30 s and first reports at
            // reportInterval.
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(delayedFetchRunnable, maxSlowDuration);
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(bufferReadRunnable, 100);
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(fetchTimeoutRunnable, 30 * 1000);
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(reportRunnable, reportInterval);
            firstFetch = false;
        }
        SignalCSMgr.fetchLiveState(termId, lessonId, maxSeqNo, fetchMode, new LiveSignalStateListener(this));
    }

    // 翻页
    void changePageOrStep(long newPageId, int newPageStep) {
        Log.i(TAG, String.format("changePageOrStep: pageId is %d, pageStep is %d", newPageId, newPageStep));
        if (newPageId <= 0) {
            return;
        }
        // Repeated turns to the same page and step are dropped here, before any retry is
        // scheduled.
        if (pageId == newPageId && newPageStep == pageStep) { // 两个字段都相同，直接返回
            LogUtils.i(TAG, "page id is same");
            return;
        }
        if (PPTOptMgr.getInstance().getPageIdList().isEmpty()) {
            LogUtils.i(TAG, "local pageIdList not ready, wait a minute");
            // Removing the earlier task first means only the newest pending turn survives. For
            // example, turns to pages 3 and then 4 within 500 ms retry only page 4.
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(pageJumpTask);
            pageJumpTask = new PageJumpTask(newPageId, newPageStep);
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(pageJumpTask, 500);
            return;
        }
        if (!pptReady) {
            LogUtils.i(TAG, "ppt page has not ready, wait a minute");
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(pageJumpTask);
            pageJumpTask = new PageJumpDelayTask(newPageId, newPageStep);
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(pageJumpTask, 1000);
            return;
        }
        // Checked against the old pageId, so the pen state is reset only when the page id really
        // changes.
        if(newPageId!=pageId){//页码改变需要重置画笔状态
            DrawOptMgr.getInstance().changePage();
        }
        boolean inBlankList = blankPageSteps.containsKey(newPageId);
        boolean inPageIdList = PPTOptMgr.getInstance().getPageIdList().contains(newPageId);
        // 不是练习题或者空白页
        if (!inBlankList && inPageIdList) {
            pageChangeTime = System.currentTimeMillis();
            // For example, page 12 at step 3 becomes {pageId:12, pageStep:3}.
            String slideArgs = String.format("{pageId:%d, pageStep:%d}", newPageId, newPageStep);
            // pageChangeTime has already been set when this returns without a web view.
            if (pptWebView == null) {
                return;
            }
            try {
                pptWebView.dispatchJsEvent("gotoSlideOrStep", new JSONObject(slideArgs), new JSONObject());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        int blankIdSize = blankPageSteps.size();
        int pageIdSize = PPTOptMgr.getInstance().getPageIdList().size();
        LogUtils.i(TAG, "pageId %d is blank or exercise, inBlankList:%s, blankIdSize:%s, inPageIdList:%s, pageIdSize:%s", newPageId, inBlankList, blankIdSize,
                inPageIdList, pageIdSize);
        // -1 is the step for a blank page not yet in blankPageSteps. A recorded page reuses its
        // stored step.
        int blankStep = -1;
        // 已记录的空白页沿用记录的值
        if (inBlankList) {
            blankStep = blankPageSteps.get(newPageId);
        }
        // addBlankPage inserts a blank into the drawing layer on every call, but records the step
        // only the first time.
        addBlankPage(newPageId, blankStep);
        pageId = newPageId;
        pageStep = newPageStep;

        // 本地没有该页的信令时，拉取该页的信令
        List<PbLiveSignal.LiveClassRoomSignaling> sigs = SignalStorageMgr.getInstance().get(termId, lessonId, pptSessionId, newPageId);
        // The stored signals for this page are used when present. Otherwise they are fetched by
        // page, and fetchListener handles the result.
        if (sigs == null || sigs.size() == 0) {
            SignalCSMgr.fetchSignalByPage(termId, lessonId, pptSessionId, newPageId, 0, 500, fetchListener);
            return;
        }

        // Replayed with showPaint false. Page-turn and step signals (triggers 2 and 3) therefore
        // return early, and the stall statistics skip these signals.
        handleSignalList(sigs, false);
    }

    private void registerPush() {
        CSPush.register("23", pushObserver);
    }

    private void unregisterPush() {
        CSPush.unregister("23", pushObserver);
    }

    /**
     * Called on the CS thread; the work runs on the UI thread under this object's lock.
     */
    void onPushReceived(final PushMsgData pushMsgData) {
        // Each push is a separate post to the UI handler, so pushes are handled one at a time in
        // arrival order.
        ThreadMgr.getInstance().getUIThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (LiveSignalController.this) {
                    handlePush(pushMsgData);
                }
            }
        });
    }

    /**
     * pushCount counts every non-null message, even ones without a body.
     */
    private void handlePush(PushMsgData pushMsgData) {
        if (pushMsgData == null) {
            return;
        }
        pushCount++;
        final String msg = pushMsgData.get("msg");
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The decoded size is counted before parsing, so malformed bodies still add to
        // pushTotalSize.
        byte[] bytes = Base64.decode(msg, 0);
        pushTotalSize += bytes.length;
        PbLiveSignal.LiveClassRoomSignalingMsgBody signalMsgBody = new PbLiveSignal.LiveClassRoomSignalingMsgBody();
        try {
            signalMsgBody.mergeFrom(bytes);
            signalMsgBody.term_id.get();
            signalMsgBody.lesson_id.get();
            long pptSessionId = signalMsgBody.ppt_session_id.get();
            long pageId = signalMsgBody.page_id.get();
            long seqNo = signalMsgBody.seq_no.get();
            lastPushSeqNo = seqNo;
            LogUtils.i("LiveSignalController", "receive push, pushNo is %d", signalMsgBody.seq_no.get());
            // Example: with showedSeqNo 40, maxSeqNo 50 and the current page 7, push 38 is
            // dropped. Push 45 for page 8 is dropped but stored for a later visit to that page.
            // Push 45 for page 7 goes on.
            if ((seqNo <= showedSeqNo) || (seqNo < maxSeqNo && pageId != this.pageId)) {
                if (pageId != this.pageId) {
                    SignalStorageMgr.getInstance().save(SignalDataHelper.convert(signalMsgBody), false);
                }
                LogUtils.i("LiveSignalController", "the signal seqNo = %d has showed.", seqNo);
                return;
            }

            // A new deck session replaces the local state rather than being applied on top of it.
            if (pptSessionId != this.pptSessionId) {
                LogUtils.i("LiveSignalController", "pptSessonId is not same, old is %d, new is %d", this.pptSessionId, pptSessionId);
                resetState();
                fetchLiveState(0);
                return;
            }

            PbLiveSignal.LiveClassRoomSignaling sig = SignalDataHelper.convert(signalMsgBody);
            // 延迟信令
            if (shouldDelaySignal(sig)) {
                SignalStorageMgr.getInstance().insert2Buffer(sig, true);
            } else {
                handleSignaling(sig, true);
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            LogUtils.i("LiveSignalController", "receiveSignalPush onReceived exception, errorMsg = %s", e.getMessage());
        }
    }

    // 显示视频流
    final void switchToVideoStream() {
        showingVideo = true;
        EventMgr.getInstance().notify("ev_switch_videostream", null);
    }

    // 添加一个新的空白页
    final void addBlankPage(long pageId, int pageStep) {
        // 插入一个空白页
        DrawOptMgr.getInstance().insertBlank(pageStep);
        if (blankPageSteps.containsKey(pageId)) {
            return;
        }
        blankPageSteps.put(pageId, pageStep);
    }

    /**
     * Removing the page from blankPageSteps sends it back to the slide path in changePageOrStep.
     * Its stored signals are deleted on a worker thread.
     */
    private void changeStepOfPage(long pptSessionId, long pageId) {
        blankPageSteps.remove(pageId);
        DrawOptMgr.getInstance().changePage();
        ThreadMgr.postToSubThread(new SignalDeleteTask(pptSessionId, pageId));
    }

    private void drawPenMark2(PbLiveSignal.SubCmd0x4PenMarkOperation sub_cmd_pen_mark_operation, boolean show) {
        DrawOptMgr.getInstance().drawPenMark(sub_cmd_pen_mark_operation, show);
    }

    private void drawPenEraser2(List<Long> operationIds) {
        DrawOptMgr.getInstance().drawPenEraser(operationIds);
    }

    private void setPptImage(long pptSessionId, long pageId, String url) {
        DrawOptMgr.getInstance().setPPTImage(url);
    }

    void updateCursor2(PbLiveSignal.SubCmd0x7UpdateCursorPos cursorPos) {
        DrawOptMgr.getInstance().updateCursor(cursorPos);
    }

    /**
     * Iterates over a copy, so changes to the caller's list during handling don't affect this
     * loop.
     */
    void handleSignalList(List<PbLiveSignal.LiveClassRoomSignaling> list, boolean showPaint) {
        if (list == null || list.isEmpty()) {
            return;
        }
        CopyOnWriteArrayList<PbLiveSignal.LiveClassRoomSignaling> tmpsigs = new CopyOnWriteArrayList<PbLiveSignal.LiveClassRoomSignaling>(list);
        for (int i = 0; i < tmpsigs.size(); i++) {
            PbLiveSignal.LiveClassRoomSignaling sig = tmpsigs.get(i);
            handleSignaling(sig, showPaint);
        }
    }

    /**
     * Filters by page, sequence number and session, then dispatches on sub_cmd. For painted
     * signals other than cursor moves and trigger-1 syncs, it then measures the stall between
     * server time and local time.
     */
    void handleSignaling(PbLiveSignal.LiveClassRoomSignaling sig, boolean showPaint) {
        if (sig == null || sig.get() == null) {
            return;
        }
        int termId = sig.term_id.get();
        sig.lesson_id.get();
        long pptSessionId = sig.ppt_session_id.get();
        long pageId = sig.page_id.get();
        long seqNo = sig.seq_no.get();
        LogUtils.i("t11", "curPageId is %d， signal pageId is %d", this.pageId, pageId);
        // This returns before the switch, so even open and close signals for another page are
        // ignored.
        if (pageId != this.pageId) {
            LogUtils.i("t11", "ignore show signal, pageId is not same");
            return;
        }
        // An already shown signal is still applied, but without painting, and it is left out of
        // the stall statistics.
        if (seqNo <= showedSeqNo) {
            showPaint = false;
        }
        if (!(pptSessionId != 0 && pptSessionId == this.pptSessionId)) {
            LogUtils.i(TAG, "pptSessionId is not same");
            return;
        }

        int cmd = sig.sub_cmd.get();
        if (maxSeqNo < seqNo) {
            maxSeqNo = seqNo;
        }
        switch (cmd) {
            /**
             * 老师打开一个PPT文件
             */
            case 1:// 打开 ppt

                // State is cleared before the URL is read, so the previous deck's pages, blanks
                // and signals don't carry into the new one.
                SignalStorageMgr.getInstance().deleteMemory();// 清除本地信令缓存
                PPTOptMgr.getInstance().closePPT();// 关闭上一个ppt
                DrawOptMgr.getInstance().changePage();
                resetState();// 清理状态参数

                String url = SignalDataHelper.getPPTDownloadUrl(sig.sub_cmd_open_ppt.get());// 解析信令获取ppturl
                // 拿到新的URL，优先拿
                if (TextUtils.isEmpty(url) && TextUtils.isEmpty(pptUrl)) {
                    switchToVideo();
                    return;
                } else if (!TextUtils.isEmpty(url) && (TextUtils.isEmpty(pptUrl) || !pptUrl.equals(url))) { // 新的ppt链接，关闭旧的ppt
                    pptMgr.closePPT();
                    resetState();
                    pptUrl = url;
                } else if (!TextUtils.isEmpty(url)) {
                    pptUrl = url;
                }
                // 下载 ppt 并准备
                pptMgr.openPPT(this.termId, this.lessonId, pptUrl, pptListener);
                break;
            /**
             老师关闭PPT文件
             */
            case 2:// 关闭 ppt
                pptMgr.closePPT();
                switchToVideoStream();
                resetState();
                // With the session at 0, later signals fail the session check above until a new
                // session is set.
                this.pptSessionId = 0;
                break;
            /**
             同步ppt状态（包含动效、页码等）
             page_id：当前页id；cur_page_step：当前页的动效
             */
            case 3:// 同步 ppt 状态
            {
                switch (sig.sub_cmd_sync_ppt_state.trigger_reason.get()) {

                    case 1:
                        if (sig.page_id.get() != this.pageId) {
                            // 翻页
                            if (sig.sub_cmd_sync_ppt_state.cur_page_step.get() != this.pageStep) {
                                changePageOrStep(sig.page_id.get(), sig.sub_cmd_sync_ppt_state.cur_page_step.get());
                            }
                            fetchLiveState(0);
                        }
                        break;
                    case 2:// 翻页
                        // Page and step changes are applied only for live, painted signals.
                        // Replays skip them.
                        if (!showPaint) {
                            return;
                        }
                        LogUtils.i("LiveSignalController", "change page, pageId = " + pageId);
                        changePageOrStep(sig.sub_cmd_sync_ppt_state.new_page_id.get(), sig.sub_cmd_sync_ppt_state.cur_page_step.get());
                        break;
                    case 3:// 一页PPT（或一页白板）中的动效变化（包含 GIF）
                        if (!showPaint) {
                            return;
                        }
                        LogUtils.i("LiveSignalController", "change step, stepId = " + SignalDataHelper.getPageStep(sig.sub_cmd_sync_ppt_state.get()));
                        changePageOrStep(pageId, SignalDataHelper.getPageStep(sig.sub_cmd_sync_ppt_state.get()));
                        break;
                    case 4:// 做练习
                        // 学生端插入一个空白页，表示做练习
                        addBlankPage(sig.sub_cmd_sync_ppt_state.new_page_id.get(), sig.sub_cmd_sync_ppt_state.page_bkg_color.get());
                        if (sig.sub_cmd_sync_ppt_state.cur_page_step.get() == 1) {
                            MiscUtils.showShortToast("正在渲染练习图片，请稍候...");
                        }
                        break;
                    case 5:// 关闭练习
                        // The exercise page leaves the blank list and its stored signals are
                        // deleted before turning to the page the teacher returns to.
                        changeStepOfPage(pptSessionId, pageId);
                        changePageOrStep(sig.sub_cmd_sync_ppt_state.new_page_id.get(), sig.sub_cmd_sync_ppt_state.cur_page_step.get());
                        break;
                    case 6:// 老师切换上课方式
                        int type = sig.sub_cmd_sync_ppt_state.teacher_video_tab_type.get();
                        teacherVideoTabType = type;
                        LogUtils.i(TAG, "teacher change mode, mode is %d, termId is %d", type, termId);
                        // Any tab type other than 1 falls back to the video stream. Type 1 resumes
                        // the PPT flow by fetching the live state again.
                        if (type != 1) { // 不是PPT流上课
                            if (BuildDef.debug) {
                                MiscUtils.showToast("老师切非PPT方式上课");
                            }
                            showingVideo = true;
                            switchToVideoStream();
                        } else { // PPT流上课
                            if (BuildDef.debug) {
                                MiscUtils.showToast("老师切回PPT方式上课");
                            }
                            showingVideo = false;

                            fetchLiveState(0);

                        }
                        Report.k12Builder().setModuleName("signal").setTarget("class").setTermId(this.termId).setLessonId(this.lessonId)
                                .setExt1(String.valueOf(type)).setIsRealTime(true).submit("switch_class_tab");
                        break;
                    default:
                        break;
                }
                break;
            }
            /**
             涂鸦类信息，包括涂鸦和图形等，操作时触发
             */
            case 4:// 涂鸦操作

                drawPenMark2(sig.sub_cmd_pen_mark_operation.get(), showPaint);

                break;
            /**
             擦除操作
             */
            case 5:// 橡皮操作
                drawPenEraser2(sig.sub_cmd_pen_eraser_operation.operation_ids.get());
                break;
            /**
             切到图片
             */
            case 6:// 设置练习图片
            {
                String imgurl = SignalDataHelper.getImageUrl(sig.sub_cmd_set_ppt_page_image.get());
                // Falling back here uses reason 9 in both reports. imageFailed makes the next
                // page-change event insert a blank page with step 1.
                if (TextUtils.isEmpty(imgurl)) {
                    imageFailed = true;
                    switchToVideo();

                    Report.k12Builder().setModuleName("signal").setTarget("video").setTermId(this.termId).setLessonId(this.lessonId)
                            .setExt1(String.valueOf(9)).setIsRealTime(true).submit("switch_video");

                    HashMap<String, Object> param = new HashMap<String, Object>();
                    param.put("event_name", "switch_video");
                    param.put("termId", this.termId);
                    param.put("lessonId", this.lessonId);
                    param.put("switch_reason", 9);
                    param.put("module", "signal");
                    FullLinkLogReportMgr.getInstance().reportMonitor(param);

                    if (BuildDef.debug) {
                        MiscUtils.showToast("老师端上传习题失败，切回视频流上课");
                    }
                    return;
                }

                setPptImage(pptSessionId, pageId, imgurl);
                break;
            }
            /**
             更新光标位置
             */
            case 7: // 鼠标
                updateCursor2(sig.sub_cmd_update_cursor_pos.get());
                break;
            default:
                break;
        }

        // Example: the previous signal was at server time 10000 and local time 20000. A new one at
        // server 11000 arrives at local 21800. The deltas are 1000 and 1800, the error 800 exceeds
        // 500, and cartonTotal grows by 800. cartonCount grows for every measured signal.
        if (!showPaint || cmd == 7) {
            return; // 是鼠标或者不显示涂鸦，直接返回
        }
        if (cmd == 3 && sig.sub_cmd_sync_ppt_state.trigger_reason.get() == 1) {
            return;
        }
        // For the first measured signal both baselines become its own times, so its error is about
        // 0.
        if (lastServerTimestamp == 0) { // 首次进不卡,卡顿时长清零
            lastServerTimestamp = sig.server_timestamp.get();
        }
        if (lastLocalTimestamp == 0) {
            lastLocalTimestamp = System.currentTimeMillis();
        }
        long serverTimestamp = sig.server_timestamp.get() - lastServerTimestamp;
        long localTimestamp = System.currentTimeMillis() - lastLocalTimestamp;
        // 不管大小卡，更新到最新的值
        lastLocalTimestamp = System.currentTimeMillis();
        lastServerTimestamp = sig.server_timestamp.get();
        long nowTimeError = Math.abs(localTimestamp - serverTimestamp);
        // 卡顿情况
        LogUtils.i(TAG, "carton duration is %d", nowTimeError);
        if (nowTimeError > 500) {
            cartonTotal += nowTimeError;
        }
        cartonCount++;
    }

    /**
     * Submits the push, fetch, sync and stall statistics, closes the deck, and unregisters every
     * push and event observer. It also removes every posted timer and the pending page turn.
     */
    public void onActivityDestroy() {
        firstFetch = true;
        LogUtils.i(TAG, "push num is %d, push total size is %d", pushCount, pushTotalSize);
        LogUtils.i(TAG, "fetch num is %d, fetch size is %d", fetchCount, fetchTotalSize);
        Report.k12Builder().setModuleName("signal").setTermId(termId).setLessonId(lessonId).setTarget("class")
                .setExt1(String.valueOf(fetchTotalSize)).setExt2(String.valueOf(fetchCount)).submit("signal_fetch");
        Report.k12Builder().setModuleName("signal").setTermId(termId).setLessonId(lessonId).setTarget("class")
                .setExt1(String.valueOf(pushTotalSize)).setExt2(String.valueOf(pushCount)).submit("signal_push");
        if (eduSession != null) {
            eduSession.removeTimeCallback();
        }
        if (pptMgr != null) {
            pptMgr.closePPT();
        }
        long duration = System.currentTimeMillis() - syncStartTime;
        // The summed sync lag is capped at the elapsed time since construction.
        if (syncDurationTotal > duration) {
            syncDurationTotal = duration;
        }
        Report.k12Builder().setModuleName("signal").setTarget("class").setTermId(termId).setLessonId(lessonId).setExt1(String.valueOf(syncCount))
                .setExt2(String.valueOf(totalSyncNum)).addParam("sync_duration", String.valueOf(syncDurationTotal))
                .addParam("total_duration", String.valueOf(duration)).setIsRealTime(true).submit("audio_ppt_sync");
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("event_name", "audio_ppt_sync");
        param.put("termId", this.termId);
        param.put("lessonId", this.lessonId);
        param.put("module", "signal");
        // This is the average lag per counted signal. For example, syncDurationTotal 4000 and
        // totalSyncNum 200 give 20.
        param.put("sync_duration", String.valueOf(totalSyncNum > 0 ? syncDurationTotal / totalSyncNum : 0));
        param.put("total_duration", String.valueOf(duration));
        FullLinkLogReportMgr.getInstance().reportMonitor(param);
        LogUtils.i(TAG, "report sync info: totalNum is %d, syncCount is %d, duration is %d", totalSyncNum, syncCount, syncDurationTotal);
        unregisterPush();
        EventMgr.getInstance().delEventObserver("ev_change_pageorstep", pageChangeObserver);
        EventMgr.getInstance().delEventObserver("ev_change_pageorstep", pageResultObserver);
        EventMgr.getInstance().delEventObserver("ev_tls_result", tlsResultObserver);
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(delayedFetchRunnable);
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(bufferReadRunnable);
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(fetchTimeoutRunnable);
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(reportRunnable);
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(pageJumpTask);
        SignalStorageMgr.getInstance().onDestroy();
        long classTime = System.currentTimeMillis() - classStartTime;
        if (cartonTotal > classTime) {
            // 最后的卡顿可能大于直播时间，特殊处理
            cartonTotal = classTime;
        }
        Report.k12Builder().setModuleName("signal").setTarget("class").setTermId(termId).setLessonId(lessonId).addParam("carton_duration", String.valueOf(cartonTotal))
                .addParam("class_duration", String.valueOf(classTime)).setIsRealTime(true).submit("signal_carton");
        HashMap<String, Object> param2 = new HashMap<String, Object>();
        param2.put("event_name", "signal_carton");
        param2.put("termId", termId);
        param2.put("lessonId", lessonId);
        param2.put("module", "signal");
        // This is the average stall per measured signal. For example, cartonTotal 3000 over 150
        // signals gives 20.
        param2.put("carton_duration", String.valueOf(cartonCount > 0 ? cartonTotal / cartonCount : 0));
        param2.put("class_duration", String.valueOf(classTime));
        FullLinkLogReportMgr.getInstance().reportMonitor(param2);
        LogUtils.i(TAG, "carton duration is %d, class_duration is %d", cartonTotal, (System.currentTimeMillis() - classStartTime));
    }

    // 清理当前PPT状态
    final void resetState() {
        showedSeqNo = 0;
        pageStep = 0;
        blankPageSteps.clear();
        pageId = 0;
        SignalStorageMgr.getInstance().deleteMemory();
        SignalStorageMgr.getInstance().getBlankPageIdList().clear();
    }

    // 关闭PPT并清理状态
    public void closePPT() {
        if (pptMgr != null) {
            pptMgr.closePPT(); // 直播间关闭 PPT
        }
        resetState();
        if (eduSession != null) {
            eduSession.removeTimeCallback();
        }
    }

    /**
     * Returns true only when the signal's time is ahead of the audio clock. The other checks only
     * decide whether a late signal is counted in the sync statistics, and all of them return
     * false.
     */
    private boolean shouldDelaySignal(PbLiveSignal.LiveClassRoomSignaling sig) {
        if (eduSession == null) {
            return false;
        }
        if (sig == null) {
            return false;
        }
        // 判断翻页消息直播时间和 audiosdk 当前时间是否一致
        long audioTime = eduSession.getAudioTimeStamp();
        long currentTime = KernelUtil.currentTimeMillis();
        // A non-positive audio timestamp falls back to the local clock, so signals are compared
        // against wall time.
        if (audioTime <= 0) {
            audioTime = currentTime;
        }
        long signalAudioTime = sig.server_timestamp.get();
        long signalSdkTime = sig.audio_sdk_timestamp.get();
        // A positive audio-SDK timestamp takes priority over the server timestamp.
        if (signalSdkTime > 0) {
            signalAudioTime = signalSdkTime;
        }
        // Counts every non-null signal checked while a session is set. onActivityDestroy divides
        // the summed lag by this count.
        totalSyncNum++;
        // 信令服务器时间大于 audiosdk 时间，缓存信令
        if (signalAudioTime > audioTime) {
            return true;
        }
        int cmd = sig.sub_cmd.get();
        // 鼠标不做过多处理
        if (cmd == 7) {
            return false;
        }
        // 状态同步信令直接显示
        if (cmd == 3
                && sig.sub_cmd_sync_ppt_state.trigger_reason.get() == 1) {
            return false;
        }
        if (sig.seq_no.get() <= showedSeqNo) {
            return false;
        }
        // Examples with the audio clock at 100000: a signal at 100300 is buffered, and one at
        // 99700 (lag 300) is shown. One at 99000 (lag 1000) is shown and may be counted. One at
        // 94000 (lag 6000) is shown and only logged.
        long duration = audioTime - signalAudioTime;
        // 秒慢小于fix值，直接显示
        if (duration > 0 && duration <= 400) {
            return false;
        }
        // 秒慢大于阈值，直接显示
        if (duration >= maxSlowDuration) {
            LogUtils.i(TAG, "signal slow: duration is %d", duration);
            return false;
        }

        // 距上次统计没有超过5秒，直接显示
        if (signalAudioTime - lastSlowTimestamp <= 5 * 1000) {
            return false;
        }
        // 超过5秒才上报
        lastSlowTimestamp = signalAudioTime;
        syncCount++;
        syncDurationTotal += duration;
        LogUtils.i(TAG, "signal slow: duration is %d", duration);
        return false;
    }

    private long lastSlowTimestamp = 0;


    // Periodic report, reposted every reportInterval.
    Runnable reportRunnable = new SyncReportTask(this);

    // 延时多少 ms 翻页
    class PageJumpDelayTask implements Runnable {
        long mNewPageId;
        int mNewPageStep;

        PageJumpDelayTask(long newPageId, int newPageStep) {
            mNewPageId = newPageId;
            mNewPageStep = newPageStep;
        }

        @Override
        public void run() {
            changePageOrStep(mNewPageId, mNewPageStep);
        }
    }

    /**
     * Posted every 500 ms while the local page id list is empty.
     */
    class PageJumpTask implements Runnable {
        long mNewPageId;
        int mNewPageStep;

        PageJumpTask(long newPageId, int newPageStep) {
            mNewPageId = newPageId;
            mNewPageStep = newPageStep;
        }

        @Override
        public void run() {
            changePageOrStep(mNewPageId, mNewPageStep);
        }
    }

    class SignalDeleteTask implements Runnable {
        long mPptSessionId, mPageId;

        SignalDeleteTask(long pptSessionId, long pageId) {
            mPptSessionId = pptSessionId;
            mPageId = pageId;
        }

        @Override
        public void run() {
            // termId and lessonId are read from the outer object when the task runs on the worker
            // thread, not when it is created.
            SignalStorageMgr.getInstance().delete(termId, lessonId, mPptSessionId, mPageId);
        }

    }

    // 切回视频流上课
    final void switchToVideo() {
        LogUtils.d(TAG, "switch2Video");
        switchToVideoStream();
        if (eduSession != null) {
            eduSession.removeTimeCallback();
        }
        if (pptMgr != null) {
            pptMgr.closePPT();
        }
        unregisterPush();
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(delayedFetchRunnable);
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(bufferReadRunnable);
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(fetchTimeoutRunnable);
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(reportRunnable);
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(pageJumpTask);
    }

    // PPT 页面已加载完成
    public void setPPtPageReady() {
        pptReady = true;
    }
}
