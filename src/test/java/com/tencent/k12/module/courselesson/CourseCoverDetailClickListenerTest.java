/*
 * Opens course 101's lesson page and clicks its cover, then checks that the web container is
 * started with the course detail URL, which a WebPage wrapper loads. A dispatchEvent call with
 * web_buy_course from that page must then replace the activity's lesson list response while the
 * lesson title stays shown.
 */
package com.tencent.k12.module.courselesson;

import static com.tencent.k12.module.SignedIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;
import com.tencent.k12.module.webapi.WebPage;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseCoverDetailClickListenerTest {

    /** Job 17: a tap on course 101's cover opens its detail page in the web container; the page's purchase report (dispatchEvent web_buy_course) has the course page fetch its lessons anew. */
    @Test
    public void coverOpensTheDetailPageAndAPurchaseRefetchesTheLessons() throws Exception {
        SignedIn.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLessonActivity.class).putExtra("courseid", "101");
        CourseLessonActivity activity = Robolectric.buildActivity(CourseLessonActivity.class, intent).setup().get();
        assertTrue(shows(activity, "03  一元一次方程"));

        activity.listAdapter.coverWrapper.getCoverViewGroup().performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebOpenUrlActivity.class.getName(), started.getComponent().getClassName());
        WebPage page = new WebPage(started.getStringExtra("url"));
        assertEquals("https://tutoring.example/course_detail.html?_bid=2379&course_id=101", shadowOf(page.view).getLastLoadedUrl());

        // The old response serves only an identity check: the refetch counts as done once the
        // field refers to a different object, even if its content is equal.
        PbCourseTaskInfo.CourseLessonListRsp before = activity.courseLessonListRsp;
        page.call("dispatchEvent", "{\"event\":\"web_buy_course\"}", "cb1");
        assertTrue(SignedIn.waitFor(() -> activity.courseLessonListRsp != before));
        // The title is checked again to confirm the list still shows it after the new response
        // arrives.
        assertTrue(shows(activity, "03  一元一次方程"));
    }
}
