package com.tencent.k12.module.coursetaskcalendar.calendar;

import static com.tencent.k12.module.SignedIn.shows;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.module.Launched;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseTimeTableActivityTest {

    /** Job 24: the timetable opens on today and lists today's lesson of the user's courses. */
    @Test
    public void timetableListsTodaysLesson() {
        Launched.signIn();
        CourseTimeTableActivity activity = Robolectric.buildActivity(CourseTimeTableActivity.class).setup().get();
        assertTrue(shows(activity, "一元一次方程"));
    }
}
