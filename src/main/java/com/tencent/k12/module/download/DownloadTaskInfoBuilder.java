/*
 * Builds DownloadTaskInfo records for offline downloads: playback videos (from either a
 * PbLessonInfo lesson or a pbtodovideos playback task), course materials, annex files, time-slice
 * files and playback signal files. Each builder sets the task type, copies course and lesson
 * identity (the playback and material builders do this through a shared fill helper), and sets
 * file fields and a total size. Playback sizes come from per-definition size lists, with fixed
 * defaults for zero entries. The class holds no mutable state, and only makeAnnexTask passes its
 * result to DownloadTaskHandlerImpl before returning.
 */
package com.tencent.k12.module.download;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.download.DownloadTaskHandlerImpl;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VideoInfoCompatUtils;
import com.tencent.k12.module.txvideoplayer.vodsignal.SignalDownloadDataSource;
import com.tencent.pbGetPlaybackTimeSlice.PbGetPlaybackTimeSlice;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.pbtodovideos.pbtodovideos;

import java.util.List;

/**
 * Static-only helper. Every builder returns a new DownloadTaskInfo, except the time-slice and
 * signal builders, which return null when required inputs are missing.
 */
public class DownloadTaskInfoBuilder {

    private static final String TAG = "DownloadTaskInfoBuilder";

    /**
     * Fallback sizes in bytes, used when a size entry is present but reports zero. For example, 28
     * * 1024 * 1024 = 29,360,128 and 38 * 1024 * 1024 = 39,845,888.
     */
    public static final long DEFAULT_SD_SIZE = 28 * 1024 * 1024;
    public static final long DEFAULT_HD_SIZE = 38 * 1024 * 1024;
    public static final long DEFAULT_SHD_SIZE = 88 * 1024 * 1024;
    public static final long DEFAULT_SUB_VIDEO_SIZE = 28 * 1024 * 1024;

    /**
     * Builds a TXV playback task from lesson data. The total size is main video + annex file +
     * optional sub video, with the main video addressed by vid rather than a cloud file id.
     */
    @Deprecated
    public static DownloadTaskInfo makeTxvPlaybackTaskInfo(PbLessonInfo.LessonInfo lessonInfo,
                                                            PbLessonInfo.PlayBackVideoInfo playback,
                                                            String definition,
                                                            boolean needDownSubVd) {
        DownloadTaskInfo info = new DownloadTaskInfo();

        info.setTaskType(DownloadTaskType.TXV_PlaybackVideo);
        info.setTaskName("回放");

        fillLessonCourseInfo(info,lessonInfo);

        // The task id comes from the nested live-task message, not from the lesson itself.
        info.setLessonInfoTaskId(lessonInfo.msg_live_task.uint64_task_id.get());

        {
            info.setMainVid(playback.string_vid.get());
            info.setDefinition(definition);
            // The main size depends on the definition string. For example, "mp4" and "hd" both
            // read the hd slot, and an unrecognised definition returns the playback's
            // uint64_file_size, the same field used below as the annex size.
            long mainVideoSize = getTxvMainVideoSize(playback, definition);
            info.setAnnexFileUrl(playback.string_file_url.get());
            info.setAnnexFileMd5(playback.string_file_md5.get());
            long annexFileSize = playback.uint64_file_size.get();
            info.setAnnexFileSize(annexFileSize);

            long sumVideoSize = 0;
            //子画面
            if (needDownSubVd && playback.string_sub_vid.has() && !TextUtils.isEmpty(playback.string_sub_vid.get())) {
                // Reached only when the caller asks for the sub video and the playback carries a
                // non-empty sub vid. Otherwise includeSubVideo is left unset and the sub size adds
                // 0 to the total.
                info.setIncludeSubVideo(true);
                info.setSubVid(playback.string_sub_vid.get());
                sumVideoSize = getTxvPipVideoSize(playback);
                info.setSubVideoSize(sumVideoSize);
            }

            info.setCourseMode(lessonInfo.course_mode.get());
            LogUtils.d(TAG, "makeTxvPlaybackTaskInfo setCourseMode %s", lessonInfo.course_mode.get());

            // Worked example: hd with a zero-size hd entry gives 39,845,888, plus an annex of
            // 1,000,000, plus a sub video falling back to 29,360,128, for a total of 70,205,016.
            info.setTotalSize(mainVideoSize + annexFileSize + sumVideoSize);
        }

        return info;
    }

    /**
     * Copies course, lesson, teacher and display fields from the lesson message. Note that the
     * sub-term id is taken from the lesson's class id. Integer fields are narrowed with (int)
     * casts.
     */
    private static void fillLessonCourseInfo(DownloadTaskInfo info,PbLessonInfo.LessonInfo lessonInfo) {
        info.setCourseId( lessonInfo.uint32_course_id.get());
        info.setTermId((int) lessonInfo.uint32_term_id.get());
        info.setCourseName(lessonInfo.string_course_name.get());
        info.setCourseType((int) lessonInfo.uint32_course_type.get());

        info.setLessonId(lessonInfo.uint64_lesson_id.get());
        info.setLessonIndex((int) lessonInfo.uint32_lesson_index.get());
        info.setLessonName(lessonInfo.string_lesson_name.get());

        info.setTeacherId(lessonInfo.uint64_teacher_id.get());
        info.setTeacherName(lessonInfo.string_teacher_name.get());

        info.setShowCourseColor((int) lessonInfo.uint32_show_color.get());
        info.setSubTermId((int) lessonInfo.uint32_class_id.get());
    }

    /**
     * Builds a cloud-file playback task from lesson data. The main video is addressed by the txc
     * file id from VideoInfoCompatUtils, and that helper's encrypted flag decides how the main
     * size is chosen.
     */
    public static DownloadTaskInfo makeARMQCloudPlaybackTaskInfo(PbLessonInfo.LessonInfo lessonInfo,
                                                                 PbLessonInfo.PlayBackVideoInfo playback,
                                                                 String definition,
                                                                 boolean needDownSubVd) {
        DownloadTaskInfo info = new DownloadTaskInfo();

        info.setTaskType(DownloadTaskType.ARM_QCloud_PlaybackVideo);
        info.setTaskName("回放");

        fillLessonCourseInfo(info,lessonInfo);

        info.setLessonInfoTaskId(lessonInfo.msg_live_task.uint64_task_id.get());

        // Initialised here so the size stays declared outside the block. The ternary below always
        // reassigns it.
        long mainVideoSize = 0;
        {
            VideoInfoCompatUtils.QCloudFileInfo fileInfo = VideoInfoCompatUtils.getQCloudFileInfo(playback);
            info.setTxcFid(fileInfo.fileId);
            info.setDefinition(definition);

            // 非加密视频缺省使用SHD清晰度数据
            info.setEncryptQCloud(fileInfo.encrypted);
            // An encrypted file is sized by the requested definition, and an unencrypted one
            // always by the shd slot. The stored definition is still the caller's value in both
            // cases, so a non-encrypted "sd" request is sized as shd.
            mainVideoSize = fileInfo.encrypted ? getTxvMainVideoSize(playback, definition) : getTxvMainVideoSize(playback, "shd");
            info.setAnnexFileUrl(playback.string_file_url.get());
            info.setAnnexFileMd5(playback.string_file_md5.get());
            long annexFileSize = playback.uint64_file_size.get();
            info.setAnnexFileSize(annexFileSize);

            long sumVideoSize = 0;

            //子画面
            VideoInfoCompatUtils.QCloudFileInfo subFileInfo = VideoInfoCompatUtils.getQCloudSubFileInfo(playback);
            // The sub video is added only when requested, when its encryption flag matches the
            // main file's, and when both file ids are non-empty. This means a mismatch, such as an
            // encrypted main with an unencrypted sub, leaves the sub video out entirely.
            if (needDownSubVd && fileInfo.encrypted == subFileInfo.encrypted && !TextUtils.isEmpty(fileInfo.fileId) && !TextUtils.isEmpty(subFileInfo.fileId)) {
                info.setIncludeSubVideo(true);
                info.setTxcSubFid(subFileInfo.fileId);
                sumVideoSize = getTxvPipVideoSize(playback);
                info.setSubVideoSize(sumVideoSize);
            }

            info.setCourseMode(lessonInfo.course_mode.get());
            LogUtils.d(TAG, "makeARMQCloudPlaybackTaskInfo setCourseMode %s", lessonInfo.course_mode.get());

            // Same sum as the TXV builder: main + annex + sub, where the sub is 0 when it is
            // skipped above.
            info.setTotalSize(mainVideoSize + annexFileSize + sumVideoSize);
        }

        return info;
    }

    /**
     * Builds a course-material download. Course identity comes from the lesson, and the task name,
     * file fields, uploader nickname and total size come from the course reference. The total
     * equals the reference's file size because there is no video part.
     */
    public static DownloadTaskInfo makeMaterialTask(PbLessonInfo.LessonInfo lessonInfo,PbLessonInfo.CourseReference courseReference) {
        DownloadTaskInfo info = new DownloadTaskInfo();

        info.setTaskType(DownloadTaskType.MATERIAL);
        info.setTaskName(courseReference.string_task_name.get());

        fillLessonCourseInfo(info,lessonInfo);

        info.setMaterialTaskId(courseReference.uint64_task_id.get());
        info.setMaterialFileId((int) courseReference.uint32_file_id.get());
        info.setMaterialFileUrl(courseReference.string_file_url.get());
        info.setMaterialFileName(courseReference.string_file_name.get());
        info.setMaterialFileMd5(courseReference.string_file_md5.get());
        info.setTotalSize(courseReference.uint64_file_size.get());
        info.setMaterialTeacherName(courseReference.te_nickname.get());

        LogUtils.d(TAG, info.toString());
        return info;
    }

    /*
        创建EOV的附件下载任务DownloadTaskInfo
     */
    public static DownloadTaskInfo makeAnnexTask(EduVodDataSourceType vodVideoType,
                                                  String videoFileId,
                                                  String annexFileUrl,
                                                  String annexFileMd5,
                                                  long annexFileSize,
                                                  int termId,
                                                  int subTermId,
                                                  int courseId,
                                                  long lessonId, boolean isSaveToExternalStorage) {
        // Accepts any input combination and always returns a task. Missing ids and annex data are
        // normalised to empty strings and zero instead of aborting.
        LogUtils.i(TAG, "makeAnnexTask");

        // A null or empty video id becomes "", so the id setters below never receive null.
        if (TextUtils.isEmpty(videoFileId)) {
            LogUtils.i(TAG, "makeAnnexTask failed, videoFileId is null");
            videoFileId = "";
        }

        //如果附件不存在，则不返回，这个任务只下载视频附件
        if (TextUtils.isEmpty(annexFileUrl) || TextUtils.isEmpty(annexFileMd5) || annexFileSize == 0) {
            // If any one of url, md5 or size is missing, all three are cleared together. For
            // example, a url with an empty md5 yields a task of total size 0.
            annexFileUrl = "";
            annexFileMd5 = "";
            annexFileSize = 0;
        }

        // The annex task carries only term and sub-term here. Course and lesson ids are set inside
        // the block below, and no task name is set.
        DownloadTaskInfo info = new DownloadTaskInfo();

        info.setTaskType(DownloadTaskType.ANNEX_TASK);

        //任务总大小其实就是文件的大小
        info.setTotalSize(annexFileSize);

        // 设置这个任务所属的课程信息
        info.setTermId(termId);
        info.setSubTermId(subTermId);

        {
            // 设置Annex的url
            info.setAnnexFileSize(annexFileSize);
            info.setAnnexFileMd5(annexFileMd5);
            info.setAnnexFileUrl(annexFileUrl);

            // 设置所属的CoursewareInfo的信息
            info.setLessonId(lessonId);
            info.setCourseId(courseId);
            // 下载视频自带的标识
            if (vodVideoType == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
                // Only the TVK source type stores the id as a main vid. Every other
                // EduVodDataSourceType stores it as a txc file id.
                info.setMainVid(videoFileId);
            } else {
                info.setTxcFid(videoFileId);
            }
        }

        // The external-storage flag is stored as the task's always-transfer setting.
        info.setAlwaysTransfer(isSaveToExternalStorage);

        // Hands the finished task to the handler singleton before returning. No other builder in
        // this class does this, so callers of the other builders get a task that has not been
        // passed to the handler here.
        DownloadTaskHandlerImpl.getInstance().setTaskParams(info);

        return info;
    }

    /**
     * 创建画中画的下载信息，主要是为了播放离线的课件时，自动下载关联的时间片信息
     */
    public static DownloadTaskInfo makeTimeSliceTask(PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp fileInfo, SignalDownloadDataSource timeSliceDataSource,boolean alwaysTransfer) {
        // Returns null when the data source's file id is empty, or when the time-slice url is
        // empty or its size is zero. The md5 may be empty and is copied as is.
        LogUtils.i(TAG, "makePipTimeSlice");

        //txcFid 或者 mainvid 不能什么都没有
        if (TextUtils.isEmpty(timeSliceDataSource.getFileId())) {
            LogUtils.i(TAG, "makePipTimeSlice failed, fileId is null");
            return null;
        }

        //整个时间片的下载任务依赖于 时间片文件
        String pipFileUrl = fileInfo.timeslice_file_url.get();
        long pipFileSize = fileInfo.timeslice_file_size.get();
        String pipFileMd5 = fileInfo.timeslice_file_md5.get();
        if (TextUtils.isEmpty(pipFileUrl) || pipFileSize == 0) {
            LogUtils.i(TAG, "makePipTimeSlice failed, timeSliceFile is null");
            return null;
        }

        DownloadTaskInfo info = new DownloadTaskInfo();

        info.setTaskType(DownloadTaskType.PIP_TIME_SLICE);
        // The total size is just the time-slice file, so a 2,048-byte slice gives a task of total
        // size 2048.
        info.setTotalSize(pipFileSize);
        info.setTermId(timeSliceDataSource.getTermId());
        info.setSubTermId(timeSliceDataSource.getSubTermId());
        info.setTeacherId(timeSliceDataSource.getTeacherId());

        info.setCourseId(timeSliceDataSource.getCid());
        info.setLessonId(timeSliceDataSource.getLessonId());

        info.setTimeSliceFileSize(pipFileSize);
        info.setTimeSliceFileMd5(pipFileMd5);
        info.setTimeSliceUrl(pipFileUrl);
        // The data source's file id is always stored as a txc file id, never as a main vid.
        info.setTxcFid(timeSliceDataSource.getFileId());
        info.setAlwaysTransfer(alwaysTransfer);

        return info;
    }

    //VodSignal

    /**
     * 创建PlabackSignalTask 下载信息
     */
    public static DownloadTaskInfo makeVodSignalTask(PbGetPlaybackTimeSlice.GetPlayBackTimeSliceFileRsp fileInfo, SignalDownloadDataSource signalDataSource,boolean alwaysTransfer) {
        // Mirrors makeTimeSliceTask but reads the signal fields of the same response and sets the
        // playback-signal url, md5 and size. It returns null under the same two conditions.
        LogUtils.i(TAG, "makeVodSignal");

        //txcFid 或者 mainvid 不能什么都没有
        if (TextUtils.isEmpty(signalDataSource.getFileId())) {
            LogUtils.i(TAG, "makeVodSignal failed, fileId is null");
            return null;
        }

        String vodSignalFileUrl = fileInfo.signal_file_url.get();
        long vodSignalFileSize = fileInfo.signal_file_size.get();
        String vodSignalFileMd5= fileInfo.signal_file_md5.get();
        // Only url and size gate the task. An empty md5 still produces a task.
        if (TextUtils.isEmpty(vodSignalFileUrl) || vodSignalFileSize == 0) {
            LogUtils.i(TAG, "makeVodSignal failed, vodSignalFile is null");
            return null;
        }

        DownloadTaskInfo info = new DownloadTaskInfo();

        info.setTaskType(DownloadTaskType.PLAYBACK_SIGNAL);
        // The total size equals the signal file size alone.
        info.setTotalSize(vodSignalFileSize);
        info.setTermId(signalDataSource.getTermId());
        info.setSubTermId(signalDataSource.getSubTermId());
        info.setTeacherId(signalDataSource.getTeacherId());

        info.setCourseId(signalDataSource.getCid());
        info.setLessonId(signalDataSource.getLessonId());

        info.setPlaybackSignalFileSize(vodSignalFileSize);
        info.setPlaybackSignalFileMd5(vodSignalFileMd5);
        info.setPlaybackSignalUrl(vodSignalFileUrl);
        info.setTxcFid(signalDataSource.getFileId());
        info.setAlwaysTransfer(alwaysTransfer);

        return info;
    }


    /**
     * Maps a definition (case-insensitive) to an index of the size array: sd→0, hd and mp4→1,
     * shd→2. Any other string returns the whole file size field. The definition must be non-null,
     * because a null value throws NullPointerException on the first comparison.
     */
    public static long getTxvMainVideoSize(PbLessonInfo.PlayBackVideoInfo playbackInfo,String definition) {
        long videoSizeArray[] = getTxvMainVideoSizeArray(playbackInfo);
        if (definition.equalsIgnoreCase("sd")) {
            return videoSizeArray[0];
        }else if (definition.equalsIgnoreCase("hd")) {
            return videoSizeArray[1];
        }else if (definition.equalsIgnoreCase("mp4")) { // mp4 返回一份hd
            return videoSizeArray[1];
        }else if (definition.equalsIgnoreCase("shd")) {
            return videoSizeArray[2];
        }else {
            return playbackInfo.uint64_file_size.get();//返回文件总大小
        }
    }

    /**
     * Returns sizes indexed 0=sd, 1=hd, 2=shd. A type absent from the list stays 0, while a type
     * present with size 0 gets its default. For example, [hd:0, sd:5000] yields {5000, 39,845,888,
     * 0}.
     */
    public static long[] getTxvMainVideoSizeArray(PbLessonInfo.PlayBackVideoInfo videoInfo) {

        long[] videoSize = new long[3];
        videoSize[0] = 0;
        videoSize[1] = 0;
        videoSize[2] = 0;

        // A null playback yields all zeros rather than throwing.
        if (videoInfo == null) {
            return videoSize;
        }

        List<PbLessonInfo.VideoSizeInfo> list = videoInfo.rpt_video_size_infos.get();
        // Types other than sd, hd and shd are ignored, and a repeated type overwrites its earlier
        // value.
        for (PbLessonInfo.VideoSizeInfo videoSizeInfo : list) {
            if (videoSizeInfo.string_type.get().equalsIgnoreCase("sd")) {
                videoSize[0] = videoSizeInfo.uint32_size.get();
                if (videoSize[0] == 0) {
                    videoSize[0] = DEFAULT_SD_SIZE;
                }
            } else if (videoSizeInfo.string_type.get().equalsIgnoreCase("hd")) {
                videoSize[1] = videoSizeInfo.uint32_size.get();
                if (videoSize[1] == 0) {
                    videoSize[1] = DEFAULT_HD_SIZE;
                }
            } else if (videoSizeInfo.string_type.get().equalsIgnoreCase("shd")) {
                videoSize[2] = videoSizeInfo.uint32_size.get();
                if (videoSize[2] == 0) {
                    videoSize[2] = DEFAULT_SHD_SIZE;
                }
            }
        }
        return videoSize;
    }

    /**
     * 计算子画面视频大小
     *
     * @param videoInfo : 播放回放信息，可以从里面获取大小信息
     * @return 大小信息
     */
    public static long getTxvPipVideoSize(PbLessonInfo.PlayBackVideoInfo videoInfo) {

        // 没有子视频信息，直接返回
        if ((TextUtils.isEmpty(videoInfo.string_sub_vid.get()))
                && (TextUtils.isEmpty(videoInfo.string_txcloud_sub_fileId.get()))
                && (TextUtils.isEmpty(videoInfo.string_txcloud_sub_fileId_unencrypted.get()))) {
            // All three sub identifiers are empty, so no sub video is counted and callers add 0.
            return 0;
        }
        long sd = 0;
        long hd = 0;
        long sdMp4 = 0;
        long shd = 0;
        long videoSize = 0;
        // Sub sizes come from a separate list from the main-video sizes. Each type keeps the size
        // of its last matching entry.
        List<PbLessonInfo.VideoSizeInfo> infos = videoInfo.rpt_sub_video_size_infos.get();
        for (PbLessonInfo.VideoSizeInfo info : infos) {
            if (videoSize == 0) {
                // 子流就一条清晰度，拿到PlaybackTask里就行了
                videoSize = info.uint32_size.get();
            }
            // Matching is case-insensitive through toLowerCase. Unmatched types fall through the
            // switch without effect.
            switch (info.string_type.get().toLowerCase()) {
                case "mp4":
                    sdMp4 = info.uint32_size.get();
                    break;
                case "sd":
                    sd = info.uint32_size.get();
                    break;
                case "hd":
                    hd = info.uint32_size.get();
                    break;
                case "shd":
                    shd = info.uint32_size.get();
                    break;
            }
        }
        // Fallback chain: hd, then mp4, then sd, then shd, then uint64_sub_size, then the 28 MiB
        // default. For example, [sd:3000, shd:9000] returns 3000. Unlike the main array, a
        // zero-size entry gets no individual default and just passes to the next step.
        if (hd == 0) {      // 如果没有hd
            hd = sdMp4;
        }
        if (hd == 0) {      // 如果没有sdMp4
            hd = sd;
        }
        if (hd == 0) {      // 如果没有sd
            hd = shd;
        }
        if (hd == 0) {      // 如果没有shd
            hd = videoInfo.uint64_sub_size.get();
        }
        if (hd == 0) {      // 如果没有sub_size，填充一个默认值
            // Reached only when every source above is zero, so the result is never 0 once a sub
            // identifier exists.
            hd = DEFAULT_SUB_VIDEO_SIZE;
        }
        return hd;
    }

    /**
     * Deprecated TXV builder for the pbtodovideos task shape. Term name and type come from the
     * caller, not the task, and no course mode is set, unlike the lesson-based overload.
     */
    @Deprecated
    public static DownloadTaskInfo makeTxvPlaybackTaskInfo(pbtodovideos.PlaybackTask task,
                                                             int termId,
                                                             String termName,
                                                             int termType,
                                                             String definition,
                                                             boolean needDownSubVd) {
        DownloadTaskInfo info = new DownloadTaskInfo();

        info.setTaskType(DownloadTaskType.TXV_PlaybackVideo);
        info.setTaskName("回放");

        fillPlaybackCourseInfo(info,task,termId,termName,termType);

        info.setLessonId(task.lessonid.get());

        {
            info.setMainVid(task.playBackVideo.vid.get());
            info.setDefinition(definition);
            // Uses the pbtodovideos overload of the size helper, with the same definition mapping
            // as the lesson-based one.
            long mainVideoSize = getTxvMainVideoSize(task.playBackVideo, definition);
            info.setAnnexFileUrl(task.playBackVideo.file_url.get());
            info.setAnnexFileMd5(task.playBackVideo.file_md5.get());
            long annexFileSize = task.playBackVideo.file_size.get();
            info.setAnnexFileSize(annexFileSize);

            long sumVideoSize = 0;
            //子画面
            if (needDownSubVd && task.playBackVideo.sub_vid.has() && !TextUtils.isEmpty(task.playBackVideo.sub_vid.get())) {
                info.setIncludeSubVideo(true);
                info.setSubVid(task.playBackVideo.sub_vid.get());
                sumVideoSize = getTxvPipVideoSize(task.playBackVideo);
                info.setSubVideoSize(sumVideoSize);
            }

            info.setTotalSize(mainVideoSize + annexFileSize + sumVideoSize);
        }

        return info;
    }

    /**
     * Cloud-file playback builder for the pbtodovideos task shape. The extra parameters go to
     * fillPlaybackCourseInfo as termId, termName and termType, in that order.
     */
    public static DownloadTaskInfo makeARMQCloudPlaybackTaskInfo(pbtodovideos.PlaybackTask task, int curCFid, String curCNamem, int curCFType, String definition, boolean needDownSubVd) {
        DownloadTaskInfo info = new DownloadTaskInfo();
        info.setTaskType(DownloadTaskType.ARM_QCloud_PlaybackVideo);
        info.setTaskName("回放");
        fillPlaybackCourseInfo(info, task, curCFid, curCNamem, curCFType);
        info.setLessonId(task.lessonid.get());

        long mainVideoSize = 0;
        {
            VideoInfoCompatUtils.QCloudFileInfo fileInfo = VideoInfoCompatUtils.getQCloudFileInfo(task.playBackVideo);
            info.setTxcFid(fileInfo.fileId);
            info.setDefinition(definition);

            // 非加密视频缺省使用SHD清晰度数据
            info.setEncryptQCloud(fileInfo.encrypted);
            // The encrypted case uses the requested definition and the unencrypted case always
            // uses shd, as in the lesson-based builder.
            mainVideoSize = fileInfo.encrypted ? getTxvMainVideoSize(task.playBackVideo, definition) : getTxvMainVideoSize(task.playBackVideo, "shd");
            info.setAnnexFileUrl(task.playBackVideo.file_url.get());
            info.setAnnexFileMd5(task.playBackVideo.file_md5.get());
            long annexFileSize = task.playBackVideo.file_size.get();
            info.setAnnexFileSize(annexFileSize);

            long sumVideoSize = 0;
            //子画面
            VideoInfoCompatUtils.QCloudFileInfo subFileInfo = VideoInfoCompatUtils.getQCloudSubFileInfo(task.playBackVideo);
            // The sub video needs a request, matching encryption flags and two non-empty file ids,
            // as in the lesson-based builder.
            if (needDownSubVd && fileInfo.encrypted == subFileInfo.encrypted && !TextUtils.isEmpty(fileInfo.fileId) && !TextUtils.isEmpty(subFileInfo.fileId)) {
                info.setIncludeSubVideo(true);
                info.setTxcSubFid(subFileInfo.fileId);
                sumVideoSize = getTxvPipVideoSize(task.playBackVideo);
                info.setSubVideoSize(sumVideoSize);
            }

            // 不需要时间切片
            info.setTimeSliceUrl(null);
            // The time-slice url is explicitly null and its size 0, so this task never carries a
            // time-slice part.
            info.setTimeSliceFileSize(0);

            // The trailing 0 is the time-slice contribution, which is always zero here.
            info.setTotalSize(mainVideoSize + annexFileSize + sumVideoSize + 0);
        }

        return info;
    }

    /**
     * The course id is set from the caller's termId argument, while the term id is read from
     * task.term_id. The lesson index comes from sub_id and the sub-term id from class_id.
     */
    private static void fillPlaybackCourseInfo(DownloadTaskInfo info,pbtodovideos.PlaybackTask task,
                                               int termId,
                                               String termName,
                                               int termType) {
        info.setCourseId( termId);
        info.setTermId((int) task.term_id.get());
        info.setCourseName(termName);
        info.setCourseType((int) termType);

        info.setLessonId(task.lessonid.get());
        info.setLessonIndex((int) task.sub_id.get());
        info.setLessonName(task.name.get());

        // Only the first teacher is used. When the list is absent or empty, the teacher id and
        // name are left unset.
        if (task.teachers.has() && task.teachers.size() > 0) {
            info.setTeacherId(task.teachers.get(0).id.get());
            info.setTeacherName(task.teachers.get(0).name.get());
        }

        info.setShowCourseColor((int) task.show_color.get());
        info.setSubTermId((int) task.class_id.get());
    }

    /**
     * The same definition mapping as the lesson-based overload, but the fallback for an
     * unrecognised definition is the task's file_size field.
     */
    public static long getTxvMainVideoSize(pbtodovideos.PlayBackInfo playbackInfo,String definition) {
        long videoSizeArray[] = getTxvMainVideoSizeArray(playbackInfo);
        if (definition.equalsIgnoreCase("sd")) {
            return videoSizeArray[0];
        }else if (definition.equalsIgnoreCase("hd")) {
            return videoSizeArray[1];
        }else if (definition.equalsIgnoreCase("mp4")) { // mp4 返回一份hd
            return videoSizeArray[1];
        }else if (definition.equalsIgnoreCase("shd")) {
            return videoSizeArray[2];
        }else {
            return playbackInfo.file_size.get();//返回文件总大小
        }
    }

    /**
     * Same layout and zero handling as the lesson-based array: 0=sd, 1=hd, 2=shd, with defaults
     * only for entries present with size 0.
     */
    public static long[] getTxvMainVideoSizeArray(pbtodovideos.PlayBackInfo videoInfo) {

        long[] videoSize = new long[3];
        videoSize[0] = 0;
        videoSize[1] = 0;
        videoSize[2] = 0;

        // A null playback returns three zeros.
        if (videoInfo == null) {
            return videoSize;
        }
        List<pbtodovideos.VideoSize> list = videoInfo.video_size.get();
        for (pbtodovideos.VideoSize videoSizeInfo : list) {
            if (videoSizeInfo.type.get().equalsIgnoreCase("sd")) {
                videoSize[0] = videoSizeInfo.size.get();
                if (videoSize[0] == 0) {
                    videoSize[0] = DEFAULT_SD_SIZE;
                }
            } else if (videoSizeInfo.type.get().equalsIgnoreCase("hd")) {
                videoSize[1] = videoSizeInfo.size.get();
                if (videoSize[1] == 0) {
                    videoSize[1] = DEFAULT_HD_SIZE;
                }
            } else if (videoSizeInfo.type.get().equalsIgnoreCase("shd")) {
                videoSize[2] = videoSizeInfo.size.get();
                if (videoSize[2] == 0) {
                    videoSize[2] = DEFAULT_SHD_SIZE;
                }
            }
        }
        return videoSize;
    }

    /**
     * 计算子画面视频大小
     *
     * @param videoInfo : 播放回放信息，可以从里面获取大小信息
     * @return 大小信息
     */
    public static long getTxvPipVideoSize(pbtodovideos.PlayBackInfo videoInfo) {

        // 没有子视频信息，直接返回
        if ((TextUtils.isEmpty(videoInfo.sub_vid.get()))
                && (TextUtils.isEmpty(videoInfo.txcloud_sub_fileId.get()))
                && (TextUtils.isEmpty(videoInfo.txcloud_sub_fileId_unencrypted.get()))) {
            return 0;
        }
        // Unlike the lesson-based version, there is no shd case here. An shd entry is ignored, so
        // the chain is hd, mp4, sd, sub_size, default.
        long sd = 0;
        long hd = 0;
        long sdMp4 = 0;
        long videoSize = 0;
        // Sub sizes are read from the separate sub_video_size list, and the last entry of each
        // type wins.
        List<pbtodovideos.VideoSize> infos = videoInfo.sub_video_size.get();
        for (pbtodovideos.VideoSize info : infos) {
            if (videoSize == 0) {
                // 子流就一条清晰度，拿到PlaybackTask里就行了
                videoSize = info.size.get();
            }
            switch (info.type.get().toLowerCase()) {
                case "mp4":
                    sdMp4 = info.size.get();
                    break;
                case "sd":
                    sd = info.size.get();
                    break;
                case "hd":
                    hd = info.size.get();
                    break;
            }
        }
        // Example: [mp4:0, sd:4000] leaves hd and mp4 at 0, so the result is 4000.
        if (hd == 0) {      // 如果没有hd
            hd = sdMp4;
        }
        if (hd == 0) {      // 如果没有sdMp4
            hd = sd;
        }
        if (hd == 0) {      // 如果没有sd
            hd = videoInfo.sub_size.get();
        }
        if (hd == 0) {      // 如果没有sub_size，填充一个默认值
            // Reached only when every source is zero, so the result is at least 29,360,128 once
            // any sub identifier exists.
            hd = DEFAULT_SUB_VIDEO_SIZE;
        }
        return hd;
    }
}
