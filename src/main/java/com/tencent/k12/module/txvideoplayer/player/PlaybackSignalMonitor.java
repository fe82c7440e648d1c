/*
 * Sends real-time playback and download signals, each as an underscore-joined string with an event
 * code and the current network type. An instance tracks one playback: startPlay records the start
 * time and rearms the first-frame and second-in-VOD flags. playFirstFrame and playSecondInVod then
 * each report, at most once, the milliseconds elapsed since that start. playFail and
 * playBuffingRate report the same video fields, and the static download methods use no instance
 * state. Failure events also carry a JSON body and an error code offset by 700000, and are sent
 * only when KernelConfig.DebugConfig.d is 0.
 */
package com.tencent.k12.module.txvideoplayer.player;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.report.RealTimeReport;
import com.tencent.k12.module.log.LogUploadHelper;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackSignalMonitor {

    private static final String TAG = "PlaybackSignalMonitor";
    /**
     * Millis of the last startPlay. The value 0 makes the first-frame and second-in-VOD methods
     * log "not report start" and skip.
     */
    private long startTime;
    private boolean firstFrameReported;
    private boolean secondInVodReported;
    /**
     * Set by the first playFail and not reset by startPlay, unlike the other two flags, so an
     * instance reports at most one failure.
     */
    private boolean playFailReported;

    /**
     * A null videoInfo returns before any state changes, so the earlier start time and flags are
     * kept.
     */
    public void startPlay(VideoInfo videoInfo) {
        if(videoInfo == null) {
            return;
        }
        startTime = System.currentTimeMillis();
        firstFrameReported = false;
        secondInVodReported = false;

        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        // Example: term 12, task name "34", vid "v1", online gives "7_12_34_v1_VOD_NotPlayLocal".
        String str = "7" + "_" + videoInfo.getTermId()   + "_" + videoInfo.getTaskName() + "_" + videoInfo.getVid()
                + "_" + "VOD" + "_" + isLocal;

        RealTimeReport.abnormalReport(startPlayCode, 0, str,
                NetworkState.getNetworkType(), videoInfo.getTermId());
        LogUtils.d(TAG, "startPlay:" + str);
    }

    public void playFirstFrame(VideoInfo videoInfo) {
        if(videoInfo == null) {
            return;
        }
        if(firstFrameReported) {
            return;
        }
        // The flag is set before the startTime check, so a first frame that arrives before any
        // startPlay uses up the report until startPlay rearms the flag.
        firstFrameReported = true;
        if(startTime == 0) {
            LogUtils.i(TAG, "not report start");
            return;
        }
        // Example: startTime 5000 and now 5750 give 750, which goes right after the leading "7".
        long duration = System.currentTimeMillis() - startTime;
        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        String str = "7" + "_" + duration + "_" + videoInfo.getTermId()   + "_" + videoInfo.getTaskName() + "_" + videoInfo.getVid()
                + "_" + "VOD" + "_" + isLocal;

        RealTimeReport.abnormalReport(firstFrameCode, 0, str,
                NetworkState.getNetworkType(), videoInfo.getTermId());
        LogUtils.d(TAG, "playFirstFrame:" + str);
    }

    /**
     * Same flow as playFirstFrame but with its own flag and event code, so the two reports fire
     * independently.
     */
    public void playSecondInVod(VideoInfo videoInfo) {
        if(videoInfo == null) {
            return;
        }
        if(secondInVodReported) {
            return;
        }
        secondInVodReported = true;
        if(startTime == 0) {
            LogUtils.i(TAG, "not report start");
            return;
        }
        long duration = System.currentTimeMillis() - startTime;
        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        String str = "7" + "_" + duration + "_" + videoInfo.getTermId()   + "_" + videoInfo.getTaskName() + "_" + videoInfo.getVid()
                + "_" + "VOD" + "_" + isLocal;

        RealTimeReport.abnormalReport(secondInVodCode, 0, str,
                NetworkState.getNetworkType(), videoInfo.getTermId());
        LogUtils.d(TAG, "playSecondInVod:" + str);
    }

    public void playFail(VideoInfo videoInfo, int errCode, String errMsg) {
        if(videoInfo == null) {
            return;
        }
        if(playFailReported) {
            return;
        }
        playFailReported = true;
        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        // Example: errCode 5, term 12, task "34", vid "v1", online gives
        // "7_7_5_12_34_v1_VOD_NotPlayLocal", and vodErrCode becomes 700005.
        String str = "7" + "_" + "7" + "_" + errCode + "_" + videoInfo.getTermId() + "_" + videoInfo.getTaskName() + "_" + videoInfo.getVid()
                + "_" + "VOD" + "_" + isLocal;
        int vodErrCode = 700000 + errCode;
        JSONObject json = new JSONObject();
        // A JSONException only prints a stack trace; the report still sends whatever keys were put
        // before it.
        try {
            json.put("code", vodErrCode);
            json.put("message", errMsg);
            json.put("termId", videoInfo.getTermId());
            json.put("vid", videoInfo.getVid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The error log and the log-upload request below run whatever this flag holds.
        if(KernelConfig.DebugConfig.d == 0) {
            RealTimeReport.abnormalReport(playFailCode, errCode, vodErrCode, str,
                    NetworkState.getNetworkType(), videoInfo.getTermId(), json.toString(), -1);
        }

        LogUtils.e(TAG, "playFail:" + str);

        // Reached only on the first failure per instance, after the playFailReported guard.
        LogUploadHelper.uploadLogIfNeed();
    }

    public void playBuffingRate(VideoInfo videoInfo, long totalDuration, long duration) {
        if(videoInfo == null) {
            return;
        }
        if(totalDuration == 0l){
            // 总时长为0时不上报
            return;
        }
        // duration and totalDuration are sent as two raw numbers, duration first; no ratio is
        // computed here.
        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        String str = "7" + "_" + duration + "_" + totalDuration  + "_" + videoInfo.getTermId()   + "_" + videoInfo.getTaskName() + "_" + videoInfo.getVid()
                + "_" + "VOD" + "_" + isLocal;

        RealTimeReport.abnormalReport(buffingRateCode, 0, str,
                NetworkState.getNetworkType(), videoInfo.getTermId());
        LogUtils.d(TAG, "playBuffingRate:" + str);
    }

    /**
     * Static and stateless, so no playback instance is needed; tid is also passed as the report's
     * term id.
     */
    public static void startDownload(int source, int tid, String vid, String taskId) {
        String str = "7" + "_" + source + "_" + tid + "_" + vid + "_" + taskId;
        RealTimeReport.abnormalReport(downloadStartCode, 0, str,
                NetworkState.getNetworkType(), tid);
        LogUtils.d(TAG, "startDownload:" + str);
    }

    public static void downloadFail(int errCode, String errMsg, int source, int tid, String vid, String taskId) {
        String str = "7" + "_" + "7" + "_" + errCode + "_" + source + "_" + tid + "_" + vid + "_" + taskId;
        int vodErrCode = 700000 + errCode;
        JSONObject json = new JSONObject();
        try {
            json.put("code", vodErrCode);
            json.put("message", errMsg);
            json.put("termId", tid);
            json.put("reqId", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Besides the debug flag, the report is dropped when NetworkState.getNetworkType() returns
        // 0, but the error log below is still written.
        if(KernelConfig.DebugConfig.d == 0 && NetworkState.getNetworkType() != 0) {
            RealTimeReport.abnormalReport(downloadFailCode, errCode, vodErrCode, str,
                    NetworkState.getNetworkType(), tid, json.toString(), -1);
        }
        LogUtils.e(TAG, "downloadFail:" + str);
    }


    public static void downloadSpeed(int source, int tid, String vid, String taskId, double speed) {
        // "0.00" always gives two decimals, e.g. 1234.5 becomes "1234.50". The formatter uses the
        // default locale's symbols, so the decimal separator may be a comma.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String str = "7" + "_" + decimalFormat.format(speed) + "_" + source + "_" + tid + "_" + vid + "_" + taskId;
        RealTimeReport.abnormalReport(downloadSpeedCode, 0, str,
                NetworkState.getNetworkType(), tid);
        LogUtils.d(TAG, "downloadSpeed:" + str);
    }

    /**
     * There is one event code for each of the eight report methods in this class.
     */
    private static final int startPlayCode = 34829801;
    private static final int firstFrameCode = 34829740;
    private static final int secondInVodCode = 34829741;
    private static final int playFailCode = 34829802;
    private static final int buffingRateCode = 34829803;
    private static final int downloadStartCode = 34829726;
    private static final int downloadFailCode = 34829739;
    private static final int downloadSpeedCode = 34829815;
}
