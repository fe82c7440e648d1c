/*
 * Checks that the home page's "My courses" tab, opened with tabindex 2 for a signed-in user,
 * labels its four to-do entries and its calendar button. It then checks that the calendar button
 * starts CalendarActivity, which, built from that intent, shows today's lesson.
 */
package com.tencent.k12.module.gotoclass.widget;

import static com.tencent.k12.module.SignedIn.shows;
import static com.tencent.k12.module.SignedIn.texts;
import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.k12.R;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.Launched;
import com.tencent.k12.module.gotoclass.CalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TodoTaskViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Job 23: the to-dos' calendar button on "My courses" opens the study plan's calendar with today's lesson. */
    @Test
    public void calendarButtonOpensTheStudyPlan() {
        Launched.signIn();
        Intent intent = new Intent(app, HomePageActivity.class).putExtra("tabindex", "2");
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        // The calendar button may not be in the view tree until the tab has loaded, so this waits
        // for it.
        assertTrue(waitFor(() -> activity.findViewById(R.id.calender_btn) != null));
        // the four to-do entries and the calendar button read their words
        int[] ids = {R.id.type_live, R.id.type_exam, R.id.type_note, R.id.type_studyreport, R.id.calender_btn};
        String[] words = {"课程任务", "作业", "笔记", "学习报告", "日历"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(words[i], texts(activity.findViewById(ids[i])).trim());
        }
        // Clearing the queued starts makes the intent read after the click the calendar button's
        // own.
        shadowOf(app).clearNextStartedActivities();

        activity.findViewById(R.id.calender_btn).performClick();
        Intent plan = shadowOf(app).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), plan.getComponent().getClassName());
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, plan).setup().get();
        assertTrue(shows(calendar, "一元一次方程"));
    }
}
