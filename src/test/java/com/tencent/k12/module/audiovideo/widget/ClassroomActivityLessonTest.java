package com.tencent.k12.module.audiovideo.widget;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassroomActivityLessonTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A lesson id that is not one of the course's lessons ends the classroom before any session starts. */
    @Test
    public void aLessonOutsideTheCourseClosesTheClassroom() {
        Intent intent = new Intent(app, ClassroomActivity.class)
                .putExtra("courseid", "101").putExtra("lessonid", "1020001").putExtra("coursemode", "0");
        ActivityController<ClassroomActivity> controller = Robolectric.buildActivity(ClassroomActivity.class, intent);
        try {
            controller.setup();
        } catch (IllegalStateException e) {
            // the red-packet Lottie animation fails to parse: Lottie 3.4 needs okio 1.17, the build has 1.15
        }
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_play).performClick();

        assertTrue(SignedIn.waitFor(controller.get()::isFinishing));
        assertNull(controller.get().eduSession);
    }
}
