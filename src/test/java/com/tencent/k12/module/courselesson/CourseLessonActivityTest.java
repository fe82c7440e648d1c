package com.tencent.k12.module.courselesson;

import static com.tencent.k12.module.SignedIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseLessonActivityTest {

    private CourseLessonActivity open(String courseId) {
        SignedIn.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLessonActivity.class).putExtra("courseid", courseId);
        return Robolectric.buildActivity(CourseLessonActivity.class, intent).setup().get();
    }

    /** Job 25: course 101's lesson list, through CourseLessonList on the stand-in, shows the lesson live now with its number. */
    @Test
    public void courseLessonListShowsTheCoursesLessons() {
        CourseLessonActivity activity = open("101");
        assertTrue(shows(activity, "03  一元一次方程"));
    }

    /** A course with a QQ group whose lessons are not yet scheduled shows its group on the cover. */
    @Test
    public void courseWithAGroupAndNoLessonsYetShowsItsGroup() {
        CourseLessonActivity activity = open("101");
        PbCourseTaskInfo.CourseLessonListRsp rsp = new PbCourseTaskInfo.CourseLessonListRsp();
        rsp.string_course_name.set("新课");
        rsp.rpt_course_qqgroup.add(12345L);

        activity.listAdapter.coverWrapper.updateUI(rsp);
        View group = activity.listAdapter.coverWrapper.getCoverViewGroup().findViewById(R.id.coursegroup);
        assertEquals(View.VISIBLE, group.getVisibility());
    }

    /** An id the server doesn't hold ends in the load-failed state, which a tap retries. */
    @Test
    public void unknownCourseShowsLoadFailed() {
        CourseLessonActivity activity = open("999");
        assertTrue(shows(activity, "加载失败，请点击重试。"));
    }
}
