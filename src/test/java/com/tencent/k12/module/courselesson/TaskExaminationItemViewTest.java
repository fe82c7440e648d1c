/*
 * Checks that course 102's lesson list shows its exam row with a start button, and that tapping
 * the button opens the web page for exam task 60003. It then checks that the page's getExamInfo
 * call returns the exam's name and time limit. The test walks the list position by position so the
 * exam row gets laid out. It then drains the started-activity queue so the next intent read is the
 * one the tap starts.
 */
package com.tencent.k12.module.courselesson;

import static com.tencent.k12.module.SignedIn.shows;
import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;
import com.tencent.k12.module.webapi.WebPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskExaminationItemViewTest {

    /** Job 62: course 102's lesson list shows its open exam; a tap starts it, and the exam page gets the user's exam. */
    @Test
    public void openExamStartsAndTheExamPageGetsIt() throws Exception {
        SignedIn.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLessonActivity.class).putExtra("courseid", "102");
        CourseLessonActivity activity = Robolectric.buildActivity(CourseLessonActivity.class, intent).setup().get();
        assertTrue(shows(activity, "01  阅读技巧"));
        RecyclerView list = activity.findViewById(R.id.lesson_list);
        TaskExaminationItemView[] exam = {null};
        // Scrolls to each position in turn and idles the main looper so the RecyclerView lays out
        // its rows, then scans the attached children. The loop stops after the first pass that
        // found an exam view, and if several are attached the last one scanned is kept.
        for (int i = 0; i < list.getAdapter().getItemCount() && exam[0] == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (list.getChildAt(c) instanceof TaskExaminationItemView) {
                    exam[0] = (TaskExaminationItemView) list.getChildAt(c);
                }
            }
        }
        assertTrue(shows(activity, "英语阅读阶段测验"));
        assertTrue(shows(activity, "开始考试"));
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns, so calling it until null empties
        // the queue of intents started before the tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // pages the list started on its own
        }

        exam[0].findViewById(R.id.actionExam).performClick();
        Intent[] page = {null};
        assertTrue(waitFor(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(WebOpenUrlActivity.class.getName(), page[0].getComponent().getClassName());
        String url = page[0].getStringExtra("url");
        assertTrue(url, url.contains("exam.html#/question/cid/102/task_id/60003"));

        WebPage examPage = new WebPage(url);
        JSONObject info = WebPage.answer(examPage.call("getExamInfo", "{\"courseId\":102,\"taskId\":60003}", "7"), "7");
        assertEquals(0, info.getInt("status"));
        assertEquals("英语阅读阶段测验", info.getString("exam_name"));
        // The expected limit is 40 * 60 = 2400.
        assertEquals(40 * 60, info.getLong("exam_limit_time"));
    }
}
