/*
 * For a multi-segment playback position, finds the exam whose push window covers it and posts that
 * exam's raw push data, or null, to the UI thread. updateExams stores the time and pause flag in
 * volatile fields and posts ExamMultiRefreshRunnable to the annex sub thread, so these values are
 * written on one thread and read on another. checkExamPushes lets ExamPushCheck fill examPairs, a
 * map the two share. It then keeps the current match while it still holds, or searches the map
 * again.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.controller.ExamDataMgr;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexSubThreadMgr;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ExamMultiAnnexController extends ExamAnnexController {
    private static final String logTag = "ExamMultiAnnex";
    /**
     * Exam id mapped to its begin, end and close pushes; examPushCheck fills it.
     */
    protected HashMap<String, ExamPushCheck.ExamRecord> examPairs = new HashMap<>();
    private volatile long pushTime;
    private volatile boolean pushPaused;
    /**
     * Record matched at the last check; kept until shouldCloseExam reports that it no longer
     * applies.
     */
    private ExamPushCheck.ExamRecord matchedExamPair;
    private ExamPushCheck examPushCheck;

    public ExamMultiAnnexController(AnnexProvider annexProvider) {
        super(annexProvider);
        examPushCheck = new ExamPushCheck(annexProvider, examPairs);
    }

    @Override
    protected void updateExams(long pushTime, boolean pushPaused) {
        LogUtils.i(logTag, "syf pushExamInfo");
        this.pushTime = pushTime;
        this.pushPaused = pushPaused;
        AnnexSubThreadMgr.post(new ExamMultiRefreshRunnable(this));
    }

    /**
     * Without a gesture controller nothing is sent. When paused, while the time progress is
     * showing or without a provider, the exam is cleared. ExamPushCheck looks up pushes at
     * pushTime plus timeOffset, while the window search uses pushTime itself.
     */
    final void checkExamPushes() {
        if (gestureController == null) {
            return;
        }
        if (annexProvider == null || pushPaused || gestureController.isTimeProgressShowing()) {
            notifyExamChanged(null);
            return;
        }
        if (examDataListener == null) {
            return;
        }

        loadExamsAt(pushTime);
        examPushCheck.addExamPushEvent(pushTime + timeOffset);

        if (matchedExamPair == null || !shouldCloseExam(pushTime)) {
            updateExamAtThisTime(pushTime);
        } else {
            LogUtils.i(logTag, "syf postPushExamInfo mExamInfoPair not null");
            LogUtils.d(logTag, "needToClose");
            matchedExamPair = null;
            notifyExamChanged(null);
        }
    }

    /**
     * Takes the first record, in the map's unordered iteration, whose window holds the time. Begin
     * to end sends the begin push, end to close sends the end push, and begin to close sends the
     * begin push. With begin 100, end 400 and close 500, time 200 sends begin and 450 sends end.
     * Only the begin case sets ExamDataMgr.pendingSince.
     */
    private void updateExamAtThisTime(long time) {
        if (examPairs == null || examPairs.isEmpty()) {
            LogUtils.i(logTag, "syf postPushExamInfo null");
            notifyExamChanged(null);
            return;
        }

        long relativeTime = time;
        boolean matched = false;
        Set<String> keySet = examPairs.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            ExamPushCheck.ExamRecord record = examPairs.get(key);
            if (record != null && record.beginInfo != null && record.endInfo != null
                    && record.beginInfo.reservedLong <= relativeTime
                    && record.endInfo.reservedLong >= relativeTime) {
                LogUtils.i(logTag, "found begin exam %s timestamp %s", record.examId, Long.valueOf(record.beginInfo.reservedLong));
                matchedExamPair = record;
                matched = true;

                ExamDataMgr.pendingSince = record.beginInfo.reservedLong;
                notifyExamChanged(record.beginInfo.rawData);

                break;
            } else if (record != null && record.endInfo != null
                    && record.closeInfo != null
                    && record.endInfo.reservedLong <= relativeTime
                    && record.closeInfo.reservedLong >= relativeTime) {
                LogUtils.i(logTag, "found end exam %s timestamp %s", record.examId, Long.valueOf(record.endInfo.reservedLong));
                matchedExamPair = record;
                matched = true;
                notifyExamChanged(record.endInfo.rawData);
                break;
            } else if (record != null && record.beginInfo != null
                    && record.closeInfo != null
                    && record.beginInfo.reservedLong <= relativeTime
                    && record.closeInfo.reservedLong >= relativeTime) {
                LogUtils.i(logTag, "found close exam %s timestamp %s", record.examId, Long.valueOf(record.closeInfo.reservedLong));
                matchedExamPair = record;
                matched = true;
                notifyExamChanged(record.beginInfo.rawData);
                break;
            }
        }

        if (!matched) {
            notifyExamChanged(null);
        }
    }

    /**
     * Delivery always happens on the UI thread, whichever thread calls this.
     */
    private void notifyExamChanged(byte[] rawData) {
        ThreadMgr.postToUIThread(new ExamMsgDeliverRunnable(this, rawData));
    }


    /**
     * The window runs from begin to close, or to end when close is missing. No begin, or neither
     * end nor close, closes at once. Outside the window the match is kept while pushTime stays in
     * the same annex body; for begin 100 and close 500, time 600 closes otherwise.
     */
    private boolean shouldCloseExam(long time) {
        if (matchedExamPair.beginInfo == null) {
            return true;
        }
        if (matchedExamPair.closeInfo == null && matchedExamPair.endInfo == null) {
            return true;
        }
        long left = matchedExamPair.beginInfo.reservedLong;
        long right = matchedExamPair.closeInfo == null ? matchedExamPair.endInfo.reservedLong : matchedExamPair.closeInfo.reservedLong;

        if (time < left || time > right) {
            if (((MultiAnnexProvider) annexProvider).inSameAnnexBody(pushTime)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
