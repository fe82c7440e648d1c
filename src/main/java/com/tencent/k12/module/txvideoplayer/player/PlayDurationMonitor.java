/*
 * Measures two video-on-demand startup intervals and reports play failures through a chained
 * report builder. The static setOnActivityCreateTime stamps an activity-creation moment, and the
 * per-instance setStartPlayTime stamps when playback began. playFirstFrame subtracts these stamps
 * and submits "vod_start_play_ms" (start minus creation) and "vod_first_frame_ms" (first frame
 * minus start). activityCreateTime is static, so every instance subtracts from the most recent
 * creation stamp. playFail and reportQCloudType submit without using the timing state, and the
 * nested TxcVodReport leaves several fields out when their values are empty or zero.
 */
package com.tencent.k12.module.txvideoplayer.player;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.player.IMediaPlayer;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;

/**
 * 上报点播播放耗时：
 * Activity onCreate时间 -》 开始播放时间 -》 首帧时间
 */

public class PlayDurationMonitor {

    private static final String TAG = "PlayDurationMonitor";

    /**
     * Read when encoding video_type. VT_VIDEO maps to 1, and anything else maps to 2, including
     * null when setVideoType was never called.
     */
    private IMediaPlayer.VideoType videoType;
    private long firstFrameTime;
    private long startPlayTime;
    /**
     * Latches on the first playFirstFrame call and is never cleared in this class, so an instance
     * submits the two timing events at most once.
     */
    private boolean firstFrameReported = false;
    /**
     * Shared by all instances and stays 0 until setOnActivityCreateTime is first called.
     */
    private static long activityCreateTime = 0;

    public void setVideoType(IMediaPlayer.VideoType videoType) {
        this.videoType = videoType;
    }

    public static void setOnActivityCreateTime() {
        activityCreateTime = System.currentTimeMillis();
        LogUtils.d(TAG, "onActivityCreateTime:%s", activityCreateTime);
    }

    public void setStartPlayTime() {
        startPlayTime = System.currentTimeMillis();
        LogUtils.d(TAG, "videoType:%s, startPlayerTime:%s", videoType, startPlayTime);
    }

    /**
     * Only the first call per instance reports. Example: creation at 1000, start at 1300 and first
     * frame at 2100 give vod_start_play_ms 300 and vod_first_frame_ms 800. All stamps are
     * wall-clock millis, so a clock change between them shifts both durations.
     */
    public void playFirstFrame(VideoInfo videoInfo) {
        if(firstFrameReported){
            return;
        }
        firstFrameReported = true;
        firstFrameTime = System.currentTimeMillis();
        LogUtils.d(TAG, "videoType:%s, recvFirstIFrameTime:%s", videoType, firstFrameTime);
        long durationStart = startPlayTime - activityCreateTime;
        long durationFirstFrame = firstFrameTime - startPlayTime;
        int videoTypeVal  = videoType == IMediaPlayer.VideoType.VT_VIDEO ? 1 : 2;
        // The two submits differ only in the duration and the event name. Play type and local flag
        // are always encoded as 1 or 2, so the zero checks in setPlayType and setPlayLocal never
        // drop them here.
        TxcVodReport.getBuilder()
                .setTaskName(videoInfo.getTaskName())
                .setVideoId(videoInfo.getVid())
                .setPlayType(VideoInfo.PlayType.VOD == videoInfo.getPlayType() ? 1 : 2)
                .setPlayLocal(videoInfo.isLocalVideo() ? 1 : 2)
                .setVideoType(videoTypeVal)
                .setNetworkType(NetworkState.getNetworkType())
                .setVODPlayer(videoInfo.getVODPlayer())
                .setModuleName("play-back")
                .setTermId(videoInfo.getTermId())
                .setDuration(durationStart)
                .submit("vod_start_play_ms");

        TxcVodReport.getBuilder()
                .setTaskName(videoInfo.getTaskName())
                .setVideoId(videoInfo.getVid())
                .setPlayType(VideoInfo.PlayType.VOD == videoInfo.getPlayType() ? 1 : 2)
                .setPlayLocal(videoInfo.isLocalVideo() ? 1 : 2)
                .setVideoType(videoTypeVal)
                .setNetworkType(NetworkState.getNetworkType())
                .setVODPlayer(videoInfo.getVODPlayer())
                .setModuleName("play-back")
                .setTermId(videoInfo.getTermId())
                .setDuration(durationFirstFrame)
                .submit("vod_first_frame_ms");

        LogUtils.d(TAG, "videoType:%s, vod_start_play_ms:%s, vod_first_frame_ms:%s", videoType, durationStart, durationFirstFrame);
    }

    /**
     * Sends isSuccess as the text "true" or "false" in the "isEncrypt" parameter of the
     * "qcloud_type" event.
     */
    public static void reportQCloudType(boolean isSuccess) {
        Report.customDataBulider()
                .addParam("isEncrypt",String.valueOf(isSuccess))
                .submit("qcloud_type");
    }


    /**
     * Has no once-only guard, unlike playFirstFrame, so each call submits a "vod_play_fail" event;
     * no duration is attached.
     */
    public void playFail(VideoInfo videoInfo, int errCode, String errMsg) {
        int videoTypeVal  = videoType == IMediaPlayer.VideoType.VT_VIDEO ? 1 : 2;
        TxcVodReport.getBuilder()
                .setTaskName(videoInfo.getTaskName())
                .setVideoId(videoInfo.getVid())
                .setPlayType(VideoInfo.PlayType.VOD == videoInfo.getPlayType() ? 1 : 2)
                .setPlayLocal(videoInfo.isLocalVideo() ? 1 : 2)
                .setVideoType(videoTypeVal)
                .setErrorCode(errCode)
                .setErrorMsg(errMsg)
                .setNetworkType(NetworkState.getNetworkType())
                .setVODPlayer(videoInfo.getVODPlayer())
                .setModuleName("play-back")
                .setTermId(videoInfo.getTermId())
                .submit("vod_play_fail");
    }

    /**
     * Each setter returns this so calls chain. Several setters skip their key when the value is
     * empty or non-positive, so the event lacks that key instead of carrying a blank.
     */
    public static class TxcVodReport extends Report.K12ReportBuilder {
        TxcVodReport setTaskName(String taskName) {
            if (TextUtils.isEmpty(taskName)) return this;
            this.addParam("task_name", String.valueOf(taskName));
            return this;
        }

        TxcVodReport setVideoId(String vid) {
            if (TextUtils.isEmpty(vid)) return this;
            this.addParam("video_id", vid);
            return this;
        }

        /**
         * Skips only 0; the callers in this class pass 1 or 2.
         */
        TxcVodReport setPlayType(int playType) {
            if (playType == 0) return this;
            this.addParam("play_type", String.valueOf(playType));
            return this;
        }

        TxcVodReport setPlayLocal(int local) {
            if (local == 0) return this;
            this.addParam("play_local", String.valueOf(local));
            return this;
        }

        /**
         * Rejects zero and negatives, while setPlayType and setPlayLocal reject only 0.
         */
        TxcVodReport setVideoType(int videoType) {
            if (videoType <= 0) return this;
            this.addParam("video_type", String.valueOf(videoType));
            return this;
        }

        TxcVodReport setNetworkType(int networkType) {
            this.addParam("network_type", String.valueOf(networkType));
            return this;
        }

        TxcVodReport setErrorCode(int errCode) {
            this.addParam("error_code", String.valueOf(errCode));
            return this;
        }

        TxcVodReport setErrorMsg(String errMsg) {
            // String.valueOf sends a null message as the text "null" instead of skipping the key.
            this.addParam("error_msg", String.valueOf(errMsg));
            return this;
        }

        /**
         * A new builder per call, so parameters from one event never leak into the next.
         */
        public static TxcVodReport getBuilder() {
            return new TxcVodReport();
        }
    }
}
