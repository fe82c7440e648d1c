package com.tencent.k12.module.download;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.config.LegacyCidsMgr;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.pbtodovideos.pbtodovideos;

import java.util.List;

/**
 * 课件与回放下载的开始/暂停辅助类
 */
public class DownloadHelper {
    private static final String tag = "DownloadHelper";

    /**
     * 对与该课件同一任务ID的课件逐个开始或暂停下载
     */

    public static void startOrPauseMaterialTask(PbLessonInfo.LessonInfo lesson, PbLessonInfo.CourseReference reference) {
        // Only the reference is checked for null; lesson must be non-null because its list is read
        // below.
        if (reference == null) {
            return;
        }

        EduLog.d(tag, "materialFileName:%s, materialFileMd5:%s", reference.string_file_name.get(), reference.string_file_md5.get());
        // Matching is by task id, so every reference grouped under the same task is toggled,
        // including the passed reference when it appears in the lesson.
        for (int i = 0, len = lesson.rpt_course_reference.size(); i < len; i++) {
            PbLessonInfo.CourseReference materialInfo = lesson.rpt_course_reference.get(i);
            if (reference.uint64_task_id.get() == materialInfo.uint64_task_id.get()) {
                startOrPauseMaterialTaskOne(lesson, materialInfo);
            }
        }
    }

    public static void startOrPauseMaterialTaskOne(PbLessonInfo.LessonInfo lesson, PbLessonInfo.CourseReference info) {
        if (info == null) {
            return;
        }
        EduLog.d(tag, "materialFileId:%d", info.uint32_file_id.get());

        // Existing tasks are found by URL together with file id.
        DownloadTaskInfo taskInfo = DownloadWrapper.getInstance().getMaterialTaskByUrlAndFileId(info.string_file_url.get(), info.uint32_file_id.get());
        if (taskInfo == null) {
            DownloadWrapper.getInstance().startMaterialTask(lesson, info);
        } else {
            int state = DownloadWrapper.getInstance().getTaskState(taskInfo);
            if (state == 1
                    || state == 0) {
                // 任务状态为1或0时暂停下载
                DownloadWrapper.getInstance().pauseTask(taskInfo);
            } else {
                // 其他状态重新开始下载
                if (state == 4
                        && taskInfo.getOffsetSize() == 0
                        && !TextUtils.equals(taskInfo.getMaterialFileUrl(), info.string_file_url.get())) {
                    LogUtils.assertCondition(false, "", "What?后台返回的URL变了？好吧 我用新的...");
                    DownloadWrapper.getInstance().deleteTask(taskInfo);
                    DownloadWrapper.getInstance().startMaterialTask(lesson, info);
                }
                // Reached for every state other than 0 and 1, including after the special case
                // above.
                DownloadWrapper.getInstance().startMaterialTask(taskInfo);
            }
        }
    }


    /**
     * 逐个查找课程的回放视频任务，找到已有任务则开始或暂停它并结束，否则新建下载任务
     */
    private static void startOrPausePlaybackVideos(PbLessonInfo.LessonInfo lesson, EduVodDataSourceType vodType,
                                                   String saveDir, boolean isCurHighQuality) {
        // Walks the videos in order, creating tasks for those without one, and stops at the first
        // video that already has a task, toggling only that one. For example, with A (no task), B
        // (task in state 2) and C, A gets a new task, B is restarted, and C is not touched.
        int size = lesson.msg_live_task.get().rpt_playback_video.size();
        for (int i = 0; i < size; i++) {
            PbLessonInfo.PlayBackVideoInfo info = lesson.msg_live_task.get().rpt_playback_video.get(i);
            DownloadTaskInfo task = DownloadWrapper.getInstance().getPlaybackVideoTaskByPbPlayBackVideoInfo(info);
            if (task == null) {
                DownloadWrapper.getInstance().startPlaybackTaskFromLesson(lesson, info, vodType, saveDir, isCurHighQuality);
            } else {
                int state = DownloadWrapper.getInstance().getTaskState(task);
                if (state == 1
                        || state == 0) {
                    // 任务状态为1或0时暂停下载
                    DownloadWrapper.getInstance().pauseTask(task);
                } else {
                    // 其他状态重新开始下载
                    DownloadWrapper.getInstance().startTask(task, true);
                }
                return;
            }
        }
    }

    public static void startOrPausePlaybackVideoTask(PbLessonInfo.LessonInfo lesson, String saveDir, boolean isCurHighQuality) {
        if (lesson == null) {
            LogUtils.e(tag, "lessonInfo is null");
            return;
        }
        // The loop decides only the source type, and the first video that satisfies any rule ends
        // it. An empty list does nothing, and a video carrying none of the ids is skipped for the
        // next one.
        List<PbLessonInfo.PlayBackVideoInfo> list = lesson.msg_live_task.get().rpt_playback_video.get();
        int courseId = lesson.uint32_course_id.get();
        for (PbLessonInfo.PlayBackVideoInfo info : list) {
            // 1.如果这个courseId在blackList，下载腾讯视频
            if (LegacyCidsMgr.getInstance().isCourseIdInTxcBlacklist( courseId)) {
                info.string_vid.get();
                EduVodDataSourceType type = EduVodDataSourceType.EduVodDataSourceTypeTVK;
                LogUtils.d(tag, "courseId %s in txcBlackList, download TXVideo", courseId);
                startOrPausePlaybackVideos(lesson, type, saveDir, isCurHighQuality);
                return;
            }

            // 2.如果有txcloud_fileId下载云点播
            if (info.string_txcloud_fileId.has()) {
                // Both cloud-id cases use whatever default player type ARMPlayerHelper gives, not
                // a fixed value.
                EduVodDataSourceType type = ARMPlayerHelper.getQCloudDefaultVodPlayer();
                startOrPausePlaybackVideos(lesson, type, saveDir, isCurHighQuality);
                return;
            }

            // 3.如果有txcloud_fileId_unencrypted下载云点播
            if (info.string_txcloud_fileId_unencrypted.has()) {
                EduVodDataSourceType type = ARMPlayerHelper.getQCloudDefaultVodPlayer();
                startOrPausePlaybackVideos(lesson, type, saveDir, isCurHighQuality);
                return;
            }

            // 4.如果有腾讯视频vid，下载腾讯视频
            if (info.string_vid.has()) {
                EduVodDataSourceType type = EduVodDataSourceType.EduVodDataSourceTypeTVK;
                startOrPausePlaybackVideos(lesson, type, saveDir, isCurHighQuality);
                return;
            }
        }
    }


    /**
     * 暂停或者开始回放下载
     */
    public static void startOrPausePlaybackVideoTask(pbtodovideos.PlaybackTask playbackInfo, int courseId,
                                                     String saveDir, int termId, String uin, boolean isCurHighQuality) {
        if (playbackInfo == null) {
            LogUtils.e(tag, "playbackInfo is null");
            return;
        }

        // 1.如果这个courseId在blackList，下载腾讯视频
        if (LegacyCidsMgr.getInstance().isCourseIdInTxcBlacklist(courseId)) {
            playbackInfo.playBackVideo.vid.get();
            EduVodDataSourceType type = EduVodDataSourceType.EduVodDataSourceTypeTVK;
            LogUtils.d(tag, "courseId %s in txcBlackList, download TXVideo", courseId);
            startOrPausePlaybackTaskById(playbackInfo, type, courseId, saveDir, termId, uin, isCurHighQuality);
            return;
        }

        // 2.如果有txcloud_fileId下载云点播
        if (playbackInfo.playBackVideo.txcloud_fileId.has()) {
            EduVodDataSourceType type = ARMPlayerHelper.getQCloudDefaultVodPlayer();
            startOrPausePlaybackTaskById(playbackInfo, type, courseId, saveDir, termId, uin, isCurHighQuality);
            return;
        }

        // 3.如果有txcloud_fileId_unencrypted下载云点播
        if (playbackInfo.playBackVideo.txcloud_fileId_unencrypted.has()) {
            EduVodDataSourceType type = ARMPlayerHelper.getQCloudDefaultVodPlayer();
            startOrPausePlaybackTaskById(playbackInfo, type, courseId, saveDir, termId, uin, isCurHighQuality);
            return;
        }

        // 4.如果有腾讯视频vid，下载腾讯视频
        if (playbackInfo.playBackVideo.vid.has()) {
            EduVodDataSourceType type = EduVodDataSourceType.EduVodDataSourceTypeTVK;
            startOrPausePlaybackTaskById(playbackInfo, type, courseId, saveDir, termId, uin, isCurHighQuality);
            return;
        }
    }

    /**
     * 根据ID停止或者开始下载，没有任务时新建下载任务
     */
    private static void startOrPausePlaybackTaskById(pbtodovideos.PlaybackTask playbackInfo, EduVodDataSourceType sourceType, int courseId,
                                                     String saveDir, int termId, String uin, boolean isCurHighQuality) {
        // The lookup passes all three ids, whichever of them are set, so a task created under any
        // of them can be found.
        DownloadTaskInfo task = DownloadWrapper.getInstance().getPlaybackVideoTaskById(playbackInfo.playBackVideo.vid.get(), playbackInfo.playBackVideo.txcloud_fileId.get(), playbackInfo.playBackVideo.txcloud_fileId_unencrypted.get());
        if (task == null) {
            DownloadWrapper.getInstance().startPlaybackTaskFromTodo(playbackInfo, sourceType, courseId, saveDir, termId, uin, isCurHighQuality);
        } else {
            int state = DownloadWrapper.getInstance().getTaskState(task);
            if (state == 1
                    || state == 0) {
                // 任务状态为1或0时暂停下载
                DownloadWrapper.getInstance().pauseTask(task);
            } else {
                // 其他状态重新开始下载
                DownloadWrapper.getInstance().startTask(task, true);
            }
        }
    }

}
