/*
 * Checks that the timetable activity shows today's lesson for the signed-in user, and that
 * selecting a lesson-free day in its calendar view brings up the empty-day tip.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import static com.tencent.k12.module.SignedIn.shows;
import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.Launched;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CourseTimeTableActivityTest {

    /** Job 24: the timetable opens on today and lists today's lesson of the user's courses; a day without lessons says so. */
    @Test
    public void timetableListsTodaysLesson() {
        Launched.signIn();
        CourseTimeTableActivity activity = Robolectric.buildActivity(CourseTimeTableActivity.class).setup().get();
        assertTrue(shows(activity, "一元一次方程"));

        Calendar day = Calendar.getInstance();
        // Two days ahead of now; Calendar.add carries over into the next month or year when the
        // day passes the month's end.
        day.add(Calendar.DAY_OF_MONTH, 2);
        ((CalendarView) activity.findViewById(R.id.calender)).seleteDate(day.getTime());
        TextView empty = activity.findViewById(R.id.empty_tips_text);
        // The tip is polled through its isShown until it is visible.
        assertTrue(waitFor(empty::isShown));
        assertEquals("当天没有课程", empty.getText().toString());
    }
}
