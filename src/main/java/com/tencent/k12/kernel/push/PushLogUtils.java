/*
 * Keeps an in-memory push log for an on-screen TextView and finds gaps in room sequence numbers.
 * addLog appends timestamped lines to the static logBuffer when logEnabled is set. refreshLog
 * posts a PushLogRefreshTask to the UI thread. Each instance listens for "refreshPushLog" through
 * an observer given this instance. findMissingMsgSeqs collects positive room_seq values and hands
 * them to getMissingSeq.
 */
package com.tencent.k12.kernel.push;

import android.widget.TextView;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushLogUtils {
    private static final String TAG = "PushLogUtils";
    public TextView logView;
    public static String logBuffer = "";
    public static List<Integer> pendingSeqs = new ArrayList<>();
    public static boolean logEnabled;
    public static int logCount = 0;
    /**
     * Built with this instance, so it can reach logView; it is registered in the constructor and
     * removed in destroy.
     */
    EventObserver refreshObserver = new PushLogObserver(this, new EventObserverHost());

    public PushLogUtils(TextView textView) {
        this.logView = textView;
        EventMgr.getInstance().addEventObserver("refreshPushLog", refreshObserver);
    }

    /**
     * Also empties the static buffer, counter and pendingSeqs, which all instances share.
     */
    public void destroy() {
        EventMgr.getInstance().delEventObserver("refreshPushLog", refreshObserver);
        PushLogUtils.logBuffer = "";
        PushLogUtils.logCount = 0;
        pendingSeqs.clear();
    }

    public static void refreshLog() {
        ThreadMgr.getInstance().getUIThreadHandler().post(new PushLogRefreshTask());
    }

    public static void addLog(String stringValue) {
        // Once more than 500 lines are stored the buffer is emptied on the next call. For example,
        // with 501 stored, the 502nd call resets and then stores its line as count 1. Lines count
        // only while logEnabled is true.
        if (logCount > 500) {
            logBuffer = "";
            logCount = 0;
        }
        long curTimestamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = sdf.format(new Date(Long.parseLong(String.valueOf(curTimestamp))));
        String fullLine = timeStr + "  " + stringValue + "\r\n";
        if (logEnabled) {
            logBuffer += fullLine;
            logCount += 1;
        }
        // Every line reaches LogUtils, even when logEnabled is false and nothing is buffered.
        LogUtils.i(TAG, fullLine);
    }

    /**
     * Returns the unreceived numbers above the smallest list element, up to max, whatever the
     * order. Example: [3,5,7] with max 8 gives [4,6,8]. Values above max are ignored. An empty
     * list, a max of 0 or a smallest element of 0 gives an empty result. The array holds max+1
     * longs.
     */
    public static List<Long> getMissingSeq(List<Long> seqList, long max) {
        if (seqList.isEmpty() || max == 0) {
            return new ArrayList<>();
        }
        List<Long> missing = new CopyOnWriteArrayList<>();
        long first = Collections.min(seqList);

        // mark every received seq, then collect unmarked ones after the first received seq
        long[] whole = new long[(int) (max + 1)];
        int len = seqList.size();
        for (int i = 0; i < len; i++) {
            long pos = seqList.get(i);
            if (pos < whole.length) {
                whole[(int) pos] = 1;
            }
        }
        len = whole.length;
        for (int i = 0; i < len; i++) {
            if (whole[i] != 1) {
                // i > first excludes the smallest seq itself and everything below it.
                if (i > first && first != 0) {
                    missing.add((long) i);
                }
            }
        }
        return missing;
    }

    /**
     * Example: room_seq values 3, 5, 7 and 0 with max 8 give origin [3,5,7] and result [4,6,8].
     * Null input, more than 1000 positive seqs or any exception give an empty list. More than 150
     * gaps give a view of the first 150.
     */
    public static List<Long> findMissingMsgSeqs(List<PushMsgInfo> originData, long max) {
        List<Long> origin = new CopyOnWriteArrayList<>();
        try {
            if (originData == null) {
                EduLog.e(TAG, "origin data is null, just return");
                return new ArrayList<>();
            }
            EduLog.e(TAG, "originData list object:" + originData.toString());
            for (PushMsgInfo info : originData) {
                // Sequences of 0 or below are left out and never count as received.
                if (info.room_seq > 0) {
                    origin.add(info.room_seq);
                }
            }
            EduLog.e(TAG, "原始序列：：" + origin);
            if (origin.size() > 1000) {
                return new ArrayList<>();
            }

            List<Long> missing = getMissingSeq(origin, max);
            if (missing.size() > 150) {
                return missing.subList(0, 150);
            }
            EduLog.e(TAG, "丢掉的消息序列：" + missing);
            return missing;
        } catch (Exception e) {
            e.printStackTrace();
            EduLog.e(TAG, e.toString());
            return new ArrayList<>();
        }
    }
}
