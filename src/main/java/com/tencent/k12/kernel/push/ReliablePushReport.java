/*
 * Collects push monitoring counts in memory and ships them periodically. Callers bump counters
 * through updatePushCount or costTimeReport, and both end in the static abnormalCounts map keyed
 * by report code. start() reads the interval from CSC and posts a ReliablePushReportTask on this
 * instance's MessageThread; that task reposts itself, reports each entry through RealTimeReport
 * and clears the map. stop() hands the same task to cancel. The public static int fields are the
 * report codes and cost-type ids that callers pass in.
 */
package com.tencent.k12.kernel.push;

import com.tencent.edu.proto.push.trust.MessageThread;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.CSCMgr;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * 可靠消息平台的监控上报
 *
 */
public class ReliablePushReport {

    private static final String TAG = "ReliablePushReport";

    /**
     * Cost type ids 0 to 3. They are not final, but COST_RECEIVE and the other cost-type aliases
     * below copy these values once during class initialization, so reassigning them later does not
     * change the aliases.
     */
    public static int typeDefault = 0;
    public static int pushSourceA = 1;
    public static int pushSourceB = 2;
    public static int pushSourceC = 3;

    /**
     * Volatile, so the double-checked lazy initialization in getInstance publishes a fully built
     * object.
     */
    private static volatile ReliablePushReport instance = null;
    /**
     * Static, so every instance shares one map from report code to the count accumulated since
     * ReliablePushReportTask last cleared it.
     */
    static ConcurrentHashMap<Integer, Integer> abnormalCounts = new ConcurrentHashMap<Integer, Integer>();
    /**
     * Delay in ms between report runs; it is 10000 until start() replaces it, and
     * ReliablePushReportTask reads it on every repost.
     */
    int reportIntervalMs = 10000;
    /**
     * Each instance creates its own MessageThread, on which the report task is posted.
     */
    final MessageThread messageThread = new MessageThread();
    /**
     * Holds this instance, so the same Runnable object is both posted and cancelled.
     */
    private Runnable reportTask = new ReliablePushReportTask(this);

    /**
     * Creates the shared instance on first use; the second null check under the lock stops two
     * racing threads from each building one.
     */
    public static ReliablePushReport getInstance() {
        if (instance == null) {
            synchronized (ReliablePushReport.class) {
                if (instance == null) {
                    instance = new ReliablePushReport();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so callers can build extra instances, which still share abnormalCounts.
     */
    public ReliablePushReport() {

    }

    public void start() {
        // CSC gives seconds with a default of 10; e.g. 30 becomes 30000 ms. The setting is read
        // only here, so a changed value takes effect at the next start().
        reportIntervalMs = CSCMgr.getInstance().queryInt("pushmonitorreport", "reportIntervalSecond", 10)
                * 1000;
        LogUtils.i(TAG, "read reportIntervalSecond=%d from pushmonitorreport.csc", reportIntervalMs);
        // Only the first run is posted here; ReliablePushReportTask posts each later run itself.
        messageThread.postDelayed(reportTask, reportIntervalMs);
    }

    public void stop() {
        // abnormalCounts is not cleared here, so counts gathered so far stay in the map.
        messageThread.cancel(reportTask);
    }

    /**
     * Report codes F to Y are consecutive, from 35188194 to 35188213; the aliases below pick from
     * them.
     */
    public static int reportCodeF = 35188194;
    public static int reportCodeG = 35188195;
    public static int reportCodeH = 35188196;
    public static int reportCodeI = 35188197;
    public static int reportCodeJ = 35188198;

    public static int reportCodeK = 35188199;

    public static int reportCodeL = 35188200;
    public static int reportCodeM = 35188201;
    public static int reportCodeN = 35188202;
    public static int reportCodeO = 35188203;
    public static int reportCodeP = 35188204;

    public static int reportCodeQ = 35188205;
    public static int reportCodeR = 35188206;
    public static int reportCodeS = 35188207;
    public static int reportCodeT = 35188208;
    public static int reportCodeU = 35188209;

    public static int reportCodeV = 35188210;
    public static int reportCodeW = 35188211;
    public static int reportCodeX = 35188212;
    public static int reportCodeY = 35188213;

    // 推送分发与补拉的计数点, 取上面的上报码
    public static int PUSH_RECEIVED = reportCodeF;
    public static int PUSH_ROOM_SEQ = reportCodeG;
    public static int PUSH_RELIABLE = reportCodeH;
    public static int PUSH_DISCARDED = reportCodeI;
    public static int PUSH_HANDLED = reportCodeJ;
    public static int PUSH_FROM_WNS = reportCodeK;
    public static int PUSH_FROM_OED = reportCodeL;
    public static int PUSH_FROM_OTHER = reportCodeM;
    public static int holeRequestCount = reportCodeN;
    public static int suffixRequestCount = reportCodeO;
    public static int holeRpcSuccessCount = reportCodeQ;
    public static int suffixRpcSuccessCount = reportCodeR;
    public static int holePullCount = reportCodeS;
    public static int holePulledMsgCount = reportCodeT;
    public static int holeMissedMsgCount = reportCodeV;
    public static int holeAllPulledCount = reportCodeW;
    public static int holePartPulledCount = reportCodeX;
    public static int suffixPulledMsgCount = reportCodeY;

    // costTimeReport 的耗时类型
    public static int COST_RECEIVE = typeDefault;
    /**
     * Type values passed to costTimeReport: 0, 1 and 2 each have their own buckets, while 3
     * (costTypeSuffixPull) and any other value use the Other buckets.
     */
    public static int COST_DISPATCH = pushSourceA;
    public static int costTypeHolePull = pushSourceB;
    public static int costTypeSuffixPull = pushSourceC;

    // costTimeReport 的耗时分段统计点, 单位:毫秒
    public static int costUnder100Type0 = 35188214;
    /**
     * There are thirty-two consecutive codes from 35188214: eight buckets each for type 0, type 1,
     * type 2 and other, with upper bounds of 100, 200, 500, 1000, 2000, 5000 and 10000 ms plus an
     * over bucket.
     */
    public static int costUnder200Type0 = 35188215;
    public static int costUnder500Type0 = 35188216;
    public static int costUnder1000Type0 = 35188217;
    public static int costUnder2000Type0 = 35188218;
    public static int costUnder5000Type0 = 35188219;
    public static int costUnder10000Type0 = 35188220;
    public static int costOverType0 = 35188221;
    public static int costUnder100Type1 = 35188222;
    public static int costUnder200Type1 = 35188223;
    public static int costUnder500Type1 = 35188224;
    public static int costUnder1000Type1 = 35188225;
    public static int costUnder2000Type1 = 35188226;
    public static int costUnder5000Type1 = 35188227;
    public static int costUnder10000Type1 = 35188228;
    public static int costOverType1 = 35188229;
    public static int costUnder100Type2 = 35188230;
    public static int costUnder200Type2 = 35188231;
    public static int costUnder500Type2 = 35188232;
    public static int costUnder1000Type2 = 35188233;
    public static int costUnder2000Type2 = 35188234;
    public static int costUnder5000Type2 = 35188235;
    public static int costUnder10000Type2 = 35188236;
    public static int costOverType2 = 35188237;
    public static int costUnder100Other = 35188238;
    public static int costUnder200Other = 35188239;
    public static int costUnder500Other = 35188240;
    public static int costUnder1000Other = 35188241;
    public static int costUnder2000Other = 35188242;
    public static int costUnder5000Other = 35188243;
    public static int costUnder10000Other = 35188244;
    public static int costOverOther = 35188245;


    /**
     * A missing key starts at 1; otherwise it goes up by 1. Any exception is logged and swallowed,
     * so a counting failure never reaches the caller.
     */
    private void addCount(int key) {
        try {
            if (abnormalCounts.get(key) == null) {
                abnormalCounts.put(key, 1);
            } else {
                abnormalCounts.put(key, abnormalCounts.get(key) + 1);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString(), e);
        }
    }

    /**
     * Works like addCount with a step of count; e.g. a key at 4 plus a count of 3 gives 7. A
     * missing key starts at count itself, including zero or negative values.
     */
    private void addCountBy(int key, int count) {
        try {
            if (abnormalCounts.get(key) == null) {
                abnormalCounts.put(key, count);
            } else {
                abnormalCounts.put(key, abnormalCounts.get(key) + count);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString(), e);
        }
    }

    /**
     * 可靠消息耗时上报
     * 
     * @param pushTime 推送时间(毫秒), 为0时不上报
     * @param type 耗时统计类型
     */
    public void costTimeReport(long pushTime, int type) {
        if (pushTime == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        // The cost is measured against this device's wall clock, so pushTime is compared as epoch
        // milliseconds.
        long costTime = now - pushTime;
        if (type == 0) {
            // Ranges are open on the left: e.g. 100 ms counts as costUnder100, 101 ms as
            // costUnder200, 10000 as costUnder10000 and 10001 as over. A cost of zero or below, as
            // when pushTime is after now, matches no range and is counted as over.
            if (costTime > 0 && costTime <= 100) {
                addCount(ReliablePushReport.costUnder100Type0);
            } else if (costTime > 100 && costTime <= 200) {
                addCount(ReliablePushReport.costUnder200Type0);
            } else if (costTime > 200 && costTime <= 500) {
                addCount(ReliablePushReport.costUnder500Type0);
            } else if (costTime > 500 && costTime <= 1000) {
                addCount(ReliablePushReport.costUnder1000Type0);
            } else if (costTime > 1000 && costTime <= 2000) {
                addCount(ReliablePushReport.costUnder2000Type0);
            } else if (costTime > 2000 && costTime <= 5000) {
                addCount(ReliablePushReport.costUnder5000Type0);
            } else if (costTime > 5000 && costTime <= 10000) {
                addCount(ReliablePushReport.costUnder10000Type0);
            } else {
                addCount(ReliablePushReport.costOverType0);
            }
        } else if (type == 1) {
            // Type 1 (COST_DISPATCH) uses the same bounds; e.g. 1500 ms counts once under
            // costUnder2000Type1.
            if (costTime > 0 && costTime <= 100) {
                addCount(ReliablePushReport.costUnder100Type1);
            } else if (costTime > 100 && costTime <= 200) {
                addCount(ReliablePushReport.costUnder200Type1);
            } else if (costTime > 200 && costTime <= 500) {
                addCount(ReliablePushReport.costUnder500Type1);
            } else if (costTime > 500 && costTime <= 1000) {
                addCount(ReliablePushReport.costUnder1000Type1);
            } else if (costTime > 1000 && costTime <= 2000) {
                addCount(ReliablePushReport.costUnder2000Type1);
            } else if (costTime > 2000 && costTime <= 5000) {
                addCount(ReliablePushReport.costUnder5000Type1);
            } else if (costTime > 5000 && costTime <= 10000) {
                addCount(ReliablePushReport.costUnder10000Type1);
            } else {
                addCount(ReliablePushReport.costOverType1);
            }
        } else if (type == 2) {
            // Type 2 (costTypeHolePull) buckets, with the same bounds.
            if (costTime > 0 && costTime <= 100) {
                addCount(ReliablePushReport.costUnder100Type2);
            } else if (costTime > 100 && costTime <= 200) {
                addCount(ReliablePushReport.costUnder200Type2);
            } else if (costTime > 200 && costTime <= 500) {
                addCount(ReliablePushReport.costUnder500Type2);
            } else if (costTime > 500 && costTime <= 1000) {
                addCount(ReliablePushReport.costUnder1000Type2);
            } else if (costTime > 1000 && costTime <= 2000) {
                addCount(ReliablePushReport.costUnder2000Type2);
            } else if (costTime > 2000 && costTime <= 5000) {
                addCount(ReliablePushReport.costUnder5000Type2);
            } else if (costTime > 5000 && costTime <= 10000) {
                addCount(ReliablePushReport.costUnder10000Type2);
            } else {
                addCount(ReliablePushReport.costOverType2);
            }
        } else {
            // Any type other than 0, 1 or 2 shares these buckets, including costTypeSuffixPull (3)
            // and negative values.
            if (costTime > 0 && costTime <= 100) {
                addCount(ReliablePushReport.costUnder100Other);
            } else if (costTime > 100 && costTime <= 200) {
                addCount(ReliablePushReport.costUnder200Other);
            } else if (costTime > 200 && costTime <= 500) {
                addCount(ReliablePushReport.costUnder500Other);
            } else if (costTime > 500 && costTime <= 1000) {
                addCount(ReliablePushReport.costUnder1000Other);
            } else if (costTime > 1000 && costTime <= 2000) {
                addCount(ReliablePushReport.costUnder2000Other);
            } else if (costTime > 2000 && costTime <= 5000) {
                addCount(ReliablePushReport.costUnder5000Other);
            } else if (costTime > 5000 && costTime <= 10000) {
                addCount(ReliablePushReport.costUnder10000Other);
            } else {
                addCount(ReliablePushReport.costOverOther);
            }
        }
    }

    /**
     * 批量统计: 给统计点加上count个数
     * 
     * @param code 统计点
     * @param count 个数
     */
    public void updatePushCount(int code, int count) {
        // Thin wrapper over addCountBy, so its swallow-on-exception rule applies here too.
        addCountBy(code, count);
    }

    /**
     * Adds one through addCount; e.g. two calls with PUSH_RECEIVED before a flush report 2 for
     * that code.
     */
    public void updatePushCount(int code) {
        addCount(code);
    }
}
