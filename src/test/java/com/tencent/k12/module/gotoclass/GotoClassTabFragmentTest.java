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

import com.tencent.k12.R;
import com.tencent.k12.flutter.K12FlutterActivity;

import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.Launched;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.gotoclass.widget.LiveTaskItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GotoClassTabFragmentTest {

    private static HomePageActivity openMyCourses() {
        Launched.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("tabindex", "2");
        return Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
    }

    /** Job 22: "My courses" shows the user's course with its lesson of today, from the server. */
    @Test
    public void myCoursesShowsTheUsersCourse() {
        HomePageActivity activity = openMyCourses();
        assertTrue(shows(activity, "初一数学同步提高班"));
        assertTrue(shows(activity, "一元一次方程"));
    }

    private static LiveTaskItemView liveTask(View v) {
        if (v instanceof LiveTaskItemView && v.isShown()) {
            return (LiveTaskItemView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                LiveTaskItemView found = liveTask(((ViewGroup) v).getChildAt(i));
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

    /** Job 23: a tap on the lesson live now enters its class; the homework entry opens the Flutter homework page. */
    @Test
    public void liveTaskEntersTheClassAndHomeworkOpensItsPage() {
        HomePageActivity activity = openMyCourses();
        assertTrue(waitFor(() -> liveTask(activity.getWindow().getDecorView()) != null));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        liveTask(activity.getWindow().getDecorView()).performClick();
        Intent live = nextStarted();
        assertNotNull(live);
        assertEquals(ClassroomActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1010003", live.getStringExtra("lessonid"));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.type_exam).performClick();
        Intent homework = nextStarted();
        assertNotNull(homework);
        assertEquals(K12FlutterActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("homework", homework.getStringExtra("route"));
    }
}
