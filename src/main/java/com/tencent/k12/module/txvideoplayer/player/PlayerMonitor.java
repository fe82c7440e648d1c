/*
 * Formats player lifecycle events into underscore-joined strings and sends them as real-time
 * abnormal reports under fixed event codes, logging each one. Every string starts with the
 * VideoInfo's VOD player value and ends with term id, task name, vid and two live/local flags.
 * Failure-style reports add mainCode and subCode and a JSON body. startPlay records the start time
 * and re-arms the two once-only reports, playFirstFrame and playSecondInVod, which measure elapsed
 * time from it. Seek cost reports are handed to a sub thread through SeekCostTask, and the static
 * methods keep no state.
 */
package com.tencent.k12.module.txvideoplayer.player;

import com.tencent.edu.framework.net.NetUtils;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.report.RealTimeReport;
import com.tencent.k12.module.audiovideo.report.PlaybackReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * monitor event in player life cycle
 */
public class PlayerMonitor {
    private static final String LOG_TAG = "edu_PlayerMonitor";
    public static final String PLAYER_TAG = "Player";
    private static final int START_PLAY_CODE = 2693158;
    private static final int PLAY_FAIL_CODE = 2693159;
    private static final int PLAY_LOADING_CODE = 2693160;
    private static final int FIRST_FRAME_CODE = 2693161;
    private static final int PIP_FAIL_CODE = 2693165;
    private static final int SECOND_IN_VOD_CODE = 33612293;
    private static final int BUFFERING_RATE_CODE = 33612328;
    private static final int SEEK_COST_CODE = 33612329;
    private static final int DOWNGRADE_CODE = 33658433;
    private static final int UNUSED_REPORT_CODE = 2513321;
    private static final int STAGES_COST_CODE = 35606186;
    private static final String STAGES_COST_KEY = "PlayerPerStagesCost";

    /**
     * Zero until startPlay runs; the timed reports treat zero as no start and skip reporting.
     */
    private long startTimeMillis;
    /**
     * These flags make playFirstFrame and playSecondInVod report at most once between startPlay
     * calls.
     */
    private boolean firstFrameReported;
    private boolean secondInVodReported;

    /**
     * Resets both once-only flags, so each startPlay allows one first-frame and one second-play
     * report. The content has no duration because timing starts here.
     */
    public void startPlay(VideoInfo videoInfo) {
        startTimeMillis = System.currentTimeMillis();
        firstFrameReported = false;
        secondInVodReported = false;

        // The live flag compares getPlayType with LIVE, so a null play type counts as not live.
        String IsPlayLiveCourse = videoInfo.getPlayType() == VideoInfo.PlayType.LIVE ? "IsPlayLiveCourse" : "NotPlayLiveCourse";
        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        // Example: player 1, term 100, task "t", vid "v", VOD and not local give
        // "1_100_t_v_NotPlayLiveCourse_NotPlayLocal".
        String sb = videoInfo.getVODPlayer() +
                "_" +
                videoInfo.getTermId() +
                "_" +
                videoInfo.getTaskName() +
                "_" +
                videoInfo.getVid() +
                "_" +
                IsPlayLiveCourse +
                "_" +
                isLocal;
        RealTimeReport.abnormalReport(START_PLAY_CODE, 0, sb, NetworkState.getNetworkType(), videoInfo.getTermId());
        LogUtils.d(LOG_TAG, "startPlay:" + sb);
    }

    public void playFail(VideoInfo videoInfo, int mainCode, int subCode, String msg) {
        String IsPlayLiveCourse = videoInfo.getPlayType() == VideoInfo.PlayType.LIVE ? "IsPlayLiveCourse" : "NotPlayLiveCourse";
        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        String content = videoInfo.getVODPlayer() +
                "_" +
                mainCode +
                "_" +
                subCode +
                "_" +
                videoInfo.getTermId() +
                "_" +
                videoInfo.getTaskName() +
                "_" +
                videoInfo.getVid() +
                "_" +
                IsPlayLiveCourse +
                "_" +
                isLocal;
        // Packs both codes into one int: mainCode 3 and subCode 42 give 300042. A subCode of
        // 100000 or more spills into the mainCode digits, and a mainCode above 21474 overflows the
        // int.
        int errorCode = mainCode * 100000 + subCode;
        JSONObject params = new JSONObject();
        // A put failure is only printed, so the report still goes out with whatever keys were
        // added before it.
        try {
            params.put("code", errorCode);
            params.put("message", msg);
            params.put("termId", videoInfo.getTermId());
            params.put("vid", videoInfo.getVid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The real-time and playback reports are sent only when debugEnvType is 0; otherwise the
        // failure is just logged.
        if (KernelConfig.DebugConfig.debugEnvType == 0) {
            RealTimeReport.abnormalReport(PLAY_FAIL_CODE, subCode, errorCode, content, NetworkState.getNetworkType(), videoInfo.getTermId(), params.toString(), -1);
            // PlaybackReport gets 3 for local videos and 1 otherwise, with the same content
            // string.
            int playerType = videoInfo.isLocalVideo() ? 3 : 1;
            PlaybackReport.report(playerType, videoInfo.getTermId(), 0L, videoInfo.getVid(), "", "", 1, content);
        }
        LogUtils.d(LOG_TAG, "playFail:" + content);
    }

    /**
     * Same content and JSON as playFail, but static and reported under DOWNGRADE_CODE, with no
     * debug-environment check and no playback report.
     */
    public static void playDowngrade(VideoInfo videoInfo, int mainCode, int subCode, String msg) {
        String IsPlayLiveCourse = videoInfo.getPlayType() == VideoInfo.PlayType.LIVE ? "IsPlayLiveCourse" : "NotPlayLiveCourse";
        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        String content = videoInfo.getVODPlayer() +
                "_" +
                mainCode +
                "_" +
                subCode +
                "_" +
                videoInfo.getTermId() +
                "_" +
                videoInfo.getTaskName() +
                "_" +
                videoInfo.getVid() +
                "_" +
                IsPlayLiveCourse +
                "_" +
                isLocal;
        int errorCode = mainCode * 100000 + subCode;
        JSONObject params = new JSONObject();
        try {
            params.put("code", errorCode);
            params.put("message", msg);
            params.put("termId", videoInfo.getTermId());
            params.put("vid", videoInfo.getVid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RealTimeReport.abnormalReport(DOWNGRADE_CODE, subCode, errorCode, content, NetworkState.getNetworkType(), videoInfo.getTermId(), params.toString(), -1);
        LogUtils.d(LOG_TAG, "playDowngrade:" + content);
    }

    /**
     * Like playFail, but under PIP_FAIL_CODE and without the debugEnvType check or the playback
     * report. The log prefix is the same playFail: as the main-player failure.
     */
    public void playPipFail(VideoInfo videoInfo, int mainCode, int subCode, String msg) {
        String IsPlayLiveCourse = videoInfo.getPlayType() == VideoInfo.PlayType.LIVE ? "IsPlayLiveCourse" : "NotPlayLiveCourse";
        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        String content = videoInfo.getVODPlayer() +
                "_" +
                mainCode +
                "_" +
                subCode +
                "_" +
                videoInfo.getTermId() +
                "_" +
                videoInfo.getTaskName() +
                "_" +
                videoInfo.getVid() +
                "_" +
                IsPlayLiveCourse +
                "_" +
                isLocal;
        int errorCode = mainCode * 100000 + subCode;
        JSONObject params = new JSONObject();
        try {
            params.put("code", errorCode);
            params.put("message", msg);
            params.put("termId", videoInfo.getTermId());
            params.put("vid", videoInfo.getVid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RealTimeReport.abnormalReport(PIP_FAIL_CODE, subCode, errorCode, content, NetworkState.getNetworkType(), videoInfo.getTermId(), params.toString(), -1);
        LogUtils.d(LOG_TAG, "playFail:" + content);
    }

    /**
     * Reports a loading event with the startPlay content format under its own code and leaves the
     * timing state untouched.
     */
    public void playLoading(VideoInfo videoInfo) {
        String IsPlayLiveCourse = videoInfo.getPlayType() == VideoInfo.PlayType.LIVE ? "IsPlayLiveCourse" : "NotPlayLiveCourse";
        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        String content = videoInfo.getVODPlayer() +
                "_" +
                videoInfo.getTermId() +
                "_" +
                videoInfo.getTaskName() +
                "_" +
                videoInfo.getVid() +
                "_" +
                IsPlayLiveCourse +
                "_" +
                isLocal;
        RealTimeReport.abnormalReport(PLAY_LOADING_CODE, 0, content, NetworkState.getNetworkType(), videoInfo.getTermId());
        LogUtils.d(LOG_TAG, "playLoading:" + content);
    }

    public void playFirstFrame(VideoInfo videoInfo) {
        // The flag is set before the zero-start check, so a call with no startPlay still uses up
        // the one report until startPlay re-arms it.
        if (firstFrameReported) {
            return;
        }
        firstFrameReported = true;
        if (startTimeMillis == 0) {
            LogUtils.i(LOG_TAG, "not report start");
            return;
        }
        // Milliseconds since startPlay: started at 1000 and called at 1850 gives 850, placed
        // second in the content.
        long duration = System.currentTimeMillis() - startTimeMillis;
        String IsPlayLiveCourse = videoInfo.getPlayType() == VideoInfo.PlayType.LIVE ? "IsPlayLiveCourse" : "NotPlayLiveCourse";
        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        String sb = videoInfo.getVODPlayer() +
                "_" +
                duration +
                "_" +
                videoInfo.getTermId() +
                "_" +
                videoInfo.getTaskName() +
                "_" +
                videoInfo.getVid() +
                "_" +
                IsPlayLiveCourse +
                "_" +
                isLocal;
        RealTimeReport.abnormalReport(FIRST_FRAME_CODE, 0, sb, NetworkState.getNetworkType(), videoInfo.getTermId());
        LogUtils.d(LOG_TAG, "playFirstFrame:" + sb);

        // The first frame also goes to PlaybackReport, typed 3 for local and 1 otherwise.
        int playerType = videoInfo.isLocalVideo() ? 3 : 1;
        PlaybackReport.report(playerType, videoInfo.getTermId(), 0L, videoInfo.getVid(), "", "", 1, sb);
    }

    /**
     * Same once-per-startPlay and zero-start rules as playFirstFrame, but reported only under
     * SECOND_IN_VOD_CODE.
     */
    public void playSecondInVod(VideoInfo videoInfo) {
        if (secondInVodReported) {
            return;
        }
        secondInVodReported = true;
        if (startTimeMillis == 0) {
            LogUtils.i(LOG_TAG, "not report start");
            return;
        }
        long duration = System.currentTimeMillis() - startTimeMillis;
        String IsPlayLiveCourse = videoInfo.getPlayType() == VideoInfo.PlayType.LIVE ? "IsPlayLiveCourse" : "NotPlayLiveCourse";
        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        String sb = videoInfo.getVODPlayer() +
                "_" +
                duration +
                "_" +
                videoInfo.getTermId() +
                "_" +
                videoInfo.getTaskName() +
                "_" +
                videoInfo.getVid() +
                "_" +
                IsPlayLiveCourse +
                "_" +
                isLocal;
        RealTimeReport.abnormalReport(SECOND_IN_VOD_CODE, 0, sb, NetworkState.getNetworkType(), videoInfo.getTermId());
        LogUtils.d(LOG_TAG, "playSecondInVod:" + sb);
    }

    /**
     * A zero total duration reports nothing. Otherwise buffering time comes before total duration
     * in the content, both as given by the caller.
     */
    public void playBuffingRate(VideoInfo videoInfo, long duration, long buffingDur) {
        if (duration == 0) {
            return;
        }
        String IsPlayLiveCourse = videoInfo.getPlayType() == VideoInfo.PlayType.LIVE ? "IsPlayLiveCourse" : "NotPlayLiveCourse";
        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        String sb = videoInfo.getVODPlayer() +
                "_" +
                buffingDur +
                "_" +
                duration +
                "_" +
                videoInfo.getTermId() +
                "_" +
                videoInfo.getTaskName() +
                "_" +
                videoInfo.getVid() +
                "_" +
                IsPlayLiveCourse +
                "_" +
                isLocal;
        RealTimeReport.abnormalReport(BUFFERING_RATE_CODE, 0, sb, NetworkState.getNetworkType(), videoInfo.getTermId());
        LogUtils.d(LOG_TAG, "playBuffingRate:" + sb);
    }

    /**
     * Returns at once. The report is built and sent later on a sub thread through SeekCostTask,
     * which calls reportSeekCostTime with the same arguments.
     */
    public void seekCostTime(final VideoInfo videoInfo, final long duration) {
        ThreadMgr.postToSubThread(new SeekCostTask(this, videoInfo, duration));
    }

    /**
     * Runs on the sub thread; it reads only its arguments, not the timing fields.
     */
    final void reportSeekCostTime(VideoInfo videoInfo, long duration) {
        String IsPlayLiveCourse = videoInfo.getPlayType() == VideoInfo.PlayType.LIVE ? "IsPlayLiveCourse" : "NotPlayLiveCourse";
        String isLocal = videoInfo.isLocalVideo() ? "IsPlayLocal" : "NotPlayLocal";
        String content = videoInfo.getVODPlayer() +
                "_" +
                duration +
                "_" +
                videoInfo.getTermId() +
                "_" +
                videoInfo.getTaskName() +
                "_" +
                videoInfo.getVid() +
                "_" +
                IsPlayLiveCourse +
                "_" +
                isLocal;
        RealTimeReport.abnormalReport(SEEK_COST_CODE, 0, content, NetworkState.getNetworkType(), videoInfo.getTermId());
        LogUtils.d(LOG_TAG, "seekCostTime:" + content);
    }

    /**
     * Static, and uses a different abnormalReport overload. The caller's content is sent as is
     * under STAGES_COST_KEY, with network type from NetUtils and term and course ids turned into
     * strings.
     */
    public static void playPerStagesCost(VideoInfo videoInfo, String content) {
        RealTimeReport.abnormalReport(STAGES_COST_CODE, STAGES_COST_KEY, 0, content, NetUtils.getNetworkType(AppRunTime.getInstance().getApplication().getApplicationContext()), "" + videoInfo.getTermId(), "" + videoInfo.getCourseId(), "Player", null);
        LogUtils.d(LOG_TAG, "playPerStagesCost:" + content);
    }
}
