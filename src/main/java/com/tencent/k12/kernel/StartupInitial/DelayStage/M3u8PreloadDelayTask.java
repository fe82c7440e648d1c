/*
 * Startup delay task that requests lessons from the last 14 days and preloads the m3u8 playlists
 * of their playback videos. While the user is logged out, onInitialize keeps rescheduling itself
 * every retryDelayMs through M3u8PreloadRetryRunnable. Once the user is logged in, it posts
 * M3u8PreloadRequestRunnable, which sends the request. M3u8LessonInfoCallback then decodes the
 * reply and passes the lessons back to preloadPlaybackVideos on a sub thread.
 */
package com.tencent.k12.kernel.StartupInitial.DelayStage;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.download.arm.EduARMVodDownloader;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.List;

public class M3u8PreloadDelayTask extends StartupInitialDelayTaskBase {
    private static final String TAG = "M3u8PreloadDelayTask";
    private static final long preloadWindowMillis = 14 * 24 * 60 * 60 * 1000L; // 最近2周录播
    static int retryDelayMs = 5 * 1000;

    @Override
    protected void onInitialize(Context context) {
        if (MiscUtils.isUserLoginStatusValid()) {
            ThreadMgr.postToSubThread(new M3u8PreloadRequestRunnable(this), retryDelayMs);
        } else {
            ThreadMgr.postToSubThread(new M3u8PreloadRetryRunnable(this, context), retryDelayMs);
        }

        // The task reports itself finished right away, so the startup stage does not wait for the
        // posted request or retries.
        notifyEndEvent();
    }

    final void requestLessonInfo() {
        PbLessonInfo.LessonInfoReq req = new PbLessonInfo.LessonInfoReq();
        long curMillis = System.currentTimeMillis();
        long earliestMillis = curMillis - preloadWindowMillis;
        // The window goes out as seconds cast to int. For example, a current time of 1,700,000,000
        // s gives a start of 1,698,790,400 and an end of 1,700,000,000.
        req.uint32_start_time.set((int) (earliestMillis / 1000L));
        req.uint32_end_time.set((int) (curMillis / 1000L));
        new PBMsgHelper<>().getPBData(PBMsgHelper.MsgType.MsgType_WithAuth,
                "LessonInfo", req, 300,
                new M3u8LessonInfoCallback(this));
    }

    void preloadPlaybackVideos(List<PbLessonInfo.LessonInfo> list) {
        MiscUtils.ensureQCloudAppId();
        String videoResolution = SettingUtil.getVideoResolution();
        for (PbLessonInfo.LessonInfo info : list) {
            if (info == null) {
                continue;
            }
            for (PbLessonInfo.PlayBackVideoInfo videoInfo : info.msg_live_task.rpt_playback_video.get()) {
                info.uint64_lesson_bgtime.get();
                long endTime = info.uint64_lesson_endtime.get();
                // This filters again by each lesson's end time in seconds. With the current time
                // at 1,700,000,000 s, lessons that ended before 1,698,790,400 are skipped even if
                // the server returned them.
                if (KernelUtil.currentTimeMillis() / 1000 - 14 * 24 * 60 * 60 > endTime) {
                    continue;
                }
                String fileId = videoInfo.string_txcloud_fileId.get();
                // 使用腾讯云加密的录播视频
                int lessonId = info.uint32_term_id.get();
                // An encrypted file id wins. Its main id goes to preloadIdrM3u8 and its sub id to
                // preloadBitrateM3u8, both with the encrypted flag true. Otherwise the unencrypted
                // ids are used, and a video that has neither id is skipped.
                if (!TextUtils.isEmpty(fileId)) {
                    String subFileId = videoInfo.string_txcloud_sub_fileId.get();
                    EduARMVodDownloader.preloadIdrM3u8(fileId, videoResolution, true, lessonId);
                    EduARMVodDownloader.preloadBitrateM3u8(subFileId, videoResolution, true, lessonId);
                    continue;
                } else {
                    String fileIdUnencrypted = videoInfo.string_txcloud_fileId_unencrypted.get();
                    if (!TextUtils.isEmpty(fileIdUnencrypted)) {
                        String subFileIdUnencrypted = videoInfo.string_txcloud_sub_fileId_unencrypted.get();
                        EduARMVodDownloader.preloadBitrateM3u8(fileIdUnencrypted, videoResolution, false, lessonId);
                        EduARMVodDownloader.preloadBitrateM3u8(subFileIdUnencrypted, videoResolution, false, lessonId);
                    }
                }
            }
        }
    }
}
