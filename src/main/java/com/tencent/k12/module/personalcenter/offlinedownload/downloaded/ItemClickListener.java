/*
 * Opens the lesson management page for the tapped course term, passing course id, term id and
 * course name as query values.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloaded;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

/**
 * 下载项的点击处理。
 */

class ItemClickListener implements View.OnClickListener {
    final DownloadedItemView itemView;

    ItemClickListener(DownloadedItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // setTask must have run before a click, since the task is read here without a null check.
        int courseId = itemView.task.getCourseId();
        int termId = itemView.task.getTermId();
        String courseName = itemView.task.getCourseName();

        LocalUri.openPage("downloadlessonmgr?courseid=%s&termid=%s&coursename=%s",
                          courseId, termId, courseName);
    }
}
