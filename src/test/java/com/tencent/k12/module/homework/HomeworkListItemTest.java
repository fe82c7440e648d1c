/*
 * Checks homework rows in a course's lesson list. openLessonList signs in, opens
 * CourseLessonActivity for a course id, and waits for the first lesson's title. It then scrolls
 * the RecyclerView until a HomeworkListItem is attached, which find locates by a depth-first walk.
 * Each test checks the row's texts, empties the application's queue of started activities with
 * dropStartedPages, then taps the first row found. A lesson that is over opens WebOpenUrlActivity
 * on its exam URL; a lesson not over starts nothing.
 */
package com.tencent.k12.module.homework;

import static com.tencent.k12.module.SignedIn.shows;
import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.courselesson.CourseLessonActivity;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeworkListItemTest {

    /**
     * Searches depth-first with children in index order, so it returns the first HomeworkListItem
     * in layout order, or null when none is attached. A row scrolled out and detached is not
     * found.
     */
    private static HomeworkListItem find(View v) {
        if (v instanceof HomeworkListItem) {
            return (HomeworkListItem) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                HomeworkListItem found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Course's lesson list, as the course page opens it, scrolled down to its first homework. */
    private static CourseLessonActivity openLessonList(String courseId, String firstLesson) {
        SignedIn.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLessonActivity.class).putExtra("courseid", courseId);
        CourseLessonActivity activity = Robolectric.buildActivity(CourseLessonActivity.class, intent).setup().get();
        assertTrue(shows(activity, firstLesson));
        RecyclerView list = activity.findViewById(R.id.lesson_list);
        // Stops at the first position where a homework row is attached, or once every position is
        // tried. Idling the main looper lets each scroll lay out and bind before find runs again.
        // If no row exists the activity is still returned, and the caller's find returns null.
        for (int i = 0; i < list.getAdapter().getItemCount() && find(list) == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Reads until the queue returns null, so the tap's page is the first one queued afterwards.
     */
    private static void dropStartedPages(Application app) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // pages the list started on its own
        }
    }

    /** Job 62: in course 103's lesson list the scored homework of a lesson that is over shows its score, and a tap opens its exam page. */
    @Test
    public void scoredHomeworkShowsItsScoreAndOpensTheExamPage() {
        CourseLessonActivity activity = openLessonList("103", "01  唐诗");
        assertTrue(shows(activity, "宋词课后作业"));
        assertTrue(shows(activity, "已批改"));
        assertTrue(shows(activity, "95分"));
        Application app = RuntimeEnvironment.getApplication();
        dropStartedPages(app);

        // Taps the first HomeworkListItem in the window, starting from the decor view.
        find(activity.getWindow().getDecorView()).performClick();
        Intent[] page = {null};
        // The lambda stores the intent in page[0], since a captured local could not be assigned.
        assertTrue(waitFor(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(WebOpenUrlActivity.class.getName(), page[0].getComponent().getClassName());
        // The URL itself is the failure message, so a mismatch shows what was opened. Its cid/103
        // must match the course opened above.
        assertTrue(page[0].getStringExtra("url"), page[0].getStringExtra("url").contains("exam.html#/question/cid/103/task_id/60002"));
    }

    /** The homework of the lesson live now is offered only after the lesson ends: a tap opens nothing. */
    @Test
    public void homeworkOfALessonNotOverOpensNothing() {
        CourseLessonActivity activity = openLessonList("101", "03  一元一次方程");
        assertTrue(shows(activity, "一元一次方程课后作业"));
        assertTrue(shows(activity, "课程结束后提供"));
        Application app = RuntimeEnvironment.getApplication();
        dropStartedPages(app);

        find(activity.getWindow().getDecorView()).performClick();
        // Idling runs anything the click posted to the main looper, so a delayed start would still
        // be caught before the queue is checked as empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
