package com.tencent.k12.module.gotoclass;

import static com.tencent.k12.module.SignedIn.shows;
import static android.os.Looper.getMainLooper;
import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.RecyclerListView.PullToRefreshRecycleVerticalListView;
import com.tencent.k12.flutter.K12FlutterActivity;
import com.tencent.k12.kernel.UserDB;

import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.Launched;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.gotoclass.widget.BannerView;
import com.tencent.k12.module.gotoclass.widget.LiveTaskItemView;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GotoClassTabFragmentTest {

    private static ActivityController<HomePageActivity> page;

    /** The page is left, as the app leaves it: the next test's page becomes the one routes open from. */
    @After
    public void close() {
        page.pause().stop().destroy();
    }

    private static HomePageActivity openMyCourses() {
        Launched.signIn();
        // the grade the user picked at the first run
        waitFor(() -> UserDB.writeUserValue("user_grade", "初一"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("tabindex", "2");
        page = Robolectric.buildActivity(HomePageActivity.class, intent).setup();
        return page.get();
    }

    /** Job 22: "My courses" shows the user's course with its lesson of today, from the server. */
    @Test
    public void myCoursesShowsTheUsersCourse() {
        HomePageActivity activity = openMyCourses();
        assertTrue(shows(activity, "初一数学同步提高班"));
        assertTrue(shows(activity, "一元一次方程"));
    }

    private static LiveTaskItemView liveTask(View v) {
        return shown(v, LiveTaskItemView.class);
    }

    /** Scrolls the list on and answers that what is sought is not shown yet. */
    private static boolean scrollOn(PullToRefreshRecycleVerticalListView list) {
        list.smoothScrollOffset(100);
        return false;
    }

    private static <T extends View> T shown(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = shown(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Job 23: the card of the lesson live now gives its place in the course, a tap enters its class; the homework entry opens the Flutter homework page. */
    @Test
    public void liveTaskEntersTheClassAndHomeworkOpensItsPage() {
        HomePageActivity activity = openMyCourses();
        assertTrue(waitFor(() -> liveTask(activity.getWindow().getDecorView()) != null));
        // the lesson's place in its course, as the timetable gives it
        assertEquals("第3节 王明", ((TextView) liveTask(activity.getWindow().getDecorView()).findViewById(R.id.lesson_index)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        liveTask(activity.getWindow().getDecorView()).performClick();
        Intent live = nextStarted();
        assertNotNull(live);
        assertEquals(ClassroomActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1010003", live.getStringExtra("lessonid"));
        // with its begin, in seconds, which the class counts down to
        assertEquals(String.valueOf(Classroom.lessonBegin()), live.getStringExtra("classtime"));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.type_exam).performClick();
        Intent homework = nextStarted();
        assertNotNull(homework);
        assertEquals(K12FlutterActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("homework", homework.getStringExtra("route"));
    }

    /** Job 19: the class tab shows the banner of the user's grade with its picture, and a tap opens its link. */
    @Test
    public void bannerOfTheGradeShowsAndOpensItsLink() {
        View root = openMyCourses().getWindow().getDecorView();
        PullToRefreshRecycleVerticalListView list = root.findViewById(R.id.my_course_list);
        // the banner lies below the to-dos: the user scrolls down to it
        assertTrue(waitFor(() -> (shown(root, BannerView.class) != null || scrollOn(list))
                && ((ImageView) shown(root, BannerView.class).getChildAt(0)).getDrawable() != null));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shown(root, BannerView.class).performClick();
        Intent link = nextStarted();
        assertNotNull(link);
        assertEquals(WebOpenUrlActivity.class.getName(), link.getComponent().getClassName());
        // the welfare course's page, for the grade's id
        assertEquals("https://fudao.k12stub.invalid/course.html?course_id=104&grade=6001", link.getStringExtra("url"));
    }
}
