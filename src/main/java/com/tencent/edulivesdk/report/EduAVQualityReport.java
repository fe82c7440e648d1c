/*
 * Collects audio and video quality samples for one live session into fixed-size bucket histograms
 * and running totals, then sends them as two custom report events. Recording has to be started
 * with startRecord, which clears every accumulator and opens the gate that each add method checks.
 * While the gate is open, the add methods map a raw value to a bucket index through EduAVDataUtils
 * and count it, dropping values whose index falls past the end of the array. doReport closes the
 * gate, turns each histogram into integer percentages, flattens them into 1-based keyed map
 * entries with the session fields, and sends them. It then calls reportK12Quality, which sends
 * stall durations per view and average bit rates and frame rates.
 */
package com.tencent.edulivesdk.report;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.util.EduLiveReportUtil;

import java.util.HashMap;
import java.util.Map;

public class EduAVQualityReport
{
    /**
     * Holds the same text as the literal tag that logDebug passes to EduLog.
     */
    private static final String AV_QUALITY_TAG = "AVQualityReport";
    private static final String TAG = "EduAVQualityReport";
    /**
     * Gate for the whole collector. startRecord sets it and doReport clears it. Every add method
     * returns without counting while it is false, and doReport returns without sending, so a
     * second doReport without a new startRecord sends nothing.
     */
    private boolean recording = false;
    /**
     * Set by startRecord. doReport reads it to decide which of the camera, screen share or media
     * file duration fields receives the recording time.
     */
    private int videoSrcType = 0;
    /**
     * Reported as given by the setter, 0 if never set. resetAllStats leaves both room timestamps
     * alone, so they carry over when the same instance records a new session.
     */
    private long enterRoomTimestamp = 0L;
    private long leaveRoomTimestamp = 0L;
    /**
     * Wall-clock milliseconds at startRecord. doReport subtracts it from the current time to get
     * the duration that both reports use.
     */
    private long recordStartTime = 0L;
    /**
     * Bucket index from the last addExitBeforeRecvFirstFrameInterval call. Zero means nothing is
     * reported, so a bucket index of 0 can never be sent.
     */
    private long exitBeforeFirstFrameIndex = 0L;
    /**
     * addRoomStat fills this array and the other five room arrays below, plus roomRttCounts,
     * together. Each accepted sample adds one to each of the seven.
     */
    int[] roomSendBitRateCounts = new int[8];
    int[] roomRecvBitRateCounts = new int[8];
    int[] roomSendLossRateCounts = new int[8];
    int[] roomRecvLossRateCounts = new int[8];
    int[] roomSendLossModelCounts = new int[8];
    int[] roomRecvLossModelCounts = new int[8];
    /**
     * Send and receive histograms of eight buckets each. doReport converts each one to percentages
     * and sends it under its own key prefix, suffixed 1 to 8.
     */
    int[] sendBigViewBitRateCounts = new int[8];
    int[] sendSmallViewBitRateCounts = new int[8];
    int[] sendSubViewBitRateCounts = new int[8];
    int[] recvMainViewBitRateCounts = new int[8];
    int[] recvMainViewDecBitRateCounts = new int[8];
    int[] recvSubViewBitRateCounts = new int[8];
    int[] recvSubViewDecBitRateCounts = new int[8];
    int[] sendBigViewEncFpsCounts = new int[8];
    int[] sendSmallViewEncFpsCounts = new int[8];
    int[] sendSubViewEncFpsCounts = new int[8];
    int[] recvMainViewDecFpsCounts = new int[8];
    int[] recvSubViewDecFpsCounts = new int[8];
    /**
     * Seven buckets each, sent as main_video_src1..7 and sub_video_src1..7.
     */
    int[] mainVideoSrcCounts = new int[7];
    int[] subVideoSrcCounts = new int[7];
    int[] encResolutionCounts = new int[8];
    int[] spareCounts = new int[8];
    /**
     * Four buckets. The jitter add methods drop any index above 3 to match this size.
     */
    int[] sendMainViewCounts = new int[4];
    int[] recvJitterCounts = new int[4];
    int[] subRecvJitterCounts = new int[4];
    /**
     * Five buckets. The quality add methods drop any index above 4 to match this size.
     */
    int[] mainVideoQualityCounts = new int[5];
    int[] subVideoQualityCounts = new int[5];
    int[] videoRecvLossRateCounts = new int[8];
    int[] firstFrameLoadingCounts = new int[8];
    /**
     * One histogram shared by the main and sub views. addVideoRendFrameInterval counts
     * rendered-frame gaps from both views here.
     */
    int[] frameIntervalCounts = new int[8];
    // accumulated stall time per view (main, sub) and threshold bucket
    int[][] stallDurations = new int[2][8];
    // frame interval thresholds in ms, checked from largest to smallest
    int[] stallThresholds = {2500, 2250, 2000, 1750, 1500, 1250, 1000, 500};
    /**
     * Wall-clock time of the last rendered frame, main view at 0 and sub view at 1. Zero means no
     * frame has been seen since the last reset, so the next frame only sets the baseline.
     */
    long[] lastFrameTimes = {0, 0};
    /**
     * Running sums of accepted receive samples, main view at 0 and sub view at 1. reportK12Quality
     * divides them by recvInfoCounts to get averages.
     */
    long[] totalRecvKbps = new long[2];
    long[] totalDecKbps = new long[2];
    /**
     * Number of accepted receive-info samples per view. It is the divisor for the average bit
     * rates, and a zero count leaves those keys out.
     */
    int[] recvInfoCounts = new int[2];
    /**
     * Values from the most recent accepted sample per view, reported as last_dec_kps and
     * last_rev_kps.
     */
    long[] lastRecvKbps = new long[2];
    long[] lastDecKbps = new long[2];
    /**
     * Sum and count of accepted decode frame rates per view, used for the dec_pfs average.
     */
    long[] totalDecFps = new long[2];
    int[] decFpsCounts = new int[2];
    int[] roomRttCounts = new int[8];
    /**
     * May be null. doReport checks for null before reading its info for the room id and the shared
     * custom fields.
     */
    private EduAVDataReportMgr.ReportContext reportContext;

    /**
     * Stores the context by reference. No other state is set up here, so nothing is counted until
     * startRecord opens the gate.
     */
    public EduAVQualityReport(EduAVDataReportMgr.ReportContext context)
    {
        this.reportContext = context;
    }

    /**
     * Stores the value verbatim and does not check recording, so it can be called before
     * startRecord or after doReport.
     */
    public void setEnterRoomTimestamp(long timestamp)
    {
        this.enterRoomTimestamp = timestamp;
    }

    public void setLeaveRoomTimestamp(long timestamp)
    {
        this.leaveRoomTimestamp = timestamp;
    }

    /**
     * Zeroes every histogram, running total, frame timestamp and stall accumulator in place, and
     * clears the exit index. Samples from an earlier session therefore cannot leak into the next
     * report. The recording flag, source type, start time and room timestamps are left alone, and
     * startRecord sets the first three after calling this.
     */
    private void resetAllStats()
    {
        this.exitBeforeFirstFrameIndex = 0L;
        clearIntCounts(this.roomSendBitRateCounts);
        clearIntCounts(this.roomRecvBitRateCounts);
        clearIntCounts(this.roomSendLossRateCounts);
        clearIntCounts(this.roomRecvLossRateCounts);
        clearIntCounts(this.roomSendLossModelCounts);
        clearIntCounts(this.roomRecvLossModelCounts);
        clearIntCounts(this.sendBigViewBitRateCounts);
        clearIntCounts(this.sendSmallViewBitRateCounts);
        clearIntCounts(this.sendSubViewBitRateCounts);
        clearIntCounts(this.recvMainViewBitRateCounts);
        clearIntCounts(this.recvMainViewDecBitRateCounts);
        clearIntCounts(this.recvSubViewBitRateCounts);
        clearIntCounts(this.recvSubViewDecBitRateCounts);
        clearIntCounts(this.sendBigViewEncFpsCounts);
        clearIntCounts(this.sendSmallViewEncFpsCounts);
        clearIntCounts(this.sendSubViewEncFpsCounts);
        clearIntCounts(this.recvMainViewDecFpsCounts);
        clearIntCounts(this.recvSubViewDecFpsCounts);
        clearIntCounts(this.mainVideoSrcCounts);
        clearIntCounts(this.subVideoSrcCounts);
        clearIntCounts(this.encResolutionCounts);
        clearIntCounts(this.spareCounts);
        clearIntCounts(this.sendMainViewCounts);
        clearIntCounts(this.recvJitterCounts);
        clearIntCounts(this.subRecvJitterCounts);
        clearIntCounts(this.mainVideoQualityCounts);
        clearIntCounts(this.subVideoQualityCounts);
        clearIntCounts(this.videoRecvLossRateCounts);
        clearIntCounts(this.firstFrameLoadingCounts);
        clearIntCounts(this.frameIntervalCounts);
        clearIntCounts(this.roomRttCounts);
        clearLongCounts(this.totalRecvKbps);
        clearLongCounts(this.totalDecKbps);
        clearIntCounts(this.recvInfoCounts);
        clearLongCounts(this.lastRecvKbps);
        clearLongCounts(this.lastDecKbps);
        clearIntCounts(this.decFpsCounts);
        clearLongCounts(this.totalDecFps);
        clearLongCounts(this.lastFrameTimes);
        // The stall matrix is two-dimensional, so each view's row is cleared in place. The arrays
        // are kept, so any reference to a row stays valid.
        for (int view = 0; view < this.stallDurations.length; view++)
        {
            int[] row = this.stallDurations[view];
            for (int index = 0; index < row.length; index++) {
                row[index] = 0;
            }
        }
    }

    /**
     * Writes zero over every element without reallocating. An empty array is left unchanged.
     */
    private void clearIntCounts(int[] counts)
    {
        for (int index = 0; index < counts.length; index++) {
            counts[index] = 0;
        }
    }

    private void clearLongCounts(long[] values)
    {
        for (int index = 0; index < values.length; index++) {
            values[index] = 0L;
        }
    }

    /**
     * Computes all seven bucket indices first and drops the whole sample if any index exceeds 7.
     * This keeps the seven room histograms at equal sample counts, because either all seven are
     * incremented or none are.
     */
    public void addRoomStat(int sendKbps, int recvKbps, int sendLossRate, int recvLossRate, int sendLossModel, int recvLossModel, int rtt)
    {
        if (!this.recording) {
            return;
        }
        int sendKbpsIndex = EduAVDataUtils.calcRoomSendKbpsIndex(sendKbps);
        int recvKbpsIndex = EduAVDataUtils.calcRoomRecvKbpsIndex(recvKbps);
        int sendLossRateIndex = EduAVDataUtils.calcRoomLossRateIndex(sendLossRate);
        int recvLossRateIndex = EduAVDataUtils.calcRoomLossRateIndex(recvLossRate);
        int sendLossModelIndex = EduAVDataUtils.calcRoomLossModelIndex(sendLossModel);
        int recvLossModelIndex = EduAVDataUtils.calcRoomLossModelIndex(recvLossModel);
        int rttIndex = EduAVDataUtils.calcRoomRTTIndex(rtt);
        if ((sendKbpsIndex > 7) || (recvKbpsIndex > 7) || (sendLossRateIndex > 7) || (recvLossRateIndex > 7) || (sendLossModelIndex > 7) || (recvLossModelIndex > 7) || (rttIndex > 7)) {
            return;
        }
        this.roomSendBitRateCounts[sendKbpsIndex] += 1;
        this.roomRecvBitRateCounts[recvKbpsIndex] += 1;
        this.roomSendLossRateCounts[sendLossRateIndex] += 1;
        this.roomRecvLossRateCounts[recvLossRateIndex] += 1;
        this.roomSendLossModelCounts[sendLossModelIndex] += 1;
        this.roomRecvLossModelCounts[recvLossModelIndex] += 1;
        this.roomRttCounts[rttIndex] += 1;
    }

    /**
     * The sample counts only if both values bucket to 7 or less. The count, last values and totals
     * are then updated together, which keeps totals divided by count a true average of accepted
     * samples.
     */
    public void addMainVideoRecvInfo(int decKbps, int recvKbps)
    {
        if (!this.recording) {
            return;
        }
        int decKbpsIndex = EduAVDataUtils.calcVideoRecvKbpsIndex(decKbps);
        int recvKbpsIndex = EduAVDataUtils.calcVideoRecvKbpsIndex(recvKbps);
        if ((recvKbpsIndex > 7) || (decKbpsIndex > 7)) {
            return;
        }
        this.recvInfoCounts[0] += 1;
        // Overwritten on every accepted call, so after doReport these hold the final sample, not a
        // maximum.
        this.lastDecKbps[0] = decKbps;
        this.lastRecvKbps[0] = recvKbps;
        long[] totals;
        totals = this.totalDecKbps;
        // The int values widen to long before being added, so the running totals do not overflow
        // as an int sum would over a long session.
        totals[0] += this.lastDecKbps[0];
        totals = this.totalRecvKbps;
        totals[0] += this.lastRecvKbps[0];
        // The bucket of decKbps is counted in recvMainViewBitRateCounts and the bucket of recvKbps
        // in recvMainViewDecBitRateCounts. Both use the same bucketing function.
        this.recvMainViewBitRateCounts[decKbpsIndex] += 1;
        this.recvMainViewDecBitRateCounts[recvKbpsIndex] += 1;
    }

    /**
     * Sub-view counterpart of addMainVideoRecvInfo. It writes slot 1 of the shared per-view arrays
     * and uses the same rule that drops the whole sample.
     */
    public void addSubVideoRecvInfo(int decKbps, int recvKbps)
    {
        if (!this.recording) {
            return;
        }
        int decKbpsIndex = EduAVDataUtils.calcVideoRecvKbpsIndex(decKbps);
        int recvKbpsIndex = EduAVDataUtils.calcVideoRecvKbpsIndex(recvKbps);
        if ((decKbpsIndex > 7) || (recvKbpsIndex > 7)) {
            return;
        }
        this.recvInfoCounts[1] += 1;
        this.lastDecKbps[1] = decKbps;
        this.lastRecvKbps[1] = recvKbps;
        long[] totals;
        totals = this.totalDecKbps;
        totals[1] += this.lastDecKbps[1];
        totals = this.totalRecvKbps;
        totals[1] += this.lastRecvKbps[1];
        this.recvSubViewBitRateCounts[decKbpsIndex] += 1;
        this.recvSubViewDecBitRateCounts[recvKbpsIndex] += 1;
    }

    /**
     * The raw fps is added to the total only when its bucket is 7 or less, so the dec_pfs average
     * covers exactly the samples counted in the histogram.
     */
    public void addVideoMainDecFps(int fps)
    {
        if (!this.recording) {
            return;
        }
        int fpsIndex = EduAVDataUtils.calcViewFpsIndex(fps);
        if (fpsIndex > 7) {
            return;
        }
        long[] totals = this.totalDecFps;
        totals[0] += fps;
        this.decFpsCounts[0] += 1;
        this.recvMainViewDecFpsCounts[fpsIndex] += 1;
    }

    /**
     * Same as addVideoMainDecFps, but for slot 1 and the sub-view histogram.
     */
    public void addVideoSubDecFps(int fps)
    {
        if (!this.recording) {
            return;
        }
        int fpsIndex = EduAVDataUtils.calcViewFpsIndex(fps);
        if (fpsIndex > 7) {
            return;
        }
        long[] totals = this.totalDecFps;
        totals[1] += fps;
        this.decFpsCounts[1] += 1;
        this.recvSubViewDecFpsCounts[fpsIndex] += 1;
    }

    /**
     * Buckets main-view jitter into four ranges. An index above 3 is dropped without any effect.
     */
    public void addRecvJitter(int jitter)
    {
        if (!this.recording) {
            return;
        }
        int jitterIndex = EduAVDataUtils.calcRecvJiiterIndex(jitter);
        if (jitterIndex > 3) {
            return;
        }
        this.recvJitterCounts[jitterIndex] += 1;
    }

    /**
     * Uses the same bucketing as addRecvJitter but counts into the separate sub-view histogram.
     */
    public void addSubRecvJitter(int jitter)
    {
        if (!this.recording) {
            return;
        }
        int jitterIndex = EduAVDataUtils.calcRecvJiiterIndex(jitter);
        if (jitterIndex > 3) {
            return;
        }
        this.subRecvJitterCounts[jitterIndex] += 1;
    }

    /**
     * Quality values map to five buckets. An index above 4 is dropped.
     */
    public void addMainVideoQuality(int quality)
    {
        if (!this.recording) {
            return;
        }
        int qualityIndex = EduAVDataUtils.calcQualityIndex(quality);
        if (qualityIndex > 4) {
            return;
        }
        this.mainVideoQualityCounts[qualityIndex] += 1;
    }

    public void addSubVideoQuality(int quality)
    {
        if (!this.recording) {
            return;
        }
        int qualityIndex = EduAVDataUtils.calcQualityIndex(quality);
        if (qualityIndex > 4) {
            return;
        }
        this.subVideoQualityCounts[qualityIndex] += 1;
    }

    /**
     * Reuses the room loss-rate bucketing, so these buckets line up with the room loss-rate
     * histograms.
     */
    public void addVideoRecvLossRate(int lossRate)
    {
        if (!this.recording) {
            return;
        }
        int lossRateIndex = EduAVDataUtils.calcRoomLossRateIndex(lossRate);
        if (lossRateIndex > 7) {
            return;
        }
        this.videoRecvLossRateCounts[lossRateIndex] += 1;
    }

    /**
     * isKbps picks between the send bit-rate bucketing and the freeze-count bucketing. Both
     * results are counted in sendBigViewBitRateCounts.
     */
    public void addMainVideoSendBigView(int value, boolean isKbps)
    {
        if (!this.recording) {
            return;
        }
        int valueIndex;
        if (isKbps) {
            valueIndex = EduAVDataUtils.calcVideoSendKbpsIndex(value);
        } else {
            valueIndex = EduAVDataUtils.calcFreeCntIndex(value);
        }
        // An index above 7 is dropped without any effect, the same as the early returns in the
        // other add methods.
        if (valueIndex <= 7) {
            this.sendBigViewBitRateCounts[valueIndex] += 1;
        }
    }

    public void addSubVideoSendSubView(int freeCount)
    {
        if (!this.recording) {
            return;
        }
        // The sub stream's histogram, bucketed as freeze counts are in addMainVideoSendBigView.
        int valueIndex = EduAVDataUtils.calcFreeCntIndex(freeCount);
        if (valueIndex <= 7) {
            this.sendSubViewBitRateCounts[valueIndex] += 1;
        }
    }

    /**
     * Converts milliseconds to whole seconds by integer division before bucketing. For example,
     * 2999 ms becomes 2 s, so sub-second differences do not change the bucket.
     */
    public void addVideoLoadingDurationInfo(long durationMs)
    {
        if (!this.recording) {
            return;
        }
        long seconds = durationMs / 1000L;
        int durationIndex = EduAVDataUtils.calcVideoLoadingDurationIndex(seconds);
        if (durationIndex <= 7)
        {
            // The log message text is in Chinese and is sent to the log with the bucket index.
            EduLog.i("EduAVQualityReport", "首次出现画面等待时长, index: %d", new Object[] { Integer.valueOf(durationIndex) });
            this.firstFrameLoadingCounts[durationIndex] += 1;
        }
    }

    /**
     * Only the latest call counts, because each call overwrites the stored index. For example,
     * 4500 ms becomes 4 s, and its bucket is stored if it is at most 7. A larger index stores 0,
     * which doReport treats as no value.
     */
    public void addExitBeforeRecvFirstFrameInterval(long durationMs)
    {
        if (!this.recording) {
            return;
        }
        long seconds = durationMs / 1000L;
        int durationIndex = EduAVDataUtils.calcVideoLoadingWhenClosingDurationIndex(seconds);
        if (durationIndex > 7) {
            this.exitBeforeFirstFrameIndex = 0L;
        } else {
            this.exitBeforeFirstFrameIndex = durationIndex;
        }
    }

    /**
     * Measures the wall-clock gap between consecutive calls for the same view, so the caller has
     * to call it once per rendered frame. The first call for a view after startRecord only records
     * the time.
     */
    public void addVideoRendFrameInterval(int srcType)
    {
        // source type 0 is ignored, 1 is the main view, anything else the sub view
        if ((!this.recording) || (srcType == 0)) {
            return;
        }
        long now = System.currentTimeMillis();
        // Any srcType other than 0 or 1 selects the sub view at index 1.
        int view = 1;
        if (srcType == 1) {
            view = 0;
        }
        if (this.lastFrameTimes[view] != 0L)
        {
            long interval = now - this.lastFrameTimes[view];
            // The baseline advances before bucketing, so a gap dropped at the index check below
            // still resets the next gap's start.
            this.lastFrameTimes[view] = now;
            // Thresholds run from largest to smallest and the loop stops at the first match, so
            // each gap is credited to one bucket only. For example, a 1800 ms gap fails 2500, 2250
            // and 2000, matches 1750 at index 3, and adds 1800 to that slot. A 400 ms gap matches
            // nothing and adds no stall time.
            for (int thresholdIndex = 0; thresholdIndex < this.stallThresholds.length; thresholdIndex++) {
                if (interval >= this.stallThresholds[thresholdIndex])
                {
                    int[] stalls = this.stallDurations[view];
                    // The gap is narrowed to int before it is stored in the accumulator.
                    stalls[thresholdIndex] = ((int)(stalls[thresholdIndex] + interval));
                    break;
                }
            }
            // Every gap, including ones too short to be a stall, is also counted in the shared
            // interval histogram, subject to the index limit of 7.
            int intervalIndex = EduAVDataUtils.calcFrameIntervalIndex(interval);
            if (intervalIndex > 7) {
                return;
            }
            this.frameIntervalCounts[intervalIndex] += 1;
        }
        else
        {
            this.lastFrameTimes[view] = now;
        }
    }

    /**
     * Calling this during a session throws away all samples collected so far, because the reset
     * comes first. The order matters: counters are cleared before the gate opens, so no sample is
     * counted against stale totals.
     */
    public void startRecord(int srcType)
    {
        resetAllStats();
        this.recording = true;
        this.videoSrcType = srcType;
        this.recordStartTime = System.currentTimeMillis();
        EduLog.i("EduAVReport", "startRecord AV Quality.");
    }

    /**
     * Sums only the first size elements, where size is the smaller of the two lengths, so a
     * shorter output array simply gets fewer entries. When the total is zero, every output is set
     * to 0 and the division is skipped, so an empty histogram reports all zeros.
     */
    private void toPercentages(int[] counts, int[] percents)
    {
        int size = Math.min(counts.length, percents.length);
        int total = 0;
        for (int index = 0; index < size; index++) {
            total += counts[index];
        }
        if (total == 0)
        {
            for (int index = 0; index < size; index++) {
                percents[index] = 0;
            }
            return;
        }
        for (int index = 0; index < size; index++) {
            // Each entry is count * 100 / total with integer truncation, so a bucket holding every
            // sample yields 100 and the entries add up to at most 100. Counts {1, 2} give {33,
            // 66}. A single count must stay below 2,147,484 for count * 1000 to fit in an int.
            percents[index] = (counts[index] * 1000 / total / 10);
        }
    }

    /**
     * Sends every DoReport histogram line under one fixed log tag.
     */
    private void logDebug(String format, Object... args)
    {
        EduLog.i("AVQualityReport", format, args);
    }

    /**
     * Clears recording before building anything, so samples that arrive while the report is built
     * are ignored. It leaves the counters untouched, and the next startRecord clears them.
     */
    public void doReport()
    {
        if (!this.recording) {
            return;
        }
        EduLog.i("EduAVReport", "Prepare doReport - QualityReport.");
        this.recording = false;
        // Each histogram is converted into a new local array, logged, and flattened into the map
        // further down. The local arrays are sized to match the counters they mirror.
        int[] roomRttPercents = new int[8];
        toPercentages(this.roomRttCounts, roomRttPercents);
        logDebug("DoReport | roomRTT=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(roomRttPercents[0]), Integer.valueOf(roomRttPercents[1]), Integer.valueOf(roomRttPercents[2]), Integer.valueOf(roomRttPercents[3]), Integer.valueOf(roomRttPercents[4]), Integer.valueOf(roomRttPercents[5]), Integer.valueOf(roomRttPercents[6]), Integer.valueOf(roomRttPercents[7]) });
        int[] sendBitRatePercents = new int[8];
        int[] recvBitRatePercents = new int[8];
        int[] sendLossRatePercents = new int[8];
        int[] recvLossRatePercents = new int[8];
        int[] sendLossModelPercents = new int[8];
        int[] recvLossModelPercents = new int[8];
        toPercentages(this.roomSendBitRateCounts, sendBitRatePercents);
        logDebug("DoReport | avSendBitRate=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(sendBitRatePercents[0]), Integer.valueOf(sendBitRatePercents[1]), Integer.valueOf(sendBitRatePercents[2]), Integer.valueOf(sendBitRatePercents[3]), Integer.valueOf(sendBitRatePercents[4]), Integer.valueOf(sendBitRatePercents[5]), Integer.valueOf(sendBitRatePercents[6]), Integer.valueOf(sendBitRatePercents[7]) });
        toPercentages(this.roomRecvBitRateCounts, recvBitRatePercents);
        logDebug("DoReport | avRecvBitRate=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(recvBitRatePercents[0]), Integer.valueOf(recvBitRatePercents[1]), Integer.valueOf(recvBitRatePercents[2]), Integer.valueOf(recvBitRatePercents[3]), Integer.valueOf(recvBitRatePercents[4]), Integer.valueOf(recvBitRatePercents[5]), Integer.valueOf(recvBitRatePercents[6]), Integer.valueOf(recvBitRatePercents[7]) });
        toPercentages(this.roomSendLossRateCounts, sendLossRatePercents);
        logDebug("DoReport | avSendLossRate=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(sendLossRatePercents[0]), Integer.valueOf(sendLossRatePercents[1]), Integer.valueOf(sendLossRatePercents[2]), Integer.valueOf(sendLossRatePercents[3]), Integer.valueOf(sendLossRatePercents[4]), Integer.valueOf(sendLossRatePercents[5]), Integer.valueOf(sendLossRatePercents[6]), Integer.valueOf(sendLossRatePercents[7]) });
        toPercentages(this.roomRecvLossRateCounts, recvLossRatePercents);
        logDebug("DoReport | avRecvLossRate=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(recvLossRatePercents[0]), Integer.valueOf(recvLossRatePercents[1]), Integer.valueOf(recvLossRatePercents[2]), Integer.valueOf(recvLossRatePercents[3]), Integer.valueOf(recvLossRatePercents[4]), Integer.valueOf(recvLossRatePercents[5]), Integer.valueOf(recvLossRatePercents[6]), Integer.valueOf(recvLossRatePercents[7]) });
        toPercentages(this.roomSendLossModelCounts, sendLossModelPercents);
        logDebug("DoReport | avSendLossModel=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(sendLossModelPercents[0]), Integer.valueOf(sendLossModelPercents[1]), Integer.valueOf(sendLossModelPercents[2]), Integer.valueOf(sendLossModelPercents[3]), Integer.valueOf(sendLossModelPercents[4]), Integer.valueOf(sendLossModelPercents[5]), Integer.valueOf(sendLossModelPercents[6]), Integer.valueOf(sendLossModelPercents[7]) });
        toPercentages(this.roomRecvLossModelCounts, recvLossModelPercents);
        logDebug("DoReport | avRecvLossModel=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(recvLossModelPercents[0]), Integer.valueOf(recvLossModelPercents[1]), Integer.valueOf(recvLossModelPercents[2]), Integer.valueOf(recvLossModelPercents[3]), Integer.valueOf(recvLossModelPercents[4]), Integer.valueOf(recvLossModelPercents[5]), Integer.valueOf(recvLossModelPercents[6]), Integer.valueOf(recvLossModelPercents[7]) });
        int[] sendBigViewBitRatePercents = new int[8];
        int[] sendSmallViewBitRatePercents = new int[8];
        int[] sendSubViewBitRatePercents = new int[8];
        int[] recvMainViewBitRatePercents = new int[8];
        int[] recvMainViewDecBitRatePercents = new int[8];
        int[] recvSubViewBitRatePercents = new int[8];
        int[] recvSubViewDecBitRatePercents = new int[8];
        toPercentages(this.sendBigViewBitRateCounts, sendBigViewBitRatePercents);
        logDebug("DoReport | vSendBigViewBitRate=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(sendBigViewBitRatePercents[0]), Integer.valueOf(sendBigViewBitRatePercents[1]), Integer.valueOf(sendBigViewBitRatePercents[2]), Integer.valueOf(sendBigViewBitRatePercents[3]), Integer.valueOf(sendBigViewBitRatePercents[4]), Integer.valueOf(sendBigViewBitRatePercents[5]), Integer.valueOf(sendBigViewBitRatePercents[6]), Integer.valueOf(sendBigViewBitRatePercents[7]) });
        toPercentages(this.sendSmallViewBitRateCounts, sendSmallViewBitRatePercents);
        logDebug("DoReport | vSendSmlViewBitRate=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(sendSmallViewBitRatePercents[0]), Integer.valueOf(sendSmallViewBitRatePercents[1]), Integer.valueOf(sendSmallViewBitRatePercents[2]), Integer.valueOf(sendSmallViewBitRatePercents[3]), Integer.valueOf(sendSmallViewBitRatePercents[4]), Integer.valueOf(sendSmallViewBitRatePercents[5]), Integer.valueOf(sendSmallViewBitRatePercents[6]), Integer.valueOf(sendSmallViewBitRatePercents[7]) });
        toPercentages(this.sendSubViewBitRateCounts, sendSubViewBitRatePercents);
        logDebug("DoReport | vSendSubViewBitRate=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(sendSubViewBitRatePercents[0]), Integer.valueOf(sendSubViewBitRatePercents[1]), Integer.valueOf(sendSubViewBitRatePercents[2]), Integer.valueOf(sendSubViewBitRatePercents[3]), Integer.valueOf(sendSubViewBitRatePercents[4]), Integer.valueOf(sendSubViewBitRatePercents[5]), Integer.valueOf(sendSubViewBitRatePercents[6]), Integer.valueOf(sendSubViewBitRatePercents[7]) });
        toPercentages(this.recvMainViewBitRateCounts, recvMainViewBitRatePercents);
        logDebug("DoReport | vRecvMainViewBitRate=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(recvMainViewBitRatePercents[0]), Integer.valueOf(recvMainViewBitRatePercents[1]), Integer.valueOf(recvMainViewBitRatePercents[2]), Integer.valueOf(recvMainViewBitRatePercents[3]), Integer.valueOf(recvMainViewBitRatePercents[4]), Integer.valueOf(recvMainViewBitRatePercents[5]), Integer.valueOf(recvMainViewBitRatePercents[6]), Integer.valueOf(recvMainViewBitRatePercents[7]) });
        toPercentages(this.recvMainViewDecBitRateCounts, recvMainViewDecBitRatePercents);
        logDebug("DoReport | vRecvMainViewDecBitRate=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(recvMainViewDecBitRatePercents[0]), Integer.valueOf(recvMainViewDecBitRatePercents[1]), Integer.valueOf(recvMainViewDecBitRatePercents[2]), Integer.valueOf(recvMainViewDecBitRatePercents[3]), Integer.valueOf(recvMainViewDecBitRatePercents[4]), Integer.valueOf(recvMainViewDecBitRatePercents[5]), Integer.valueOf(recvMainViewDecBitRatePercents[6]), Integer.valueOf(recvMainViewDecBitRatePercents[7]) });
        toPercentages(this.recvSubViewBitRateCounts, recvSubViewBitRatePercents);
        logDebug("DoReport | vRecvSubViewBitRate=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(recvSubViewBitRatePercents[0]), Integer.valueOf(recvSubViewBitRatePercents[1]), Integer.valueOf(recvSubViewBitRatePercents[2]), Integer.valueOf(recvSubViewBitRatePercents[3]), Integer.valueOf(recvSubViewBitRatePercents[4]), Integer.valueOf(recvSubViewBitRatePercents[5]), Integer.valueOf(recvSubViewBitRatePercents[6]), Integer.valueOf(recvSubViewBitRatePercents[7]) });
        toPercentages(this.recvSubViewDecBitRateCounts, recvSubViewDecBitRatePercents);
        logDebug("DoReport | vRecvSubViewDecBitRate=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(recvSubViewDecBitRatePercents[0]), Integer.valueOf(recvSubViewDecBitRatePercents[1]), Integer.valueOf(recvSubViewDecBitRatePercents[2]), Integer.valueOf(recvSubViewDecBitRatePercents[3]), Integer.valueOf(recvSubViewDecBitRatePercents[4]), Integer.valueOf(recvSubViewDecBitRatePercents[5]), Integer.valueOf(recvSubViewDecBitRatePercents[6]), Integer.valueOf(recvSubViewDecBitRatePercents[7]) });
        int[] sendBigViewEncFpsPercents = new int[8];
        int[] sendSmallViewEncFpsPercents = new int[8];
        int[] sendSubViewEncFpsPercents = new int[8];
        int[] recvMainViewDecFpsPercents = new int[8];
        int[] recvSubViewDecFpsPercents = new int[8];
        toPercentages(this.sendBigViewEncFpsCounts, sendBigViewEncFpsPercents);
        logDebug("DoReport | vSendBigViewEncFps=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(sendBigViewEncFpsPercents[0]), Integer.valueOf(sendBigViewEncFpsPercents[1]), Integer.valueOf(sendBigViewEncFpsPercents[2]), Integer.valueOf(sendBigViewEncFpsPercents[3]), Integer.valueOf(sendBigViewEncFpsPercents[4]), Integer.valueOf(sendBigViewEncFpsPercents[5]), Integer.valueOf(sendBigViewEncFpsPercents[6]), Integer.valueOf(sendBigViewEncFpsPercents[7]) });
        toPercentages(this.sendSmallViewEncFpsCounts, sendSmallViewEncFpsPercents);
        logDebug("DoReport | vSendSmlViewEncFps=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(sendSmallViewEncFpsPercents[0]), Integer.valueOf(sendSmallViewEncFpsPercents[1]), Integer.valueOf(sendSmallViewEncFpsPercents[2]), Integer.valueOf(sendSmallViewEncFpsPercents[3]), Integer.valueOf(sendSmallViewEncFpsPercents[4]), Integer.valueOf(sendSmallViewEncFpsPercents[5]), Integer.valueOf(sendSmallViewEncFpsPercents[6]), Integer.valueOf(sendSmallViewEncFpsPercents[7]) });
        toPercentages(this.sendSubViewEncFpsCounts, sendSubViewEncFpsPercents);
        logDebug("DoReport | vSendSubViewEncFps=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(sendSubViewEncFpsPercents[0]), Integer.valueOf(sendSubViewEncFpsPercents[1]), Integer.valueOf(sendSubViewEncFpsPercents[2]), Integer.valueOf(sendSubViewEncFpsPercents[3]), Integer.valueOf(sendSubViewEncFpsPercents[4]), Integer.valueOf(sendSubViewEncFpsPercents[5]), Integer.valueOf(sendSubViewEncFpsPercents[6]), Integer.valueOf(sendSubViewEncFpsPercents[7]) });
        toPercentages(this.recvMainViewDecFpsCounts, recvMainViewDecFpsPercents);
        logDebug("DoReport | vRecvMainViewDecFps=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(recvMainViewDecFpsPercents[0]), Integer.valueOf(recvMainViewDecFpsPercents[1]), Integer.valueOf(recvMainViewDecFpsPercents[2]), Integer.valueOf(recvMainViewDecFpsPercents[3]), Integer.valueOf(recvMainViewDecFpsPercents[4]), Integer.valueOf(recvMainViewDecFpsPercents[5]), Integer.valueOf(recvMainViewDecFpsPercents[6]), Integer.valueOf(recvMainViewDecFpsPercents[7]) });
        toPercentages(this.recvSubViewDecFpsCounts, recvSubViewDecFpsPercents);
        logDebug("DoReport | vRecvSubViewDecFps=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(recvSubViewDecFpsPercents[0]), Integer.valueOf(recvSubViewDecFpsPercents[1]), Integer.valueOf(recvSubViewDecFpsPercents[2]), Integer.valueOf(recvSubViewDecFpsPercents[3]), Integer.valueOf(recvSubViewDecFpsPercents[4]), Integer.valueOf(recvSubViewDecFpsPercents[5]), Integer.valueOf(recvSubViewDecFpsPercents[6]), Integer.valueOf(recvSubViewDecFpsPercents[7]) });
        int[] encResolutionPercents = new int[8];
        toPercentages(this.encResolutionCounts, encResolutionPercents);
        logDebug("DoReport | vEncResolution=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(encResolutionPercents[0]), Integer.valueOf(encResolutionPercents[1]), Integer.valueOf(encResolutionPercents[2]), Integer.valueOf(encResolutionPercents[3]), Integer.valueOf(encResolutionPercents[4]), Integer.valueOf(encResolutionPercents[5]), Integer.valueOf(encResolutionPercents[6]), Integer.valueOf(encResolutionPercents[7]) });
        int[] mainVideoSrcPercents = new int[7];
        int[] subVideoSrcPercents = new int[7];
        toPercentages(this.mainVideoSrcCounts, mainVideoSrcPercents);
        logDebug("DoReport | mainVideoSrc=[%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(mainVideoSrcPercents[0]), Integer.valueOf(mainVideoSrcPercents[1]), Integer.valueOf(mainVideoSrcPercents[2]), Integer.valueOf(mainVideoSrcPercents[3]), Integer.valueOf(mainVideoSrcPercents[4]), Integer.valueOf(mainVideoSrcPercents[5]), Integer.valueOf(mainVideoSrcPercents[6]) });
        toPercentages(this.subVideoSrcCounts, subVideoSrcPercents);
        logDebug("DoReport | mainVideoSrc=[%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(subVideoSrcPercents[0]), Integer.valueOf(subVideoSrcPercents[1]), Integer.valueOf(subVideoSrcPercents[2]), Integer.valueOf(subVideoSrcPercents[3]), Integer.valueOf(subVideoSrcPercents[4]), Integer.valueOf(subVideoSrcPercents[5]), Integer.valueOf(subVideoSrcPercents[6]) });
        int[] sendMainViewCntPercents = new int[4];
        toPercentages(this.sendMainViewCounts, sendMainViewCntPercents);
        logDebug("DoReport | sendMainViewCnt=[%d,%d,%d,%d]", new Object[] { Integer.valueOf(sendMainViewCntPercents[0]), Integer.valueOf(sendMainViewCntPercents[1]), Integer.valueOf(sendMainViewCntPercents[2]), Integer.valueOf(sendMainViewCntPercents[3]) });
        int[] recvJitterPercents = new int[4];
        toPercentages(this.recvJitterCounts, recvJitterPercents);
        logDebug("DoReport | RecvJitter=[%d,%d,%d,%d]", new Object[] { Integer.valueOf(recvJitterPercents[0]), Integer.valueOf(recvJitterPercents[1]), Integer.valueOf(recvJitterPercents[2]), Integer.valueOf(recvJitterPercents[3]) });
        int[] subRecvJitterPercents = new int[4];
        toPercentages(this.subRecvJitterCounts, subRecvJitterPercents);
        logDebug("DoReport | SubRecvJitter=[%d,%d,%d,%d]", new Object[] { Integer.valueOf(subRecvJitterPercents[0]), Integer.valueOf(subRecvJitterPercents[1]), Integer.valueOf(subRecvJitterPercents[2]), Integer.valueOf(subRecvJitterPercents[3]) });
        int[] mainVideoQualityPercents = new int[5];
        toPercentages(this.mainVideoQualityCounts, mainVideoQualityPercents);
        logDebug("DoReport | MainVideoQuality=[%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(mainVideoQualityPercents[0]), Integer.valueOf(mainVideoQualityPercents[1]), Integer.valueOf(mainVideoQualityPercents[2]), Integer.valueOf(mainVideoQualityPercents[3]), Integer.valueOf(mainVideoQualityPercents[4]) });
        int[] subVideoQualityPercents = new int[5];
        toPercentages(this.subVideoQualityCounts, subVideoQualityPercents);
        logDebug("DoReport | SubVideoQuality=[%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(subVideoQualityPercents[0]), Integer.valueOf(subVideoQualityPercents[1]), Integer.valueOf(subVideoQualityPercents[2]), Integer.valueOf(subVideoQualityPercents[3]), Integer.valueOf(subVideoQualityPercents[4]) });
        int[] videoRecvLossRatePercents = new int[8];
        toPercentages(this.videoRecvLossRateCounts, videoRecvLossRatePercents);
        logDebug("DoReport | VideoRecvLossRate=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(videoRecvLossRatePercents[0]), Integer.valueOf(videoRecvLossRatePercents[1]), Integer.valueOf(videoRecvLossRatePercents[2]), Integer.valueOf(videoRecvLossRatePercents[3]), Integer.valueOf(videoRecvLossRatePercents[4]), Integer.valueOf(videoRecvLossRatePercents[5]), Integer.valueOf(videoRecvLossRatePercents[6]), Integer.valueOf(videoRecvLossRatePercents[7]) });
        int[] frameIntervalPercents = new int[8];
        toPercentages(this.frameIntervalCounts, frameIntervalPercents);
        logDebug("DoReport | VideoRendFrameIntervalRangeCnt=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(frameIntervalPercents[0]), Integer.valueOf(frameIntervalPercents[1]), Integer.valueOf(frameIntervalPercents[2]), Integer.valueOf(frameIntervalPercents[3]), Integer.valueOf(frameIntervalPercents[4]), Integer.valueOf(frameIntervalPercents[5]), Integer.valueOf(frameIntervalPercents[6]), Integer.valueOf(frameIntervalPercents[7]) });
        int[] firstFrameLoadingPercents = new int[8];
        toPercentages(this.firstFrameLoadingCounts, firstFrameLoadingPercents);
        logDebug("DoReport | VideoFirstFrameLoadingRangeCnt=[%d,%d,%d,%d,%d,%d,%d,%d]", new Object[] { Integer.valueOf(firstFrameLoadingPercents[0]), Integer.valueOf(firstFrameLoadingPercents[1]), Integer.valueOf(firstFrameLoadingPercents[2]), Integer.valueOf(firstFrameLoadingPercents[3]), Integer.valueOf(firstFrameLoadingPercents[4]), Integer.valueOf(firstFrameLoadingPercents[5]), Integer.valueOf(firstFrameLoadingPercents[6]), Integer.valueOf(firstFrameLoadingPercents[7]) });

        // Shared session fields are added first, so any of them with the same key as an entry
        // below would be overwritten by the put.
        HashMap reportMap = new HashMap();
        // uid, ip, network, timestamp and the lesson ids come from the session's request info.
        reportMap.putAll(EduAVActionReport.getReportCustomData(this.reportContext == null ? null : this.reportContext.info));
        // Fixed value sent with every quality report.
        reportMap.put("terminate_type", "5");
        // Falls back to room id 0 when either the context or its info is null.
        reportMap.put("room_id", String.valueOf(this.reportContext == null || this.reportContext.info == null ? 0 : this.reportContext.info.teacherVideoRoomId));
        reportMap.put("enter_room_time", String.valueOf(this.enterRoomTimestamp));
        reportMap.put("leave_room_time", String.valueOf(this.leaveRoomTimestamp));
        // The key ends with the bucket index itself. For example, index 3 produces key
        // exit_before_recv_first_frame_interval3 with value "3". The entry is left out entirely
        // when the index is 0.
        if (this.exitBeforeFirstFrameIndex != 0L) {
            reportMap.put("exit_before_recv_first_frame_interval" + this.exitBeforeFirstFrameIndex, String.valueOf(this.exitBeforeFirstFrameIndex));
        }
        long cameraDuration = 0L;
        long screenShareDuration = 0L;
        long mediaFileDuration = 0L;
        // The whole elapsed time goes to one source chosen by videoSrcType. Any other type,
        // including 0, leaves all three durations at zero, and the ppt duration is always sent as
        // 0.
        long recordDuration = System.currentTimeMillis() - this.recordStartTime;
        // source type: 1 camera, 2 screen share, 3 media file
        if (this.videoSrcType == 1) {
            cameraDuration = recordDuration;
        } else if (this.videoSrcType == 2) {
            screenShareDuration = recordDuration;
        } else if (this.videoSrcType == 3) {
            mediaFileDuration = recordDuration;
        }
        EduLog.i("EduAVReport", "Recv Video Duration: Camera-[%d], ScreenShare-[%d], MediaFile-[%d], PPT-[%d].", new Object[] { Long.valueOf(cameraDuration), Long.valueOf(screenShareDuration), Long.valueOf(mediaFileDuration), Long.valueOf(0L) });
        reportMap.put("camera_on_duration", String.valueOf(cameraDuration));
        reportMap.put("screen_share_on_duration", String.valueOf(screenShareDuration));
        reportMap.put("media_file_on_duration", String.valueOf(mediaFileDuration));
        reportMap.put("ppt_on_duration", String.valueOf(0L));
        // Keys are 1-based, so bucket index 0 is sent as av_send_bit_rate1 and index 7 as
        // av_send_bit_rate8.
        for (int index = 0; index < 8; index++)
        {
            putIndexedInt(reportMap, "av_send_bit_rate", index, sendBitRatePercents[index]);
            putIndexedInt(reportMap, "av_recv_bit_rate", index, recvBitRatePercents[index]);
            putIndexedInt(reportMap, "av_send_loss_pack_rate", index, sendLossRatePercents[index]);
            putIndexedInt(reportMap, "av_recv_loss_pack_rate", index, recvLossRatePercents[index]);
            putIndexedInt(reportMap, "av_send_loss_pack_mode", index, sendLossModelPercents[index]);
            putIndexedInt(reportMap, "av_recv_loss_pack_mode", index, recvLossModelPercents[index]);
        }
        // Sixteen keyed entries are written for each of the eight buckets, all from histograms of
        // length 8, so indexing stays in bounds.
        for (int index = 0; index < 8; index++)
        {
            putIndexedInt(reportMap, "v_send_bit_mbv_rate", index, sendBigViewBitRatePercents[index]);
            putIndexedInt(reportMap, "v_send_bit_bsm_rate", index, sendSmallViewBitRatePercents[index]);
            putIndexedInt(reportMap, "v_send_bit_sv_rate", index, sendSubViewBitRatePercents[index]);
            putIndexedInt(reportMap, "v_recv_mv_bit_rate", index, recvMainViewBitRatePercents[index]);
            putIndexedInt(reportMap, "v_recv_mvd_bit_rate", index, recvMainViewDecBitRatePercents[index]);
            putIndexedInt(reportMap, "v_recv_sv_bit_rate", index, recvSubViewBitRatePercents[index]);
            putIndexedInt(reportMap, "v_recv_sdv_bit_rate", index, recvSubViewDecBitRatePercents[index]);
            putIndexedInt(reportMap, "v_recv_loss_pack_rate", index, videoRecvLossRatePercents[index]);
            putIndexedInt(reportMap, "v_send_big_veframe_rate", index, sendBigViewEncFpsPercents[index]);
            putIndexedInt(reportMap, "v_send_sml_veframe_rate", index, sendSmallViewEncFpsPercents[index]);
            putIndexedInt(reportMap, "v_send_sub_veframe_rate", index, sendSubViewEncFpsPercents[index]);
            putIndexedInt(reportMap, "v_recv_mvd_frame_rate", index, recvMainViewDecFpsPercents[index]);
            putIndexedInt(reportMap, "v_recv_svd_frame_rate", index, recvSubViewDecFpsPercents[index]);
            putIndexedInt(reportMap, "v_encode_solution", index, encResolutionPercents[index]);
            putIndexedInt(reportMap, "video_rend_frame_interval", index, frameIntervalPercents[index]);
            putIndexedInt(reportMap, "video_first_frame_interval", index, firstFrameLoadingPercents[index]);
        }
        // Loop bounds match the array sizes of 4, 5 and 7 used for these histograms. Changing a
        // histogram's size means changing the matching loop bound here.
        for (int index = 0; index < 4; index++)
        {
            putIndexedInt(reportMap, "v_send_main_view_count", index, sendMainViewCntPercents[index]);
            putIndexedInt(reportMap, "v_jitter", index, recvJitterPercents[index]);
        }
        for (int index = 0; index < 4; index++) {
            putIndexedInt(reportMap, "sub_recv_jitter", index, subRecvJitterPercents[index]);
        }
        for (int index = 0; index < 5; index++) {
            putIndexedInt(reportMap, "main_video_quality", index, mainVideoQualityPercents[index]);
        }
        for (int index = 0; index < 5; index++) {
            putIndexedInt(reportMap, "sub_video_quality", index, subVideoQualityPercents[index]);
        }
        for (int index = 0; index < 7; index++)
        {
            putIndexedInt(reportMap, "main_video_src", index, mainVideoSrcPercents[index]);
            putIndexedInt(reportMap, "sub_video_src", index, subVideoSrcPercents[index]);
        }
        EduLog.i("EduAVReport", "doReport - QualityReport.");
        EduLog.i("EduAVQualityReport", "移动端卡时间占比, 上报帧间隔");
        // Sends everything gathered above as a single event named audio_video_quality_report.
        EduLiveReportUtil.reportCustomData("audio_video_quality_report", true, -1L, reportMap, true);

        // The K12 report reuses the same elapsed time, so its rates and the duration fields above
        // describe the same span.
        reportK12Quality(recordDuration);
    }

    /**
     * Skips the report when the duration is zero or negative, for example when doReport runs in
     * the same millisecond as startRecord. Without that check, the rate division would produce an
     * infinite or undefined value.
     */
    private void reportK12Quality(long duration)
    {
        if (duration <= 0L) {
            return;
        }
        HashMap reportMap = new HashMap();
        // Sent as the raw millisecond count in decimal.
        reportMap.put("k12_duration", String.format("%d", new Object[] { Long.valueOf(duration) }));
        // Prefixes index the views in the same order as the per-view arrays: 0 is main and 1 is
        // sub.
        String[] prefixes = {"main_", "sub_"};
        for (int view = 0; view < 2; view++)
        {
            int[] stalls = this.stallDurations[view];
            String prefix = prefixes[view];
            int stallSum = 0;
            for (int thresholdIndex = 0; thresholdIndex < this.stallThresholds.length; thresholdIndex++)
            {
                // Raw stall milliseconds for the bucket, keyed by threshold, for example
                // main_1750.
                reportMap.put(prefix + String.valueOf(this.stallThresholds[thresholdIndex]), String.valueOf(stalls[thresholdIndex]));

                // The running sum is cumulative over thresholds from largest to smallest. Each gap
                // lands in the largest threshold it reaches, so the rate for threshold t covers
                // all gaps of at least t. For example, with a duration of 60000 and 1800 ms in the
                // 1750 slot, main_1750_rate is 100 * 1800 / 60000 = 3.00. Every smaller
                // threshold's rate is at least that.
                stallSum += stalls[thresholdIndex];
                reportMap.put(prefix + String.valueOf(this.stallThresholds[thresholdIndex]) + "_rate", String.format("%2.2f", new Object[] { Double.valueOf(100.0D * stallSum / duration) }));
            }
            // Averages and last values are written only when the view has accepted samples, so a
            // view with no receive data has no such keys. The average is double division, for
            // example 900 over 3 gives "300.0".
            if (this.recvInfoCounts[view] > 0)
            {
                reportMap.put(prefix + "avg_dec_kps", String.valueOf(1.0D * this.totalDecKbps[view] / this.recvInfoCounts[view]));
                reportMap.put(prefix + "avg_rev_kps", String.valueOf(1.0D * this.totalRecvKbps[view] / this.recvInfoCounts[view]));
                reportMap.put(prefix + "last_dec_kps", String.valueOf(this.lastDecKbps[view]));
                reportMap.put(prefix + "last_rev_kps", String.valueOf(this.lastRecvKbps[view]));
            }
            // Average decode frame rate, formatted with two decimals. It is left out when no frame
            // rate was accepted for the view.
            if (this.decFpsCounts[view] > 0) {
                reportMap.put(prefix + "dec_pfs", String.format("%2.2f", new Object[] { Double.valueOf(1.0D * this.totalDecFps[view] / this.decFpsCounts[view]) }));
            }
        }
        EduLog.i("EduAVReport", "infos : " + reportMap);
        // Sent as its own event, separate from the histogram report.
        EduLiveReportUtil.reportCustomData("avsdk_k12_quality_report", true, -1L, reportMap, true);
    }

    /**
     * Appends the 1-based position to the key, so index 0 gives key1. The value is stored as its
     * decimal string.
     */
    private void putIndexedInt(Map<String, String> map, String key, int index, int value)
    {
        map.put(key + (index + 1), String.valueOf(value));
    }

    /**
     * Uses the same 1-based key naming as putIndexedInt but stores the string value unchanged.
     */
    private void putIndexedString(Map<String, String> map, String key, int index, String value)
    {
        map.put(key + (index + 1), value);
    }
}
