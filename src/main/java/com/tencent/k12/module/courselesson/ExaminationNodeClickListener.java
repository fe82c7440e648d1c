/*
 * Click listener that opens the course lesson page for the course of one examination node.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

class ExaminationNodeClickListener implements View.OnClickListener {

    final CourseLessonListDataMgr.ExaminationNode node;

    final TaskExaminationItemView itemView;

    ExaminationNodeClickListener(TaskExaminationItemView taskExaminationItemView, CourseLessonListDataMgr.ExaminationNode examinationNode) {
        this.itemView = taskExaminationItemView;
        this.node = examinationNode;
    }

    @Override
    public void onClick(View view) {
        // The node's courseId fills the %d slot, so a node with courseId 42 opens
        // courselesson?courseid=42.
        LocalUri.openPage("courselesson?courseid=%d", this.node.courseId);
    }
}
