/*
 * Estimates the offset between server time and the device's elapsedRealtime clock and passes it to
 * EduLiveManager. onInitialize resets counters, adds a network listener once per process, starts
 * NtpSyncTask on a new thread and ends this startup step without waiting. NtpSyncTask calls
 * sendNtpRequest, and each reply goes through NtpResponseCallback into the shared samples set.
 * Once the set holds MIN_SUCCESS_COUNT samples, computeAndApplyDelta drops the extremes and
 * applies the offset of the sample nearest the average. Results stay in the static reportItem.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.protocol.IBaseListener;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbNtpServer.PbNtpServer;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicInteger;

public class StartupInitNtp extends StartupInitInSplashBase {

    static final Integer MAX_REQUEST_COUNT = 10;
    /**
     * Number of samples needed before the offset is computed, and the success count at which
     * sending stops.
     */
    static final Integer MIN_SUCCESS_COUNT = 5;
    static final Integer SAMPLE_TIMEOUT_MS = 3000;
    /**
     * Pause between requests in NtpSyncTask.
     */
    static final Integer REQUEST_INTERVAL_MS = 1000;
    /**
     * Replies slower than this, measured on elapsedRealtime, are discarded.
     */
    static final Integer MAX_REQUEST_DURATION_MS = 1000;

    private static final String TAG = "StartupInitNtp";
    /**
     * Static, so only the first instance to initialize adds the network listener; instances
     * created later by that listener skip registration.
     */
    private static boolean listenerRegistered = false;
    /**
     * Shared by all instances and cleaned at each onInitialize, so the static getters report the
     * latest run.
     */
    static NtpReportItem reportItem = new NtpReportItem();

    /**
     * Counts timely replies from NtpResponseCallback and is read by NtpSyncTask on the sampling
     * thread, hence atomic.
     */
    AtomicInteger successCount = new AtomicInteger(0);
    AtomicInteger sentCount = new AtomicInteger(0);
    /**
     * Skip-list set ordered by compareTo, that is by deltaServerClient, so callbacks can add to it
     * concurrently and equal offsets collapse to one entry.
     */
    Set<NtpDeltaCalcItem> samples = new ConcurrentSkipListSet<>();

    private NetworkState.INetworkStateListener networkListener = new NtpNetworkListener(this);
    /**
     * Receives request failures from NtpResponseCallback.onError.
     */
    IBaseListener failureListener = new NtpRequestListener(this);

    @Override
    protected void onInitialize(Context context) {
        // samples is not cleared here; it starts empty with each instance.
        reportItem.clean();
        successCount.set(0);
        sentCount.set(0);
        if (!listenerRegistered) {
            NetworkState.addNetworkStateListener(networkListener);
        }
        listenerRegistered = true;
        startSamplingThread();
        // Called right after the thread starts, so the startup step ends while sampling goes on in
        // the background.
        notifyEndEvent();
    }

    private void startSamplingThread() {
        Thread thread = new Thread(new NtpSyncTask(this), "NtpThread");
        thread.start();
    }

    final void sendNtpRequest() {
        PbNtpServer.NtpReqData reqData = new PbNtpServer.NtpReqData();
        // Two clocks are recorded: the monotonic elapsedRealtime for durations and the final
        // offset, and wall time for T1.
        long currentClientTickCount = SystemClock.elapsedRealtime();
        long clientTime = System.currentTimeMillis();
        reqData.uid.set(MiscUtils.getSelfUinLong());
        reqData.platform.set(1);
        reqData.version_code.set(VersionUtils.getVersionCode());
        reqData.version_string.set(VersionUtils.getVersionName());
        reqData.uint64_client_tick_time_1.set(currentClientTickCount);
        reqData.uint64_client_time_1.set(clientTime);
        reqData.is_teacher_client.set(false);
        LogUtils.d(TAG, "tickCount1MsInClient:%s, clientUnixTimeT1:%s",
                currentClientTickCount,
                clientTime);

        WnsProxyPBMsgHelper<PbNtpServer.NtpReqData, PbNtpServer.NtpResData> helper
                = new WnsProxyPBMsgHelper<>();
        // The callback receives this request's own tick and T1, so each reply is matched with its
        // own send times even when requests overlap.
        helper.execute(PBMsgHelper.MsgType.MsgType_WithoutAuth, "NtpReq", 0, reqData, PbNtpServer.NtpResData.class,
                new NtpResponseCallback(this, currentClientTickCount, clientTime));
        // Counts sends, not replies.
        reportItem.ntpCallCount.getAndIncrement();
    }

    void computeAndApplyDelta(Set<NtpDeltaCalcItem> samples) {
        // Copied so that removing the extremes leaves the shared set intact.
        TreeSet<NtpDeltaCalcItem> sortedSet = new TreeSet<>(samples);
        // 先踢出最小和最大的2个
        NtpDeltaCalcItem minValueItem = sortedSet.pollFirst();
        // Example: offsets 90, 95, 97, 100 and 130 lose 90 and 130. The average is (95+97+100)/3 =
        // 97, and the nearest sample has offset 97.
        NtpDeltaCalcItem maxValueItem = sortedSet.pollLast();

        // 计算平均值
        long deltaAvegeValue = averageServerClientDelta(sortedSet);

        // 查找delta最接近平均值的样本
        NtpDeltaCalcItem closestItem = selectClosestItem(sortedSet, deltaAvegeValue);
        reportItem.selectedItem = closestItem;
        long clientSendTimeT1 = closestItem.clientT1;
        long deltaBetweenServerAndClient = closestItem.deltaServerClient;
        // T1 plus the offset is the server time at the moment of sending, and subtracting the tick
        // at send gives a constant to add to elapsedRealtime. Example: T1=1,000,000, offset 82 and
        // tick1=5,000 give 995,082.
        long deltaServerAndLocalClock = clientSendTimeT1 + deltaBetweenServerAndClient - closestItem.tickCount1;
        reportItem.deltaToCalcServerTime = deltaServerAndLocalClock;
        LogUtils.d(TAG, "ntp succ final, clientT1:%s, deltaSvrCli:%s, deltaT:%s, currentUnixTime:%s",
                clientSendTimeT1, deltaBetweenServerAndClient, deltaServerAndLocalClock,
                SystemClock.elapsedRealtime() + deltaServerAndLocalClock);
        EduLiveManager.getInstance().setNtpTimeDelta(deltaServerAndLocalClock, true);
    }

    private NtpDeltaCalcItem selectClosestItem(TreeSet<NtpDeltaCalcItem> sortedSet, long deltaAvegeValue) {
        // With an empty set the loop never runs, and a zero-filled item is returned.
        NtpDeltaCalcItem choosedItem = new NtpDeltaCalcItem();
        long minDiff = Long.MAX_VALUE;
        for (NtpDeltaCalcItem deltaCalcItem : sortedSet) {
            LogUtils.d(TAG, deltaCalcItem.toString());
            long distance = Math.abs(deltaCalcItem.deltaServerClient - deltaAvegeValue);
            // Strict less-than keeps the first of equal distances, which is the smaller offset
            // because iteration is in ascending order.
            if (distance < minDiff) {
                choosedItem = deltaCalcItem;
                minDiff = distance;
            }
        }
        return choosedItem;
    }

    private long averageServerClientDelta(TreeSet<NtpDeltaCalcItem> sortedSet) {
        long delta = 0;
        long count = 0;
        for (NtpDeltaCalcItem item : sortedSet) {
            delta += item.deltaServerClient;
            count ++;
        }

        // An empty set returns 0 instead of dividing by zero. Division truncates, e.g. 292 / 3 =
        // 97.
        if (count != 0) {
            delta /= count;
        }
        return delta;
    }

    public static NtpDeltaCalcItem getFinalNtpDeltaCalcItem() {
        return reportItem.selectedItem;
    }

    public static long getTotalCostTime() {
        return reportItem.totalCostTime;
    }

    public static long getDeltaToCalcServerTime() {
        return reportItem.deltaToCalcServerTime;
    }

    public static int getTotalNtpCallCount() {
        return reportItem.ntpCallCount.get();
    }

    /**
     * Figures from the latest run for reporting; ntpCallCount is atomic because it is incremented
     * on the sampling thread.
     */
    static public class NtpReportItem {
        NtpDeltaCalcItem selectedItem = null;
        long totalCostTime = 0;
        long deltaToCalcServerTime = 0;
        AtomicInteger ntpCallCount = new AtomicInteger(0);

        public void clean() {
            totalCostTime = 0;
            deltaToCalcServerTime = 0;
            ntpCallCount.set(0);
            selectedItem = null;
        }
    }

    static public class NtpDeltaCalcItem implements Comparable<NtpDeltaCalcItem> {
        public long clientT1;
        public long serverT2;
        public long serverT3;
        public long clientT4;
        public long deltaServerClient;   // ((t2-t1) + (t3-t4)) / 2
        /**
         * elapsedRealtime at send, as carried back in the reply.
         */
        public long tickCount1;

        @Override
        public String toString() {
            return "NtpDeltaCalcItem{" +
                    "T1=" + clientT1 +
                    ", deltaBetweenServerAndClient=" + deltaServerClient +
                    ", TickCount1=" + tickCount1 +
                    '}';
        }

        @Override
        public int compareTo(@NonNull NtpDeltaCalcItem o) {
            // Orders by offset. Two items with the same offset compare equal, so the sorted sets
            // keep only one of them.
            return (int)(this.deltaServerClient - o.deltaServerClient);
        }
    }
}
