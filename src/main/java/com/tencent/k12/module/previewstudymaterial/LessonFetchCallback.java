/*
 * Handles the result of fetching one lesson for the preview activity. On success it copies lesson
 * fields into the activity and collects the lesson's course references into the activity's
 * reference list. It then builds the tabs from that list and registers the activity's download
 * listener. On failure it shows a toast and closes the activity.
 */
package com.tencent.k12.module.previewstudymaterial;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.List;

class LessonFetchCallback implements CourseLessonMgr.ISingleLessonCallback {
    final MaterialPreviewActivity activity;

    LessonFetchCallback(MaterialPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode code, PbLessonInfo.LessonInfo lessonInfo, int index) {
        if (code == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            activity.lessonInfo = lessonInfo;
            activity.lessonType = lessonInfo.uint32_course_id.get();
            activity.taskType = lessonInfo.uint32_term_id.get();
            // The course id is stored both as a number in lessonType and as a string in courseId.
            activity.courseId = String.valueOf(lessonInfo.uint32_course_id.get());

            List<PbLessonInfo.CourseReference> references = lessonInfo.rpt_course_reference.get();

            for (PbLessonInfo.CourseReference courseReference : references) {
                if (courseReference == null) {
                    continue;
                }
                // The task id is overwritten for each non-null reference, including ones filtered
                // out below, so it ends up holding the last one's id.
                activity.taskId = courseReference.uint64_task_id.get();
                // A fileId of zero keeps every reference. A nonzero fileId keeps only matching
                // references: fileId 7 keeps just those whose file id is 7.
                if (activity.fileId != 0) {
                    if (activity.fileId != courseReference.uint32_file_id.get()) {
                        continue;
                    }
                }
                activity.referenceList.add(courseReference);
            }
            EduLog.i("MaterialPreviewActivity", "mTaskId:" + activity.taskId + ",mReferenceList.size:" + activity.referenceList.size());
            // Tabs are built only after the reference list has been filled.
            activity.setupTabs();
            DownloadWrapper.getInstance().addStateChangeListener(activity.lessonType, activity.taskType, activity.stateChangeListener);
        } else {
            // 如果出错了, 即展示适当的提示信息, 并finish界面.
            MiscUtils.showToast("无法预览, 请检查网络链接后重试");
            activity.finish();
        }
    }
}
