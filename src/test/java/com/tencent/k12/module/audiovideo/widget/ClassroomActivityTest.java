package com.tencent.k12.module.audiovideo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.k12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClassroomActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(int millis) {
        for (int i = 0; i < millis / 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /**
     * Job 31: the live lesson opened with the course card's extras fetches the lesson from the
     * server, takes the live task's abstract id and term, and starts the live session (EnterRoomAuth).
     */
    @Test
    public void enteringTheLiveLessonFetchesItAndStartsTheSession() {
        Intent intent = new Intent(app, ClassroomActivity.class)
                .putExtra("courseid", "101").putExtra("lessonid", "1010003").putExtra("coursemode", "0");
        ActivityController<ClassroomActivity> controller = Robolectric.buildActivity(ClassroomActivity.class, intent);
        try {
            controller.setup();
        } catch (IllegalStateException e) {
            // the red-packet Lottie animation fails to parse: Lottie 3.4 needs okio 1.17, the build has 1.15
        }
        idle(1500);
        // the carrier-network prompt: the user goes on
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_play).performClick();
        idle(5000);

        ClassroomActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.eduSession);
        assertEquals(1101L, activity.eduSession.getRequestInfo().absId);
        assertEquals(1101, activity.eduSession.getRequestInfo().termId);
        assertEquals("初一数学同步提高班", activity.requestInfo.classRoomName);
    }
}
