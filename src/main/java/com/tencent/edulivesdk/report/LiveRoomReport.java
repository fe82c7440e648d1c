/*
 * Tracks one live-room session for reporting. start captures request info from the config, and
 * handleCreate marks the room as entered and starts the quality manager. close sends the exit
 * reports unless creation failed, then tells the manager the room is left. In between, it adds up
 * attended class time across foreground changes, splits viewing time into vertical and full-screen
 * totals, and times the first frame when a remote view is requested soon after creation.
 */
package com.tencent.edulivesdk.report;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IEduLiveReport;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.InternalApplication;
import com.tencent.edulivesdk.session.RequestInfo;
import com.tencent.edulivesdk.util.EduLiveReportUtil;

public class LiveRoomReport {
    private static final String TAG = "EduLive.LiveRoomReport";
    private long classBeginTime; // 记录进入教室的时间撮
    private long attendClassTime = 0; // 记录上课时长
    private boolean isFullScreen = false; // 是否全屏上课
    private long screenOrientationStart = 0; // 竖屏上课-全屏上课,计时点
    private long verticalElapse = 0; // 竖屏上课时长
    private long fullScreenElapse = 0; // 全屏上课时长
    private RequestInfo requestInfo;
    /**
     * Set by a non-zero create result; while it is true, close and reportUserClassTime send no
     * session reports.
     */
    private boolean hasCreateError = false;
    /**
     * Epoch milliseconds of the last handleCreate; the first-frame and exit elapses are measured
     * from it.
     */
    private long createTime = 0;
    private boolean inRoom = false;
    private boolean waitingFirstFrame = false; // 是否正在等待第一帧
    private boolean isK12;
    private int appId;

    private ViewReportInfo viewReportInfo = new ViewReportInfo();
    private boolean isRealForeground = true;    // 教室是否在前台
    private final EduAVDataReportMgr reportMgr;
    private final IEduLive eduLive;

    public LiveRoomReport(IEduLive eduLive) {
        this.eduLive = eduLive;
        this.reportMgr = new EduAVDataReportMgr(eduLive);
    }

    public void start(ILiveConfig liveConfig) {
        // Must run before the report methods, which read requestInfo fields directly.
        requestInfo = new RequestInfo(liveConfig);
        screenOrientationStart = System.currentTimeMillis();
        isK12 = liveConfig.isK12();
        // appId is used only when reporting the first frame; which config id it takes depends on
        // isTXCloud.
        appId = liveConfig.isTXCloud() ? liveConfig.getTXCloudAppId() : liveConfig.getFloorAppId();
    }

    public void handleForeground() {
        screenOrientationStart = System.currentTimeMillis();
    }

    public void handleCreate(int startVideoSrcType, String reqTag) {
        createTime = System.currentTimeMillis(); // entered room time
        hasCreateError = false;
        inRoom = true;
        classBeginTime = System.currentTimeMillis();
        // The context must be stored before handleRoomState(0), because the quality report is
        // built from it there.
        reportMgr.setReportContext(new EduAVDataReportMgr.ReportContext(requestInfo, createTime, reqTag));
        reportMgr.handleRoomState(0);
    }

    public void close() {
        // A failed create skips the exit reports and leaves inRoom as it was, but the manager is
        // still told the room is left.
        if (!hasCreateError) {
            report(requestInfo.termId);
            inRoom = false;
        }
        if (reportMgr != null) {
            reportMgr.handleRoomState(1);
        }
    }

    public void handleEvent(IEduLiveEvent.EvtType evtType, Object param) {
        reportMgr.handleEvent(evtType, param);
    }

    public void setOrientation(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void setSrc(int src) {
        viewReportInfo.set(src);
    }

    public void startRequestRemoteView() {
        // The wait starts only if the view is requested within 5000 ms of creation, e.g. a request
        // 3 s after handleCreate sets it and one 7 s after clears it. abs keeps a clock step
        // backwards inside the window.
        waitingFirstFrame = Math.abs(System.currentTimeMillis() - createTime) <= 5000;
    }

    public void handleCreateFail(EduLiveEvent.RoomCreateError evt) {
        if (evt.retCode != 0) {
            hasCreateError = true;
        }
    }

    public void reportUserClassTime(String applyType, String payType) {
        if (!hasCreateError) {
            // Closes the open stretch first, so the time sent includes the stretch up to now.
            calcAttendClassTime();
            EduAVActionReport.reportUserClassTime(requestInfo, "user_class_time", applyType, payType, attendClassTime);
        }
    }

    public void calcAttendClassTime() {
        // 退出时,需要计算最后一次进入到现在的上课时长
        if (inRoom && isForeground() && classBeginTime != 0) {
            // Example: a stretch that began at 10,000 and ends at 70,000 adds 60,000 ms. Setting
            // classBeginTime to 0 afterwards means a second call adds nothing until
            // calcClassBeginTimestamp opens a new stretch.
            attendClassTime += System.currentTimeMillis() - classBeginTime;
        }
        classBeginTime = 0;
    }

    public void calcClassBeginTimestamp() {
        // A new stretch opens only while in the room and in the foreground; otherwise 0 keeps
        // calcAttendClassTime from counting the gap.
        if (inRoom && isForeground()) {
            classBeginTime = System.currentTimeMillis();
        } else {
            classBeginTime = 0;
        }
    }

    public void setIsRealForeground(boolean isRealForeground) {
        this.isRealForeground = isRealForeground;
    }

    private boolean isForeground() {
        return isRealForeground;
    }

    public long reportFirstFrame(int videoSrcType) {
        long elapse = 0;
        // Only the first frame after a timely request is timed, because the flag is cleared below;
        // otherwise 0 is returned. The external report uses the term id as its tag, or "0" when
        // there is no request info.
        if (waitingFirstFrame) {
            elapse = System.currentTimeMillis() - createTime;
            EduAVActionReport.reportElapse(requestInfo, "enter_recv_first_frame_when_have_stream", elapse);
            IEduLiveReport report = InternalApplication.get().getReport();
            if (report != null) {
                String opentag = requestInfo != null ? requestInfo.termId : "0";
                report.reportFirstFrame(opentag, elapse, appId);
            }
            EduLog.e(TAG, "FirstFrame Duration: " + elapse + "ms");
            waitingFirstFrame = false;
        }
        // Runs on every call, whether or not the frame was timed.
        viewReportInfo.tryReportFirstFrame(reportMgr, videoSrcType);
        return elapse;
    }

    /**
     * 若直接退出教室则会上报该链路
     * 留到退出的时候做
     */
    public void report(String opentag) {
        // Still waiting at exit means no first frame came after the request, so the time since
        // creation goes to the elapse report and to the quality manager.
        if (waitingFirstFrame) {
            long elapseT = System.currentTimeMillis() - createTime;
            EduLiveReportUtil.reportElapse("exit_before_recv_first_frame_when_have_stream", EduAVActionReport.getReportCustomData(requestInfo), elapseT);
            reportMgr.recordExitBeforeFirstFrame(elapseT);

            IEduLiveReport report = InternalApplication.get().getReport();
            if (report != null) {
                report.reportQuitWithoutVideo(opentag, elapseT);
            }
        }
        reportScreenOrientationElapse();
        // freeType 1 counts as free and any other value as paid; in the next method applyType -1
        // becomes "no" and anything else "yes".
        boolean isFreeLive = requestInfo.freeType == 1;
        reportUserClassTimeByPayType(isFreeLive);
    }

    private void reportUserClassTimeByPayType(boolean isFreeLive) {
        String applyType = requestInfo.applyType == -1 ? "no" : "yes";
        String payType = isFreeLive ? "free" : "pay";
        reportUserClassTime(applyType, payType);
    }

    private void reportScreenOrientationElapse() {
        calcScreenOrientationElapse();
        EduAVActionReport.reportScreenOrientationElapse(requestInfo, "livelesson_vertical_playlong", verticalElapse);
        EduAVActionReport.reportScreenOrientationElapse(requestInfo, "livelesson_fullscreen_playlong", fullScreenElapse);
    }

    public void calcScreenOrientationElapse() {
        // 退出时,需要计算最后一次从全屏/竖屏到现在的上课时长
        if (screenOrientationStart != 0) {
            // The whole span since the last start is credited to the orientation held now, because
            // setOrientation only changes the flag. After this the start is 0, so further calls
            // add nothing until start or handleForeground sets it again.
            long currTime = System.currentTimeMillis() - screenOrientationStart;
            if (isFullScreen) {
                fullScreenElapse += currTime;
            } else {
                verticalElapse += currTime;
            }
        }
        screenOrientationStart = 0;
    }

    public void reset() {
        viewReportInfo.reset();
    }
}
