/*
 * Drives one task-calendar row for a lesson's course references: it shows submission status, a
 * read indicator and a combined download button for all files of the lesson. update() takes a
 * CourseReferenceNode, recomputes the labels and icon, and registers for download-state changes
 * and "ev_reference_showed" events. refreshDownloadState() folds the per-file task states into one
 * button state and progress value. Clicking opens the reference preview, marks every file read and
 * reports the click. The download button starts or pauses every file's task. Listeners follow
 * window attach and detach, and the listening flag keeps registration from being doubled.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.kernel.studyReoprt.StudyReoprtMgr;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.courselesson.CourseLessonActivity;
import com.tencent.k12.module.courselesson.CourseLessonListDataMgr;
import com.tencent.k12.module.coursetaskcalendar.base.TaskDownloadItemWrapper;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.download.DownloadHelper;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.List;

public class TaskDownloadReferenceItemWrapper extends TaskDownloadItemWrapper implements DownloadWrapper.ICourseDownloadStateChangeListener {
    private static final String logTag = "TaskDownloadReferenceItem";

    /**
     * Files of the current node, replaced on each update(); most methods treat null as "nothing to
     * show" and return early.
     */
    List<PbLessonInfo.CourseReference> references;
    CourseLessonListDataMgr.CourseReferenceNode referenceNode;
    protected PbLessonInfo.LessonInfo lessonInfo;
    /**
     * finishedCount through pausedCount are scratch totals that only countDownloadStates() fills;
     * they are valid only right after that call.
     */
    private int finishedCount;
    private int downloadingCount;
    private int totalBytes;
    private int downloadedBytes;
    private int pausedCount;
    /**
     * True while this wrapper is registered with DownloadWrapper and EventMgr. It guards against
     * double registration on attach and on update.
     */
    private boolean listening = false;
    /**
     * Raw submission flag from the last update(). The stricter local value that also requires file
     * ids is not stored here.
     */
    private boolean isSubmitted = false;
    private EventObserverHost eventHost = new EventObserverHost();
    /**
     * Registered for "ev_reference_showed" while listening; it is handed this wrapper and the
     * host.
     */
    private EventObserver eventObserver = new CourseReferenceReadObserver(this, eventHost);

    /**
     * True as soon as one reference whose preview URL equals url has uint32_new_flag equal to 0. A
     * null list or an empty url gives false.
     */
    final boolean hasUnreadReference(String url) {
        if (references == null || TextUtils.isEmpty(url)) {
            return false;
        }

        for (PbLessonInfo.CourseReference courseAdditional : references) {
            if (url.equals(courseAdditional.string_file_preview_url.get())) {
                if (courseAdditional.uint32_new_flag.get() == 0) {
                    return true;
                }

            }
        }

        return false;
    }

    public void initUI(ViewGroup viewGroup, int position) {
        // The view is inflated only once per wrapper; later calls keep the existing viewRoot and
        // skip the base initialization.
        if (null != viewRoot) {// 只创建一次view
            return;
        }
        viewRoot = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.task_todo_download_item, null);
        super.initUI(viewGroup);
    }

    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();

        // Re-registers after a detach; update() may already have registered, which this flag
        // prevents repeating.
        if (listening == false) {
            registerListeners();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listening) {
            unregisterListeners();
        }
    }

    @Override
    public void onClickItem() {
        super.onClickItem();

        // Without a node or file list there is nothing to open or mark, so even the click report
        // is skipped.
        if (referenceNode == null || references == null) {
            return;
        }

        if (lessonInfo != null) {
            // The lesson id fills the %d of the local page URI, e.g. lesson 42 opens
            // "referencepreview?lessonid=42".
            LocalUri.openPage("referencepreview?lessonid=%d", lessonInfo.uint64_lesson_id.get());
            StudyReoprtMgr.getInstance().reportWatchCourseReference(lessonInfo.uint32_course_id.get(), lessonInfo.uint32_term_id.get(), referenceNode.referenceId, lessonInfo.uint64_lesson_id.get());
        }


        // Every file is marked read under the node's referenceId, so hasReadReference() turns true
        // on the next update().
        for (PbLessonInfo.CourseReference courseAdditional : references) {
            CourseLessonMgr.saveWhenReferenceIsRead(referenceNode.referenceId, courseAdditional.uint32_file_id.get());
        }

        notifyItemClicked();
    }

    private void notifyItemClicked() {
        if (references == null || lessonInfo == null) {
            return;
        }
        boolean isDownload = false;
        for (PbLessonInfo.CourseReference courseReference : references) {
            // The download flag is recomputed per file, so each report carries that file's own
            // state: "2" if finished, "1" otherwise.
            isDownload = DownloadWrapper.getInstance().isMaterialTaskFinishedByUrlAndFileId(
                    courseReference.string_file_url.get(), courseReference.uint32_file_id.get());
            Activity activity = AppRunTime.getInstance().getCurrentActivity();
            // The event name depends on the current screen; any other activity sends no report for
            // this file.
            if (activity instanceof CourseLessonActivity) {
                // 查阅资料卡片
                Report.reportk12("coursetask_list_scanmat", "syllabus", "click",
                        -1, "scanmat", isDownload ? "2" : "1",
                        String.valueOf(courseReference.uint32_file_id.get()),
                        lessonInfo.uint32_course_id.get(),
                        lessonInfo.uint32_term_id.get(),
                        courseReference.uint64_task_id.get(), 0L,
                        lessonInfo.uint64_teacher_id.get(), 0
                );
            } else if (activity instanceof HomePageActivity) {
                // Study tab todo
                Report.reportk12("study_go_scanmat", "syllabus", "click",
                        -1, "go_scanmat", isDownload ? "2" : "1",
                        String.valueOf(courseReference.uint32_file_id.get()),
                        lessonInfo.uint32_course_id.get(),
                        lessonInfo.uint32_term_id.get(),
                        courseReference.uint64_task_id.get(), 0L,
                        lessonInfo.uint64_teacher_id.get(), 0
                );
            }

        }
    }
    /**
     * Each non-null reference toggles its own task through DownloadHelper, so files in different
     * states each flip independently. One click event is reported per file, using the lesson's
     * course, term and teacher ids.
     */
    public void download() {
        if (references == null) {
            return;
        }

        for (PbLessonInfo.CourseReference reference : references) {
            if (reference == null) {
                continue;
            }
            DownloadHelper.startOrPauseMaterialTaskOne(lessonInfo, reference);
            Activity activity = AppRunTime.getInstance().getCurrentActivity();
            if (activity instanceof CourseLessonActivity) {
                // 下载卡片
                Report.reportk12("coursetask_list_downmat", "syllabus", "click",
                        -1, "downmat", null,
                        String.valueOf(reference.uint32_file_id.get()),
                        lessonInfo.uint32_course_id.get(),
                        lessonInfo.uint32_term_id.get(),
                        reference.uint64_task_id.get(), 0L,
                        lessonInfo.uint64_teacher_id.get(), 0
                );

            } else if (activity instanceof HomePageActivity) {
                // Study tab todo
                // 下载卡片
                Report.reportk12("study_go_downloadmat","syllabus","click",-1,"go_downloadmat",null,
                        String.valueOf(reference.uint32_file_id.get()),
                        lessonInfo.uint32_course_id.get(),
                        lessonInfo.uint32_term_id.get(),
                        reference.uint64_task_id.get(),0L,
                        lessonInfo.uint64_teacher_id.get(),0
                );

            }

        }

    }

    /**
     * A file id of 0 counts as not yet provided. One such file, or a null list, makes the whole
     * set count as incomplete.
     */
    private boolean allHaveFileIds(List<PbLessonInfo.CourseReference> references) {
        if (references == null) {
            return false;
        }
        for (PbLessonInfo.CourseReference courseReference : references) {
            if (courseReference.uint32_file_id.get() == 0) {
                return false;
            }
        }
        return true;
    }

    private boolean hasAllUnreadReferences() {
        // Uses the field value, so a node whose submission flag is false never reports "all new".
        // An empty list with submission set returns true.
        if (references == null || isSubmitted == false) {
            return false;
        }
        for (PbLessonInfo.CourseReference reference : references) {
            if (reference.uint32_new_flag.get() != 0) {
                return false;
            }
        }

        return true;
    }

    public void update(CourseLessonListDataMgr.CourseReferenceNode referenceNode, boolean isSubmitted) {
        this.referenceNode = referenceNode;
        this.references = referenceNode.references;
        // Must run before lessonInfo is overwritten, because removal uses the old lesson's course
        // and term ids.
        if (listening && lessonInfo != referenceNode.lessonInfo) {
            unregisterListeners();
        }
        lessonInfo = referenceNode.lessonInfo;
        this.isSubmitted = isSubmitted;
        // 用于判断老师是否已经提交了下载任务
        boolean hasFileIds = allHaveFileIds(references);
        // Submitted but with a file id of 0 shows the not-yet-submitted text. Submitted with all
        // ids shows an empty line; not submitted shows the time-window text.
        if (isSubmitted && !hasFileIds) {
            super.subTextView.setText("老师尚未提交讲义");
        } else {
            super.subTextView.setText(isSubmitted ? "" : "开课前48小时提供查看下载");
        }
        // From here the local flag means "submitted and every file has an id"; it drives the item
        // state and the button below.
        isSubmitted = isSubmitted && hasFileIds;
        // Full icon progress when some file is marked read and not every reference has new_flag 0.
        // Otherwise the icon is empty.
        if (referenceNode == null || (hasReadReference() && !hasAllUnreadReferences())) {
            iconView.setProgressColor(Color.parseColor("#FFC94D"));
            iconView.setProgress(100);
        } else {
            iconView.setProgressColor(Color.parseColor("#FFC94D"));
            iconView.setProgress(0);
        }


        viewRoot.setVisibility(View.VISIBLE);
        updateItemState(viewRoot, !isSubmitted);
        if (this.referenceNode != null) {
            super.titleView.setText(this.referenceNode.title);
        } else {
            super.titleView.setText("讲义");
        }

        // Only a usable submission shows the download button and its computed state. Otherwise the
        // new flag is hidden and the button removed.
        if (isSubmitted) {
            super.downloadButton.setVisibility(View.VISIBLE);
            refreshDownloadState();
        } else {
            showNewFlag(false);

            super.downloadButton.setVisibility(View.GONE);
        }
        ((TextView)viewRoot.findViewById(R.id.progress_text)).setVisibility(View.GONE);

        // Also registers the first time, or again after the lesson changed and the old
        // registration was dropped above.
        if (!listening) {
            registerListeners();

        }

    }

    private boolean hasReadReference() {
        // Reads the stored read mark for each file of this node and stops at the first file that
        // has one.
        for (PbLessonInfo.CourseReference reference : references) {
            if (CourseLessonMgr.isReferenceRead(referenceNode.referenceId, reference.uint32_file_id.get())) {
                return true;
            }
        }
        return false;
    }

    private void refreshDownloadState() {
        countDownloadStates();
        // An empty list also meets this test (0 == 0) and shows as fully downloaded.
        if (finishedCount == references.size()) {
            //  为了删掉可能会有的New标记，需要更新下
            showNewFlag(false);
            // 整个lesson全部下载完成
            downloadButton.setDownloadState(3);

            if (lessonInfo != null) {
                // 先把msg变成二进制bytes再存入db
                LogUtils.d(logTag, "讲义下载完成,存本地数据库lessenInfo");
                // The serialized lesson is stored under "lessonID" plus its id, e.g. lesson 42
                // gives key "lessonID42". This repeats on every refresh while all files stay
                // finished.
                CourseLessonMgr.saveToDB("lessonID" + lessonInfo.uint64_lesson_id.get(), lessonInfo.toByteArray());
            }
        } else {
            showNewFlag(hasAllUnreadReferences());
            // One active file is enough to show the whole lesson as downloading.
            if (downloadingCount > 0) {
                // 整个lesson开始下载了，任何其中一个在下载，则整个lesson正在下载
                downloadButton.setDownloadState(1);

                int progress = 0;
                if (totalBytes != 0) {
                    // 100L makes the product a long, so large byte counts do not overflow int. For
                    // example, 300 of 1200 bytes gives 25.
                    progress = (int) (100L * downloadedBytes / totalBytes);
                }

                downloadButton.setDownloadingProgress(progress);
            } else {
                // 全部没下载，或者全部停止了，显示暂停，或pick状态
                if (pausedCount == references.size()) {
                    // 全部暂停状态
                    downloadButton.setDownloadState(2);
                } else {
                    downloadButton.setDownloadState(-1);
                }
            }
        }

    }

    /**
     * Files without a task add no bytes and no count. Task states 0 and 1 both count as
     * downloading; any state outside 0–3 is counted nowhere.
     */
    private void countDownloadStates() {
        finishedCount = 0;
        downloadingCount = 0;
        downloadedBytes = 0;
        pausedCount = 0;
        totalBytes = 0;
        for (PbLessonInfo.CourseReference reference : references) {
            DownloadTaskInfo taskInfo = DownloadWrapper.getInstance().getMaterialTaskByUrlAndFileId(reference.string_file_url.get(), reference.uint32_file_id.get());
            if (null != taskInfo) {
                totalBytes += taskInfo.getTotalSize();
                downloadedBytes += taskInfo.getOffsetSize();
                int state = DownloadWrapper.getInstance().getTaskState(taskInfo);
                if (state == 0 || state == 1) {
                    downloadingCount++;
                } else if (state == 3) {
                    finishedCount++;
                } else if (state == 2) {
                    pausedCount++;
                }
            }
        }
    }

    private void registerListeners() {
        // With no lesson there are no course and term ids to key on, so listening stays false and
        // a later update() retries.
        if (lessonInfo == null) {
            return;
        }
        DownloadWrapper.getInstance().addStateChangeListener(lessonInfo.uint32_course_id.get(), lessonInfo.uint32_term_id.get(), this);
        EventMgr.getInstance().addEventObserver("ev_reference_showed", eventObserver);
        listening = true;
    }

    private void unregisterListeners() {
        if (lessonInfo == null) {
            return;
        }
        DownloadWrapper.getInstance().removeStateChangeListener(lessonInfo.uint32_course_id.get(), lessonInfo.uint32_term_id.get(), this);
        EventMgr.getInstance().delEventObserver("ev_reference_showed", eventObserver);
        listening = false;
    }

    @Override
    public void OnCourseDownloadStateChange(DownloadTaskInfo downloadTaskInfo) {
        if (downloadTaskInfo == null) {
            return;
        }
        // Any material task change in this course and term triggers a full recount, even one for a
        // file of another lesson.
        if (downloadTaskInfo.getType() == DownloadTaskType.MATERIAL) {
            refreshDownloadState();
        }
    }
}
