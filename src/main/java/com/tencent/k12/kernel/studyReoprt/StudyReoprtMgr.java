/*
 * Sends study records to the server and manages the disk cache that holds failed ones. The
 * constructor opens the cache and registers a login observer and a network listener, which reload
 * or resend the cache; onTerminate closes the cache and removes both. Each public report method
 * calls reportStudyRecord with a fixed source code. reportStudyRecord builds an AddStudyRecord
 * request whose callback caches the record when the server returns a listed error.
 */
package com.tencent.k12.kernel.studyReoprt;

import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbcoursestudyreport.PbCourseStudyReport;

public class StudyReoprtMgr extends AppMgrBase {
    private static final String TAG = "StudyReoprtMgr";

    private EventObserverHost observerHost = new EventObserverHost();

    /**
     * Package-private so NetworkChangeListener, CacheReloadTask and StudyRecordCallback can reach
     * it through their mgr field.
     */
    StudyReoprtDiskCache diskCache;

    private EventObserver loginObserver;
    private NetworkState.INetworkStateListener networkListener;

    /**
     * Looks up the instance held by the app core rather than a static field.
     */
    public static StudyReoprtMgr getInstance() {
        return getAppCore().getAppMgr(StudyReoprtMgr.class);
    }

    public StudyReoprtMgr() {
        LogUtils.i("studyreport", "StudyReoprtMgr init");

        diskCache = new StudyReoprtDiskCache();
        // The database is opened here on the constructing thread, before either listener is
        // registered, so any resend they trigger finds it open unless opening failed.
        diskCache.init();
        loginObserver = new LoginEventObserver(this, observerHost);
        networkListener = new NetworkChangeListener(this);

        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        NetworkState.addNetworkStateListener(networkListener);
    }

    // 上报本地缓存的记录并清空缓存
    public void reportLastData() {
        LogUtils.i("studyreport", "reportLastData");

        // Only the field is null-checked; a cache whose database failed to open still reaches
        // runAndClear, which logs an empty list and returns.
        if (diskCache == null) {
            LogUtils.i("studyreport", "reportLastData, mStudyReoprtDiskCache is null");
            return;
        }
        diskCache.runAndClear();
    }

    @Override
    protected void onTerminate() {
        LogUtils.i("studyreport", "onTerminate, uninit");

        // The database is closed before the removals below, so a resend triggered in between finds
        // db null and does nothing.
        diskCache.uninit();

        EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
        NetworkState.delNetworkStateListener(networkListener);
    }


    // 打开直播页面上报
    public void reportLiveStudy(long courseId, long termId, long taskId, long lessonId, int videoPos) {
        reportStudyRecord(courseId, termId, taskId, lessonId, 0, 0, videoPos, 1, 0);
    }

    // 互动课直播间作答
    public void reportLiveRoomExam(long courseId, long termId, long taskId, long lessonId, long examId) {
        // Source 2 with duration 0, so a cached copy of this record is dropped by runAndClear's
        // duration filter.
        reportStudyRecord(courseId, termId, taskId, lessonId, examId, 0, 0, 2, 0);
    }

    // 回看时上报
    public void reportPlaybackStudy(long courseId, long termId, long taskId, long lessonId, int videoPos, int watchDuration) {
        // Source 3; durations above 120 are logged but still sent, and negative ones are dropped
        // in reportStudyRecord.
        reportStudyRecord(courseId, termId, taskId, lessonId, 0, videoPos, watchDuration, 3, 0);
    }

    // 下载时上报
    public void reportDownload(long courseId, long termId, long taskId, long lessonId, boolean finish) {
        // source 6 下载完成， source 7 下载但未完成
        reportStudyRecord(courseId, termId, taskId, lessonId, 0, 0, 1, finish ? 6 : 7, 0);
    }

    // 浏览任务列表时上报
    public void reportWatchCourseReference(long courseId, long termId, long taskId, long lessonId) {
        reportStudyRecord(courseId, termId, taskId, lessonId, 0, 0, 0, 4, 0);
    }

    // 点击微群评论时上报，第三个参数作为lessonId上报，taskId为0
    public void reportClickComment(long courseId, long termId, long taskId) {
        reportStudyRecord(courseId, termId, 0, taskId, 0, 0, 0, 8, 0);
    }

    void reportStudyRecord(long courseId, long termId, long taskId, long lessonId, long examId,
                           int videoPos, int watchDuration, int source, final int isOffline) {

        // Only a negative duration stops the report: -1 returns early, 150 is logged as abnormal
        // and still sent unchanged, and 0 to 120 pass silently.
        if (watchDuration < 0 || watchDuration > 120) {
            LogUtils.e("studyreport", "abnormal duration: %d", watchDuration);
            if (watchDuration < 0) {
                return;
            }
        }

        LogUtils.k("studyReport", "courseId is %d, termId is %d, taskId is %d, lessonId is %d, examId is %d, videoPos is %d, watchDuration is %d, source is %d, offline is %d"
                , courseId, termId, taskId, lessonId, examId, videoPos, watchDuration, source, isOffline);
        PbCourseStudyReport.AddStudyRecordReq addStudyRecordReq = new PbCourseStudyReport.AddStudyRecordReq();
        addStudyRecordReq.uint64_course_id.set(courseId);
        addStudyRecordReq.uint64_term_id.set(termId);
        addStudyRecordReq.uint64_lesson_id.set(lessonId);
        addStudyRecordReq.uint64_task_id.set(taskId);
        addStudyRecordReq.uint32_video_position.set(videoPos);
        addStudyRecordReq.uint32_duration.set(watchDuration);
        addStudyRecordReq.uint32_source.set(source);
        // The cast keeps the low 32 bits of examId.
        addStudyRecordReq.uint32_exam_id.set((int) examId);
        addStudyRecordReq.string_from_source.set(EduWebView.getFromSource());
        addStudyRecordReq.string_version.set(VersionUtils.getVersionName());
        addStudyRecordReq.uint32_offline.set(isOffline);// 0 表示在线上报 1 表示离线补报
        addStudyRecordReq.uint32_platform.set(1);//1表示andorid
        // Sent asynchronously with authentication; the callback receives every field except
        // isOffline, so a failed report can be cached and resent.
        new WnsProxyPBMsgHelper<PbCourseStudyReport.AddStudyRecordReq, PbCourseStudyReport.AddStudyRecordRsp>().execute(PBMsgHelper.MsgType.MsgType_WithAuth, "AddStudyRecord", 0L, addStudyRecordReq,
                PbCourseStudyReport.AddStudyRecordRsp.class, new StudyRecordCallback(this, courseId, termId, taskId, lessonId, examId, videoPos, watchDuration, source));
    }


}
