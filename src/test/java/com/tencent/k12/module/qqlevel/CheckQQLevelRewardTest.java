package com.tencent.k12.module.qqlevel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.k12.kernel.studyReoprt.StudyReoprtMgr;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.courselesson.CourseLessonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CheckQQLevelRewardTest {

    private static final long LESSON = 1010003L;

    /** The texts of the windows added outside the activities (the classroom's toasts). */
    private static String toasts() {
        StringBuilder sb = new StringBuilder();
        Object wm = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            sb.append(SignedIn.texts(v));
        }
        return sb.toString();
    }

    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : SignedIn.texts(d.getWindow().getDecorView());
    }

    /**
     * Job 52: with 29 min 59 s of the lesson counted earlier today, the live class brings today's
     * class time to 30 min: the classroom shows the +0.2 day toast and reports its time; once the
     * user leaves the class, the reward check asks the server and shows the +0.2 day reward.
     */
    @Test
    public void thirtyMinutesOfClassEarnTheQQLevelReward() {
        Application k12 = RuntimeEnvironment.getApplication();
        SignedIn.signIn();
        // the CSC configs shipped with the app are merged after the start
        assertTrue(SignedIn.waitFor(() -> QQLevelMgr.getInstance().isEnabled()));
        new ClassDurationUtils(LESSON).saveWatchDurationByLessonId(LESSON, 30 * 60 * 1000L - 1000);
        StudyReoprtMgr.getInstance().reportLiveStudy(101, 1101, LESSON, LESSON, 30 * 60 - 1);

        Intent intent = new Intent(k12, CourseLessonActivity.class).putExtra("courseid", "101");
        ActivityController<CourseLessonActivity> course = Robolectric.buildActivity(CourseLessonActivity.class, intent).setup().pause();
        // the teacher's video arrives in the class's room
        ActivityController<ClassroomActivity> room = Classroom.enter();
        assertTrue(SignedIn.waitFor(() -> toasts().contains("QQ等级成长+0.2天")));
        // the toast's report adds the class's time so far to today's total
        assertTrue(SignedIn.waitFor(() -> new ClassDurationUtils(LESSON).readWatchDuration(LESSON) > 30 * 60 * 1000L - 1000));
        assertFalse(dialog().contains("+0.2天"));
        // two seconds more of class: the toast's timer runs by the wall clock, the class's time by the looper's
        Classroom.idle(2000);

        room.get().finish();
        room.pause();
        course.resume();
        room.stop().destroy();
        assertTrue(SignedIn.waitFor(() -> new ClassDurationUtils(LESSON).readWatchDuration(LESSON) >= 30 * 60 * 1000L));
        assertTrue(SignedIn.waitFor(() -> dialog().contains("+0.2天") && dialog().contains("单次观看直播超过30分钟")));
    }
}
