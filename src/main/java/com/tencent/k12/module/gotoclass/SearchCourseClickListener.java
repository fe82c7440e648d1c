/*
 * Opens the course search page with a slide animation when the search entry is tapped, and submits
 * a click report under the syllabus module. Both actions happen only when CourseView's context is
 * an Activity; otherwise the tap does nothing.
 */
package com.tencent.k12.module.gotoclass;

import android.app.Activity;
import android.view.View;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.report.Report;

class SearchCourseClickListener implements View.OnClickListener {
    /**
     * 持有外部类引用
     */
    final CourseView courseView;

    SearchCourseClickListener(CourseView courseView) {
        this.courseView = courseView;
    }

    @Override
    public void onClick(View v) {
        // Avoids a cast failure when the view is hosted by a context that is not an Activity.
        if (Activity.class.isInstance(courseView.getContext())) {
            Activity activity = (Activity) courseView.getContext();
            MiscUtils.openSelectCoursePageWithSlideAnimate(activity);
            Report.k12Builder()
                    .setModuleName("syllabus")
                    .setAction(Report.Action.CLICK)
                    .setTarget("searchclick")
                    .submit("study_search_course");
        }
    }
}
