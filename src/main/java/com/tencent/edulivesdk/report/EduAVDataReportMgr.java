/*
 * Collects video quality per room. LiveRoomReport forwards room state and live events here.
 * Entering a room builds a new EduAVQualityReport from the stored ReportContext, and a sub-video
 * start begins a collection run that posts reportTask on the UI-thread handler. Each
 * reportQualityData pass asks AvQualityParse for room and stream stats, feeds them into the
 * quality report and passes the room stat to SlowNetWorkDetector. Stopping a run, on a sub-video
 * change or on leaving the room, removes the pending task and calls the report's doReport.
 */
package com.tencent.edulivesdk.report;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.base.LiveSdkThreadMgr;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.session.RequestInfo;

/**
 * 视频流上报类
 */
public class EduAVDataReportMgr {
    /**
     * Created on each room enter and kept after leaving; the record methods below do nothing while
     * it is null.
     */
    private EduAVQualityReport qualityReport;
    private SlowNetWorkDetector slowNetDetector;
    private AvQualityParse qualityParser;

    /**
     * Source of the running collection, 0 while idle; stopCollect resets it.
     */
    private int videoSrcType = 0;
    /**
     * Makes startCollect and stopCollect each act once per run, so doReport cannot fire twice for
     * the same run.
     */
    private boolean collecting = false;
    /**
     * The same value is handed to SlowNetWorkDetector as the spacing between samples when it sizes
     * its window.
     */
    private static final int REPORT_INTERVAL_MS = 2000; // 每2秒上报一次流畅度
    private ReportContext reportContext;
    /**
     * 0 until a FirstFrame event arrives, and CancelView also sets it to the current time.
     * Render-frame events are counted only once it is non-zero.
     */
    private long firstFrameTime = 0;

    private final IEduLive eduLive;

    public EduAVDataReportMgr(IEduLive eduLive) {
        this.eduLive = eduLive;
    }

    /**
     * Request info, creation timestamp and request tag captured at room creation and handed to
     * each new EduAVQualityReport.
     */
    static class ReportContext {
        RequestInfo info;
        long timestamp;
        String tag;

        ReportContext(RequestInfo info, long timestamp, String tag) {
            this.info = info;
            this.timestamp = timestamp;
            this.tag = tag;
        }
    }


    // 0: 进入教室, 1: 退出教室
    void handleRoomState(int state) {
        // Other state values are ignored. On leave, stopCollect flushes a running collection.
        // removeCallbacks runs even when no report exists, so no posted run stays pending after
        // leaving.
        long nowTS = System.currentTimeMillis();
        if (state == 0) {
            // Built from the context stored at this moment, so setReportContext must be called
            // before state 0.
            qualityReport = new EduAVQualityReport(reportContext);
            qualityReport.setEnterRoomTimestamp(nowTS);
        } else if (state == 1) {
            if (qualityReport != null) {
                qualityReport.setLeaveRoomTimestamp(nowTS);
                stopCollect();
            }
            LiveSdkThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(reportTask);
        }
    }

    void setReportContext(ReportContext reportContext) {
        this.reportContext = reportContext;
    }

    void recordVideoLoading(long duration) {
        if (qualityReport != null) {
            qualityReport.addVideoLoadingDurationInfo(duration);
        }
    }

    void recordExitBeforeFirstFrame(long duration) {
        if (qualityReport != null) {
            qualityReport.addExitBeforeRecvFirstFrameInterval(duration);
        }
    }

    void handleEvent(IEduLiveEvent.EvtType evtType, Object param) {
        switch (evtType) {
            case SubVideoStateChanged:
                EduLiveEvent.SubVideoStateChanged subVideoState = (EduLiveEvent.SubVideoStateChanged) param;
                // The previous run is ended first, so a source switch reports the old stream
                // before a new run starts; a stop event ends the run without starting another.
                stopCollect();
                if (subVideoState.start) {
                    startCollect(subVideoState.newVideoSrc);
                }
                break;
            case FirstFrame:
                firstFrameTime = System.currentTimeMillis();
                break;
            case RendVideoFrame:
                // Frames rendered before a first frame has been seen are not counted.
                if (firstFrameTime == 0) {
                    break;
                }
                if (param instanceof EduLiveEvent.RendVideoFrame) {
                    EduLiveEvent.RendVideoFrame evt = (EduLiveEvent.RendVideoFrame) param;
                    qualityReport.addVideoRendFrameInterval(evt.videoSrcType);
                }
                break;
            case CancelView:
                firstFrameTime = System.currentTimeMillis();
                break;
        }
    }

    private void startCollect(int videoSrcType) {
        // A second start while collecting is ignored, keeping the first source. The detector's
        // samples are cleared so slow-network detection starts fresh for each run. Only one
        // delayed post is made here; whether it repeats depends on the posted task.
        if (collecting) {
            return;
        }
        EduLog.i("EduAVReport", "startCollect. videoSrcType=%d.", videoSrcType);
        collecting = true;
        this.videoSrcType = videoSrcType;
        if (qualityReport != null) {
            qualityReport.startRecord(videoSrcType);
        }

        if (slowNetDetector == null) {
            slowNetDetector = new SlowNetWorkDetector();
        }
        slowNetDetector.clearSamples();

        LiveSdkThreadMgr.getInstance().getUIThreadHandler().postDelayed(reportTask, REPORT_INTERVAL_MS);
    }

    private void stopCollect() {
        if (!collecting) {
            return;
        }
        EduLog.i("EduAVReport", "stopCollect. videoSrcType=%d.", videoSrcType);
        // The pending task is removed before doReport, so no scheduled pass runs after the final
        // report has been produced.
        LiveSdkThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(reportTask);
        collecting = false;
        videoSrcType = 0;
        if (qualityReport != null) {
            qualityReport.doReport();
        }
    }

    /**
     * Holds a reference to this manager. startCollect, stopCollect and handleRoomState all post or
     * remove this same instance.
     */
    Runnable reportTask = new ReportRefreshTask(this);

    final void reportQualityData() {
        // Does nothing unless the room is entered. The parser is created on first use and then
        // kept, so its per-user maps carry entries from one pass to the next.
        if (eduLive == null || eduLive.getEduAVContext() == null || !eduLive.getEduAVContext().isRoomEntered()) {
            return;
        }

        if (qualityParser == null) {
            qualityParser = new AvQualityParse(eduLive);
        }
        // Must run before the getters below, because they return the shared state this call fills.
        qualityParser.parseQualityParas();
        EduAVQuality.AVRoomStat roomStat = qualityParser.getRoomStat();
        EduAVQuality.AVRecvVideoStat mainVideoStat = qualityParser.getMainRecvVideoStat();
        EduAVQuality.AVRecvVideoStat subVideoStat = qualityParser.getSubRecvVideoStat();
        reportRoomStat(roomStat);
        reportMainVideoStat(mainVideoStat);
        reportSubVideoStat(subVideoStat);
        reportCombinedStat(roomStat, mainVideoStat, subVideoStat);

        checkSlowNet(roomStat, mainVideoStat, subVideoStat);
    }

    private void checkSlowNet(EduAVQuality.AVRoomStat roomStat, EduAVQuality.AVRecvVideoStat mainVideoStat,
            EduAVQuality.AVRecvVideoStat subVideoStat) {
        // Created here as well in case no collection run has created the detector yet; it receives
        // only the room stat, spaced by REPORT_INTERVAL_MS.
        if (slowNetDetector == null) {
            slowNetDetector = new SlowNetWorkDetector();
        }
        slowNetDetector.onRoomStatColected(roomStat, REPORT_INTERVAL_MS);
    }

    private void reportRoomStat(EduAVQuality.AVRoomStat roomStat) {
        if (roomStat == null) {
            return;
        }
        qualityReport.addRoomStat(
                roomStat.kbpsSend,
                roomStat.kbpsRecv,
                roomStat.lossRateSend,
                roomStat.lossRateRecv,
                roomStat.jitterSend,
                roomStat.jitterRecv,
                roomStat.rtt
        );
    }

    /**
     * Pushes the averaged main-stream values into the quality report; lossRate is cast to int for
     * addVideoRecvLossRate.
     */
    private void reportMainVideoStat(EduAVQuality.AVRecvVideoStat videoStat) {
        if (videoStat == null) {
            return;
        }
        qualityReport.addMainVideoRecvInfo(videoStat.recvBitrate, videoStat.decodeBitrate);
        qualityReport.addVideoMainDecFps(videoStat.decodeFps);

        qualityReport.addRecvJitter(videoStat.jitter);
        qualityReport.addMainVideoQuality(videoStat.avgQuality);
        qualityReport.addVideoRecvLossRate((int)videoStat.lossRate);
        qualityReport.addMainVideoSendBigView(videoStat.freeCount, false);
    }

    /**
     * Mirrors reportMainVideoStat for the sub stream using the sub-specific record methods, but
     * its loss rate goes to the same addVideoRecvLossRate.
     */
    private void reportSubVideoStat(EduAVQuality.AVRecvVideoStat videoStat) {
        if (videoStat == null) {
            return;
        }
        qualityReport.addSubVideoRecvInfo(videoStat.recvBitrate, videoStat.decodeBitrate);
        qualityReport.addVideoSubDecFps(videoStat.decodeFps);
        qualityReport.addSubRecvJitter(videoStat.jitter);
        qualityReport.addSubVideoQuality(videoStat.avgQuality);
        qualityReport.addVideoRecvLossRate((int)videoStat.lossRate);
        qualityReport.addSubVideoSendSubView(videoStat.freeCount);
    }

    private void reportCombinedStat(EduAVQuality.AVRoomStat roomStat, EduAVQuality.AVRecvVideoStat mainVideoStat,
            EduAVQuality.AVRecvVideoStat subVideoStat) {

    }
}
