/*
 * Drives one playback row in a lesson's task list. update binds a lesson and its playback video,
 * fills the title, download button, new-flag badge and watch progress, and keeps a download-state
 * listener registered under the lesson's course and term. A tap opens the recorded-video page: it
 * uses the downloaded file when a finished task's file still exists, offers online play when the
 * file is gone, and otherwise plays online. download hands the lesson to DownloadHelper; both
 * paths write a MemoryDB key built from the term id plus the file id or vid, which hasNewFlag
 * reads back.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.VideoInfoCompatUtils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.report.PlaybackReport;
import com.tencent.k12.module.courselesson.CourseLessonActivity;
import com.tencent.k12.module.coursetaskcalendar.base.TaskDownloadItemWrapper;
import com.tencent.k12.module.datamgr.VideoPlayProgressHelper;
import com.tencent.k12.module.download.DownloadHelper;
import com.tencent.k12.module.download.DownloadTaskInfoBuilder;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.note.NoteFetcher;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.List;

public class TaskDownloadVideoItemWrapper extends TaskDownloadItemWrapper implements DownloadWrapper.ICourseDownloadStateChangeListener {
    private static final String TAG = "TaskDownloadVideoItemWr";


    /**
     * Set only by update. Clicks, reports and listener registration read the term, course and
     * class ids from it.
     */
    protected PbLessonInfo.LessonInfo lessonInfo;
    /**
     * Null when no playback is bound, or when update got one whose file id or vid is empty;
     * onClickItem, download and the state callback then do nothing.
     */
    public PbLessonInfo.PlayBackVideoInfo playBackVideoInfo;


    /**
     * Lets update avoid registering twice and tells it when the old course/term registration must
     * be removed first.
     */
    private boolean listenerRegistered = false;


    /**
     * Inflates the row layout only on the first call; later calls return early and keep the
     * existing view tree.
     */
    public void initUI(ViewGroup root, int logotype) {
        if (viewRoot != null) {
            return;
        }
        viewRoot = LayoutInflater.from(root.getContext()).inflate(R.layout.task_todo_download_item, null);
        super.initUI(root);
        setProgressIcon(logotype);
    }

    @Override
    public void onClickItem() {
        super.onClickItem();

        // A tap without a bound playback does nothing.
        if (playBackVideoInfo != null) {
            // The download-task lookup below uses the first playback in the lesson's live task,
            // while the new-flag key and the scan-video report use this.playBackVideoInfo.
            List<PbLessonInfo.PlayBackVideoInfo> playBackVideoInfos = ((PbLessonInfo.LessonInfo.LiveTask) lessonInfo.msg_live_task.get()).rpt_playback_video.get();
            if (playBackVideoInfos == null || playBackVideoInfos.size() == 0) {
                LogUtils.d(TAG, "playBackVideoInfos is null or empty");
            } else {
                //检查是否已经下载
                DownloadTaskInfo task = DownloadWrapper.getInstance().getPlaybackVideoTaskByPbPlayBackVideoInfo(playBackVideoInfos.get(0));
                // Only state 3, which update treats as finished, can lead to local playback; a
                // null task or any other state goes to the online branch at the else.
                if (task != null && task.getState() == 3) {
                    boolean fileExist = DownloadWrapper.getInstance().isTaskFileExist(task);
                    // A finished task whose file is gone is deleted and its button reset to -1,
                    // the state update shows when no task exists, before the dialog offers online
                    // play.
                    if (task.getState() == 3 && !fileExist) {
                        DownloadWrapper.getInstance().deleteTask(task);//删除下载任务
                        downloadButton.setDownloadState(-1);//修改UI状态
                        DialogUtil.createDialog(AppRunTime.getInstance().getCurrentActivity(),
                                null, "该文件不存在，无法正常播放，是否切换为在线播放？",
                                "在线播放", "取消",
                                new PlaybackDialogClickListener(this, playBackVideoInfos), new DismissDialogListener(this))
                                .setMsgMaxLines(3).show();
                    } else if (task.getState() == 3 && fileExist) {
                        // A finished task with its file opens the page with the task's vid or, for
                        // QCloud types, its fid; any other task type opens nothing but still
                        // clears the flag and reports below.
                        if (task.getType() == DownloadTaskType.TXV_PlaybackVideo) {
                            String vid = task.getMainVid();
                            LogUtils.i("回放入口", "下载 TXV_PlaybackVideo lesson id  %s  course mode %s", lessonInfo.uint64_lesson_id.get(), lessonInfo.course_mode.get());
                            LocalUri.openPage("recordvideo?lessonid=%d&vid=%s&coursemode=%d", lessonInfo.uint64_lesson_id.get(), vid, lessonInfo.course_mode.get());
                            reportRecordOpen(vid, task.getSubVid());
                        } else if (ARMPlayerHelper.isQCloudTask(task.getType())) {
                            String fid = task.getTxcFid();
                            LogUtils.i("回放入口", "下载 QCloudTask lesson id  %s course mode %s", lessonInfo.uint64_lesson_id.get(), lessonInfo.course_mode.get());
                            LocalUri.openPage("recordvideo?lessonid=%d&fid=%s&coursemode=%d", lessonInfo.uint64_lesson_id.get(),
                                    fid, lessonInfo.course_mode.get());
                            reportRecordOpen(fid, task.getTxcSubFid());
                        }
                    }
                } else {
                    // Reached when no task exists or it is not in state 3; the page gets no vid or
                    // fid, and the open is reported from the first playback entry.
                    LogUtils.i("回放入口", "task == null 下载 lesson id  %s  course mode %s", lessonInfo.uint64_lesson_id.get(), lessonInfo.course_mode.get());
                    LocalUri.openPage("recordvideo?lessonid=%d&coursemode=%d", lessonInfo.uint64_lesson_id.get(), lessonInfo.course_mode.get());

                    reportPlaybackOpen(playBackVideoInfos.get(0));
                }

                // 点击回放之后，去除回放的newflag
                MemoryDB.setUserValue("playback_newflag_clicked" + lessonInfo.uint32_term_id.get() +
                        VideoInfoCompatUtils.getFileIdOrVidFromPlayBackVideoInfo(this.playBackVideoInfo),
                        1);
                // The key just written joins the prefix, the term id and the file id or vid as
                // strings, e.g. term 12 with vid abc gives playback_newflag_clicked12abc;
                // hasNewFlag returns false once it holds 1.
                LogUtils.i("newflag", "set newflag 1, key=%s", "playback_newflag_clicked" + lessonInfo.uint32_term_id.get() +
                        VideoInfoCompatUtils.getFileIdOrVidFromPlayBackVideoInfo(this.playBackVideoInfo));

                // coursetask_list_scanvideo
                DownloadTaskInfo playbackTask = DownloadWrapper.getInstance().getPlaybackVideoTaskByPbPlayBackVideoInfo(playBackVideoInfo);
                // 是否下载了视频
                boolean isDownload = false;
                // With no task, videoSDK stays 0 and isDownload false, so the report sends 1
                // rather than 2.
                int videoSDK = 0;
                if (playbackTask != null) {
                    videoSDK = ARMPlayerHelper.getVodPlayerFromDownloadTaskType(playbackTask.getType());
                    isDownload = playbackTask.isFinish();
                }

                // The scan-video event is sent only while the current activity is a
                // CourseLessonActivity.
                if (AppRunTime.getInstance().getCurrentActivity() instanceof CourseLessonActivity) {
                    Report.reportk12("coursetask_list_scanvideo", "syllabus", "click", -1,
                            "scanvideo", isDownload ? "2" : "1",
                            VideoInfoCompatUtils.getFileIdOrVidFromPlayBackVideoInfo(playBackVideoInfo),
                            lessonInfo.uint32_course_id.get(),
                            lessonInfo.uint32_term_id.get(),
                            lessonInfo.msg_live_task.uint64_task_id.get(),
                            0L,
                            lessonInfo.uint64_teacher_id.get(), videoSDK);

                }
            }
        }
    }

    /**
     * Reports an online open with action code 1. It prefers the cloud file id and sub file id, and
     * falls back to vid and sub vid when the file id is empty; a null argument reports nothing.
     */
    void reportPlaybackOpen(PbLessonInfo.PlayBackVideoInfo playBackVideoInfo) {
        if (playBackVideoInfo == null) {
            return;
        }
        String mainkey = "";
        String sunKey = "";
        if (!TextUtils.isEmpty(playBackVideoInfo.string_txcloud_fileId.get())) {
            mainkey = playBackVideoInfo.string_txcloud_fileId.get();
            sunKey = playBackVideoInfo.string_txcloud_sub_fileId.get();
        } else {
            mainkey = playBackVideoInfo.string_vid.get();
            sunKey = playBackVideoInfo.string_sub_vid.get();
        }
        PlaybackReport.report(1, lessonInfo.uint32_term_id.get(), lessonInfo.uint32_class_id.get(), mainkey, sunKey, "");
    }

    /**
     * Action code 3, for opening a downloaded file; callers pass the task's vid and sub vid or fid
     * and sub fid.
     */
    private void reportRecordOpen(String mainKey, String subKey) {
        PlaybackReport.report(3, lessonInfo.uint32_term_id.get(), lessonInfo.uint32_class_id.get(), mainKey, subKey, "");
    }

    /**
     * Action code 2, for a download tap; download passes the file id or vid with an empty sub key.
     */
    private void reportDownloadAction(String mainKey, String subKey) {
        PlaybackReport.report(2, lessonInfo.uint32_term_id.get(), lessonInfo.uint32_class_id.get(), mainKey, subKey, "");
    }

    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();
        // Registers again when the view comes back so download state keeps reaching the button;
        // this does nothing while lessonInfo is null.
        registerStateListener();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterStateListener();
        // Cleared here as well, because unregisterStateListener returns without touching the flag
        // when lessonInfo is null.
        listenerRegistered = false;
    }

    @Override
    protected String formatTitle(String videoTitle) {
        // Only titles for QCloud files, those with a non-empty cloud file id, are adjusted; other
        // titles are returned unchanged.
        boolean qcloudTask = !TextUtils.isEmpty(VideoInfoCompatUtils.getQCloudFileInfo(this.playBackVideoInfo).fileId);
        if (!qcloudTask) {
            return videoTitle;
        }

        // Example: shd with sizes 0 and 0 at indexes 0 and 1 goes shd to hd at the first check and
        // hd to sd at the second, giving sd. shd with only index 1 zero gives hd. hd with index 0
        // zero gives sd, and the second check never matches hd.
        long[] sizeArray = getVideoSizeArray();
        // both checks compare against the requested quality, not the already lowered one
        String quality = videoTitle;
        if (sizeArray[0] == 0 && isQualityFallback(videoTitle, "sd")) {
            quality = fallbackQuality(videoTitle);
        }
        if (sizeArray[1] == 0 && isQualityFallback(videoTitle, "hd")) {
            quality = fallbackQuality(quality);
        }
        return quality;
    }

    /**
     * True when key1 names a higher quality than key2 in the order shd, hd, sd, compared
     * case-insensitively; equal or lower pairs and unknown names give false.
     */
    private boolean isQualityFallback(String key1, String key2) {
        if ("shd".equalsIgnoreCase(key1) && ("hd".equalsIgnoreCase(key2) || "sd".equalsIgnoreCase(key2))) {
            return true;
        }
        if ("hd".equalsIgnoreCase(key1) && "sd".equalsIgnoreCase(key2)) {
            return true;
        }
        return false;
    }

    /**
     * Steps down one level: shd becomes hd, and every other input, including hd, sd or an unknown
     * name, becomes sd.
     */
    private String fallbackQuality(String qualityName) {
        if ("shd".equalsIgnoreCase(qualityName)) {
            return "hd";
        } else {
            return "sd";
        }
    }

    @Override
    public boolean showDownloadRecordSettingUI() {//是否显示录播设置UI
        if (DownloadWrapper.getInstance().getPlaybackVideoTaskByPbPlayBackVideoInfo(playBackVideoInfo) == null) {
            return true;
        }
        return false;
    }

    @Override
    public long getPipSize() {
        return DownloadTaskInfoBuilder.getTxvPipVideoSize(playBackVideoInfo);
    }

    /**
     * The sizes come from DownloadTaskInfoBuilder for the bound playback; formatTitle reads
     * indexes 0 and 1 of this array.
     */
    @Override
    public long[] getVideoSizeArray() {
        return DownloadTaskInfoBuilder.getTxvMainVideoSizeArray(playBackVideoInfo);
    }

    @Override
    public void download(String quality, boolean isPIP) {
        // Ignored when no playback is bound.
        if (playBackVideoInfo != null) {
            // DownloadHelper receives the whole lesson rather than this playback, plus the chosen
            // quality and the picture-in-picture flag.
            DownloadHelper.startOrPausePlaybackVideoTask(lessonInfo, quality, isPIP);
            String mainVid= VideoInfoCompatUtils.getFileIdOrVidFromPlayBackVideoInfo(playBackVideoInfo);
            // Writes the same new-flag key as onClickItem, so the badge stays hidden after a
            // download tap.
            MemoryDB.setUserValue("playback_newflag_clicked" + lessonInfo.uint32_term_id.get() + mainVid,
                    1);
            LogUtils.i("newflag", "set newflag 2, key=%s", "playback_newflag_clicked" + lessonInfo.uint32_term_id.get() + mainVid);

            // Fetches the lesson's note list by course, lesson and term, with a
            // NoteListFetchListener bound to this item.
            notifyItemClicked();

            // coursetask_list_downvideo
            DownloadTaskInfo taskInfo = DownloadWrapper.getInstance().getPlaybackVideoTaskByPbPlayBackVideoInfo(playBackVideoInfo);
            // videoSDK stays 0 when no task exists yet; this report sends null where the
            // scan-video event sends its download state.
            int videoSDK = 0;
            if (taskInfo != null) {
                videoSDK = ARMPlayerHelper.getVodPlayerFromDownloadTaskType(taskInfo.getType());
                taskInfo.isFinish();
            }
            // Sent only from CourseLessonActivity, like the scan-video event.
            if (AppRunTime.getInstance().getCurrentActivity() instanceof CourseLessonActivity) {
                Report.reportk12("coursetask_list_downvideo", "syllabus", "click", -1,
                        "downvideo", null,
                        mainVid,
                        lessonInfo.uint32_course_id.get(),
                        lessonInfo.uint32_term_id.get(),
                        lessonInfo.msg_live_task.uint64_task_id.get(),
                        0L,
                        lessonInfo.uint64_teacher_id.get(), videoSDK);

            }
            // Unlike the event above, this report is sent from any activity.
            reportDownloadAction(mainVid, "");
        }
    }

    private void notifyItemClicked() {
        NoteFetcher.fetchNoteList(lessonInfo.uint32_course_id.get(), lessonInfo.uint64_lesson_id.get(),
                lessonInfo.uint32_term_id.get(), new NoteListFetchListener(this)
        );
    }

    @Override
    public void update() {
        // Rebinds the current fields, so the row picks up the latest download state and stored
        // flags.
        update(lessonInfo, playBackVideoInfo, isSelected);
    }

    public void update(PbLessonInfo.LessonInfo lessonInfo, PbLessonInfo.PlayBackVideoInfo playBackVideoInfo, boolean isSelected) {
        // A playback without a file id or vid is treated as absent, so the row shows the
        // later-playback text instead of a download button.
        if (playBackVideoInfo != null && TextUtils.isEmpty(VideoInfoCompatUtils.getFileIdOrVidFromPlayBackVideoInfo(playBackVideoInfo))) {
            playBackVideoInfo = null;
        }

        this.isSelected = isSelected;
        // Must run before lessonInfo is replaced, because unregisterStateListener reads the old
        // course and term ids to remove this item under the right key. The reference check lets
        // the same lessonInfo object keep its registration.
        if (listenerRegistered && this.lessonInfo != lessonInfo) {
            unregisterStateListener();
        }
        this.lessonInfo = lessonInfo;
        this.playBackVideoInfo = playBackVideoInfo;
        viewRoot.setVisibility(View.VISIBLE);
        LogUtils.d(TAG, "获取回放数据 lesson %s，course mode %s", lessonInfo.uint64_lesson_id.get(), lessonInfo.course_mode.get());
        titleView.setText("回放");


        // The download button and badge appear only for a usable, selected playback; otherwise the
        // row shows the later-playback text, hides the badge and sets the icon progress to 0.
        if (playBackVideoInfo != null && isSelected) {
            downloadButton.setVisibility(View.VISIBLE);
            updateItemState(viewRoot, false);

            DownloadTaskInfo task = DownloadWrapper.getInstance().getPlaybackVideoTaskByPbPlayBackVideoInfo(playBackVideoInfo);
            if (task != null) {
                int state = DownloadWrapper.getInstance().getTaskState(task);
                downloadButton.setDownloadState(state);
                // A finished download hides the badge and leaves the sub text as it was; any other
                // state clears and hides the sub text and lets hasNewFlag decide.
                boolean finish = state == 3;
                if (finish) {
                    showNewFlag(false);
                } else {
                    this.subTextView.setText("");
                    this.subTextView.setVisibility(View.GONE);
                    if (hasNewFlag()) {
                        showNewFlag(true);
                    } else {
                        showNewFlag(false);
                    }
                }
            } else {
                this.subTextView.setText("");
                this.subTextView.setVisibility(View.GONE);
                // -1 is the button state shown when no download task exists.
                downloadButton.setDownloadState(-1);
                if (hasNewFlag()) {
                    showNewFlag(true);
                } else {
                    showNewFlag(false);
                }
            }
        } else {
            this.downloadButton.setVisibility(View.GONE);
            this.subTextView.setText(MiscUtils.getString(R.string.playback_after_awhile));
            this.subTextView.setVisibility(View.VISIBLE);
            updateItemState(viewRoot, true);
            showNewFlag(false);
            this.iconView.setProgress(0);
        }

        // Reads the field, which now holds the checked playback. Without one the progress gets -1;
        // otherwise the watch percentage is loaded by term id and file id or vid and delivered to
        // a PlayProgressListener bound to this item.
        if (this.playBackVideoInfo == null) {
            updateProgress(-1, false);
        } else if (lessonInfo == null) {
            updateProgress(-1, true);
        } else {
            // 更新视频观看进度
            VideoPlayProgressHelper.loadVideoPlayProgressPercent(lessonInfo.uint32_term_id.get(), VideoInfoCompatUtils.getFileIdOrVidFromPlayBackVideoInfo(this.playBackVideoInfo), new PlayProgressListener(this));
        }

        // Registers under the new course and term whenever no registration is held, including
        // right after the unregister above.
        if (!listenerRegistered) {
            registerStateListener();
        }
    }

    /**
     * Gives false unless both fields are bound, and false once the clicked key holds 1. Otherwise
     * the badge shows when the playback's server new flag is anything but 1.
     */
    private boolean hasNewFlag() {
        boolean hasNewFlag = false;
        if (this.lessonInfo != null && this.playBackVideoInfo != null) {
            LogUtils.i("newflag", "get newflag 1, key=%s", "playback_newflag_clicked" + this.lessonInfo.uint32_term_id.get() +
                    VideoInfoCompatUtils.getFileIdOrVidFromPlayBackVideoInfo(playBackVideoInfo));
            Object clickedObject = MemoryDB.getUserValue("playback_newflag_clicked" + this.lessonInfo.uint32_term_id.get() +
                    VideoInfoCompatUtils.getFileIdOrVidFromPlayBackVideoInfo(this.playBackVideoInfo));
            if (clickedObject != null) {
                // The stored value is cast to Integer; onClickItem and download both store 1.
                if ((Integer) clickedObject == 1) { //已经点击过
                    return false;
                }
            }

            if (this.playBackVideoInfo.uint32_new_flag.get() != 1) {
                hasNewFlag = true;

            }
        }

        return hasNewFlag;
    }

    /**
     * Registrations are keyed by course id and term id, so each is tied to the lessonInfo bound at
     * that moment.
     */
    private void registerStateListener() {
        if (lessonInfo == null) {
            return;
        }
        DownloadWrapper.getInstance().addStateChangeListener(lessonInfo.uint32_course_id.get(),
                lessonInfo.uint32_term_id.get(),
                this);
        listenerRegistered = true;
    }

    private void unregisterStateListener() {
        if (lessonInfo == null) {
            return;
        }
        DownloadWrapper.getInstance().removeStateChangeListener(lessonInfo.uint32_course_id.get(),
                lessonInfo.uint32_term_id.get(),
                this);
        listenerRegistered = false;
    }

    /**
     * Called by DownloadWrapper for tasks under the registered course and term. Material tasks,
     * and tasks that do not match this playback, are ignored.
     */
    @Override
    public void OnCourseDownloadStateChange(DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {
            return;
        }
        if (playBackVideoInfo == null) {
            return;
        }

        if (taskInfo.getType() != DownloadTaskType.MATERIAL
                && VideoInfoCompatUtils.isTaskAndPlayBackVideoInfoCorrespond(taskInfo, playBackVideoInfo)) {
            int state = DownloadWrapper.getInstance().getTaskState(taskInfo);
            downloadButton.setDownloadState(state);
            // Only in state 1 is the task's progress value also pushed to the button.
            if (state == 1) {
                int progress = DownloadWrapper.getInstance().getTaskProgress(taskInfo);
                downloadButton.setDownloadingProgress(progress);
            }
        }
    }
}
