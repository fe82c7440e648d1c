/*
 * Signs in, enters a classroom, and checks that its sign-up button starts the web container
 * activity with the course's pay page URL in the "url" extra.
 */
package com.tencent.k12.module.audiovideo.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoursePayClickListenerTest {

    /** Job 17 from the live lesson: the sign-up button opens the pay page of the classroom's course in the web container. */
    @Test
    public void signUpInTheClassroomOpensTheCoursesPayPage() {
        SignedIn.signIn();
        ClassroomActivity activity = Classroom.enter().get();
        // Drops activities started while entering the classroom, so the next started activity read
        // below is the one the click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        activity.findViewById(R.id.room_notify_sign_up).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebOpenUrlActivity.class.getName(), started.getComponent().getClassName());
        // The course_id at the end of the expected URL must be the classroom's course, 101.
        assertEquals("https://course.example/course_pay.html?_bid=2379&coupon=aaaaa&course_id=101", started.getStringExtra("url"));
    }
}
