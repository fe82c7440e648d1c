/*
 * Drives one to-do row for a lesson's playback video. update binds the course task, task info and
 * playback video into the row's title, hint, download button and new flag, and registers for
 * course download state changes. Clicking the row opens the recorded-video page, either for a
 * local download or by lesson id. Clicking the download button starts or pauses the replay
 * download. Both clicks store a per-term, per-video clicked marker in MemoryDB that hasNewFlag
 * later reads. The listener is added on attach or update and removed on detach or when the bound
 * course task changes; listening tracks whether it is currently registered.
 */
package com.tencent.k12.module.coursetaskcalendar.todo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.task.CourseDownloadTask;
import com.tencent.edu.download.task.LiveDownloadTask;
import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.coursetaskcalendar.base.TaskDownloadItemWrapper;
import com.tencent.k12.module.download.DownloadHelper;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo;

public class TaskTodoDownloadVideoItemWrapper extends TaskDownloadItemWrapper implements DownloadWrapper.ICourseDownloadStateChangeListener
{
    PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask courseTask;
    PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask.TaskInfo taskInfo;
    public PbLessonInfo.PlayBackVideoInfo playbackVideo;
    /**
     * True while this wrapper is registered with DownloadWrapper for the current course task;
     * update checks it so that repeated binds do not register twice.
     */
    private boolean listening = false;

    /**
     * Inflates the row only once, so later calls keep the existing rootView and the wrapper can be
     * rebound with update; the index argument is not read here.
     */
    public void initUI(final ViewGroup parent, int index)
    {
        if (rootView == null) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_todo_download_video_item, null);

            super.initUI(parent);
        }
    }



    @Override
    public void onClickItem()
    {
        super.onClickItem();

        // The lookup, the marker key and the report all need these three objects. A row that was
        // never bound, or whose playback video was cleared for an empty vid, gets only the base
        // click handling.
        if (courseTask == null || taskInfo == null || playbackVideo == null) {
            return;
        }

        CourseDownloadTask task = DownloadWrapper.getInstance().getVideoTaskByCourseIdAndTaskId(
                courseTask.uint32_course_id.get(), taskInfo.uint64_task_id.get());

        if (task != null)
        {
            // A task record whose file is gone is deleted and the button is reset to state -1
            // before asking about online play. The next click then finds no task and goes straight
            // to the lesson page.
            if (!DownloadWrapper.getInstance().isTaskFileExist(task)) {
                DownloadWrapper.getInstance().deleteTask(task);
                downloadButton.setDownloadState(-1);

                DialogUtil.createDialog(AppRunTime.getInstance().getCurrentActivity(),
                        null,
                        "该文件不存在，无法正常播放，是否切换为在线播放？",
                        "在线播放", "取消",
                        new OnlinePlayClickListener(this),
                        new CancelPlayClickListener(this)).setMsgMaxLines(3).show();
            }
            else if (task.getState() == 3)
            {
                // Picks the first non-empty vid from the task's playback list: the loop keeps
                // assigning while vid is empty and breaks on the element after one is found. If
                // none is non-empty, the page opens with an empty or null vid.
                String vid = null;

                for (PbLessonInfo.PlayBackVideoInfo videoInfo : taskInfo.playback_video.get()) {
                    if (TextUtils.isEmpty(vid)) {
                        vid = videoInfo.string_vid.get();
                    }
                    else {
                        break;
                    }
                }

                LocalUri.openPage("recordvideo?lessonid=%d&vid=%s", taskInfo.uint64_lesson_id.get(), vid);
            }
            else {
                // Any other task state, like the no-task case below, opens the page by lesson id
                // only.
                LocalUri.openPage("recordvideo?lessonid=%d", taskInfo.uint64_lesson_id.get());
            }
        }
        else
        {
            LocalUri.openPage("recordvideo?lessonid=%d", taskInfo.uint64_lesson_id.get());
        }

        // Marks this term and video as clicked, and hasNewFlag builds the same key, so the new
        // flag stays hidden on the next update; for term 12 and vid "abc" the key is
        // playback_newflag_clicked12abc.
        MemoryDB.setUserValue("playback_newflag_clicked" +  courseTask.uint32_term_id.get() + playbackVideo.string_vid.get(), 1);
        LogUtils.i("newflag", "set newflag 3, key=%s", "playback_newflag_clicked" +  courseTask.uint32_term_id.get() + playbackVideo.string_vid.get());

        // The report sends "2" when the video is already downloaded by vid and "1" otherwise.
        Report.reportk12("study_go_playvideo", "syllabus", "click",
                -1, "go_playvideo",
                DownloadWrapper.getInstance().isVideoTaskDownloadedByVid(playbackVideo.string_vid.get()) ? "2" : "1",
                String.valueOf(playbackVideo.string_vid.get()),
                courseTask.uint32_course_id.get(),
                courseTask.uint32_term_id.get(),
                taskInfo.uint64_task_id.get(),
                0L,
                courseTask.uint64_teacher_id.get());
    }

    /**
     * Registration is keyed by course id and term id, so removeStateListener must pass the same
     * pair; without a course task nothing is registered and listening stays false.
     */
    private void addStateListener()
    {
        if (courseTask != null) {
            DownloadWrapper.getInstance().addStateChangeListener(
                    courseTask.uint32_course_id.get(),
                    courseTask.uint32_term_id.get(),
                    TaskTodoDownloadVideoItemWrapper.this);
            listening = true;
        }
    }

    private void removeStateListener() {
        if (courseTask != null) {
            DownloadWrapper.getInstance().removeStateChangeListener(
                    courseTask.uint32_course_id.get(),
                    courseTask.uint32_term_id.get(),
                    TaskTodoDownloadVideoItemWrapper.this);
            listening = false;
        }

    }

    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();

        addStateListener();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        removeStateListener();
        // Cleared even when removeStateListener skipped the call because courseTask was null, so
        // the next update registers again.
        listening = false;
    }

    @Override
    public void onClickDownloadBtn() {
        super.onClickDownloadBtn();
        // Downloading requires a bound playback video; this also writes the same clicked marker as
        // onClickItem, so the new flag disappears on the next update.
        if (playbackVideo != null)
        {
            DownloadHelper.startOrPauseDownloadReplayVideo(courseTask, taskInfo, playbackVideo.string_vid.get());

            MemoryDB.setUserValue("playback_newflag_clicked" +  courseTask.uint32_term_id.get() + playbackVideo.string_vid.get(), 1);
            LogUtils.i("newflag", "set newflag 4, key=%s", "playback_newflag_clicked" +  courseTask.uint32_term_id.get() + playbackVideo.string_vid.get());

            Report.reportk12("study_go_downloadvideo", "syllabus", "click", -1,
                    "go_downloadvide", null,
                    String.valueOf(playbackVideo.string_vid.get()),
                    courseTask.uint32_course_id.get(),
                    courseTask.uint32_term_id.get(),
                    taskInfo.uint64_task_id.get(),
                    0L,
                    courseTask.uint64_teacher_id.get());
        }
    }

    @Override
    public void update() {
        // Rebinds the current fields, so changes in DownloadWrapper or MemoryDB are shown without
        // new data.
        update(courseTask, taskInfo, playbackVideo, replayAvailable);
    }

    public void update(PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask courseTask,
                       PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask.TaskInfo taskInfo,
                       PbLessonInfo.PlayBackVideoInfo playbackVideo,
                       boolean hasReplay)
    {
        // An empty vid is treated as no playback video, which sends the row to the unavailable
        // branch and clears the video state below.
        if (playbackVideo != null && TextUtils.isEmpty(playbackVideo.string_vid.get()))
            playbackVideo = null;

        this.replayAvailable = hasReplay;
        // Compares by reference: binding a different course task object drops the old registration
        // first, and the check at the end of this method registers for the new one.
        if (listening && this.courseTask != courseTask)
            removeStateListener();
        this.courseTask = courseTask;
        this.taskInfo = taskInfo;
        this.playbackVideo = playbackVideo;

        // rootView comes from initUI, which must run before the first update.
        rootView.setVisibility(View.VISIBLE);
        titleText.setText(taskInfo.string_lesson_name.get());

        if (playbackVideo != null && hasReplay)
        {
            downloadButton.setVisibility(View.VISIBLE);
            applyItemState(rootView, false);
            LiveDownloadTask task = DownloadWrapper.getInstance().getVideoTaskByVid(playbackVideo.string_vid.get());
            if (task != null)
            {
                int ts = DownloadWrapper.getInstance().getTaskState(task);
                downloadButton.setDownloadState(ts);
                // In state 3 the new flag is hidden and the hint text is left as it is. Every
                // other state, and the no-task case, clears the hint and shows the flag when
                // hasNewFlag allows.
                if (ts == 3)
                {
                    showNewFlag(false);
                }
                else
                {
                    hintText.setText("");
                    hintText.setVisibility(View.GONE);
                    showNewFlag(hasNewFlag());
                }
            }
            else
            {
                hintText.setText("");
                hintText.setVisibility(View.GONE);
                downloadButton.setDownloadState(-1);
                showNewFlag(hasNewFlag());
            }
        }
        else
        {
            // When there is no usable playback video or replay is not available, the row is
            // disabled, the download button is hidden and the fixed availability hint is shown.
            downloadButton.setVisibility(View.GONE);
            hintText.setText("直播结束后24小时提供");
            hintText.setVisibility(View.VISIBLE);
            applyItemState(rootView, true);
            showNewFlag(false);
        }

        // Video state binding follows only the playback video, not hasReplay. No video gives -1
        // with false, a video without a course task gives -1 with true, and otherwise the term and
        // vid are passed with a callback to this wrapper.
        if (playbackVideo == null) {
            // 无回放数据
            bindVideoState(-1, false);
        }
        else {
            if (courseTask == null) {
                bindVideoState(-1, true);
            } else {
                bindVideoState(courseTask.uint32_term_id.get(), playbackVideo.string_vid.get(), new VideoStateCallback(this));
            }
        }

        if (!listening)
            addStateListener();
    }

    @Override
    protected void applyItemState(View item, boolean disable)
    {
        super.applyItemState(item, disable);

        // When enabled, the title color is reset to the normal list color after the base class
        // applies its state.
        if (!disable)
        {
            ((TextView)item.findViewById(R.id.title_tv)).setTextColor(context.getResources().getColor(R.color.course_task_list_item_title_color));
        }
    }

    // 未点击过且服务端未标记为已读时显示新标记
    private boolean hasNewFlag()
    {
        if (courseTask != null && playbackVideo != null) {
            Object value = MemoryDB.getUserValue("playback_newflag_clicked" + courseTask.uint32_term_id.get() + playbackVideo.string_vid.get());
            LogUtils.i("newflag", "get newflag 2, key=%s", "playback_newflag_clicked" +  courseTask.uint32_term_id.get() + playbackVideo.string_vid.get());

            // The cast expects the Integer that the click handlers store. The flag shows only when
            // that marker is not 1 and the server's new flag is not 1.
            return !(value != null && ((Integer)value).intValue() == 1) && !(playbackVideo.uint32_new_flag.get() == 1);
        }

        return false;
    }

    @Override
    public void OnCourseDownloadStateChange(CourseDownloadTask task) {
        // Material tasks are ignored here, and other tasks must match the bound vid by file id, so
        // updates for other videos of the same course and term leave this button alone.
        if (task != null && playbackVideo != null && task.getType() != DownloadTaskType.MATERIAL)
        {
            if (TextUtils.equals(playbackVideo.string_vid.get(), task.getFid()))
            {
                int ts = DownloadWrapper.getInstance().getTaskState(task);
                downloadButton.setDownloadState(ts);

                // Progress is pushed only in state 1; other states update the button state alone.
                if (ts == 1) {
                    int progress = DownloadWrapper.getInstance().getTaskProgress(task);
                    downloadButton.setDownloadingProgress(progress);
                }
            }
        }
    }
}
