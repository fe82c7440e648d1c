package com.tencent.k12.module.audiovideo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassroomActivityTest {

    /** The class's last work (a left class closes its session) lands before the next test opens one. */
    @After
    public void settle() throws InterruptedException {
        SignedIn.settle();
    }

    /** A lesson list fetch that fails keeps the course's lesson list the class already holds. */
    @Test
    public void aFailedLessonListFetchKeepsTheListInHand() {
        ClassroomActivity activity = Classroom.open();
        assertTrue(SignedIn.waitFor(() -> activity.courseLessonListRsp != null));
        Object list = activity.courseLessonListRsp;

        new CourseLessonListCallback(new ClassroomLessonRefreshTask(activity)).onFetched(ListDataCacheCallBack.ErrorCode.FAIL, null);

        assertSame(list, activity.courseLessonListRsp);
    }

    /**
     * Job 31: the live lesson opened with the course card's extras fetches the lesson from the
     * server, takes the live task's abstract id and term, and starts the live session (EnterRoomAuth).
     */
    @Test
    public void enteringTheLiveLessonFetchesItAndStartsTheSession() {
        ClassroomActivity activity = Classroom.open();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.eduSession);
        assertEquals(1101L, activity.eduSession.getRequestInfo().absId);
        assertEquals(1101, activity.eduSession.getRequestInfo().termId);
        assertEquals("初一数学同步提高班", activity.requestInfo.classRoomName);
        // the class's loading page showed its animation (the placeholder art)
        ImageView loading = activity.loadingPageView.findViewById(R.id.loading_cover_apng_view);
        assertEquals(48, loading.getDrawable().getIntrinsicWidth());
    }

    /**
     * Jobs 31, 51 and 52: in the lesson's class time the teacher's camera is on in its room, and the video's first
     * frame takes the loading page away by itself.
     */
    @Test
    public void theTeachersFirstFrameTakesTheLoadingPageAway() {
        ClassroomActivity activity = Classroom.open();
        Classroom.idle(2000);
        assertEquals(View.GONE, activity.loadingPageView.getVisibility());
    }

    /**
     * Before the lesson begins, the class counts down to it: each number that shows has its unit. The class is
     * opened by the route a lesson of today's on the go-to-class page opens, with its begin; the data set's one
     * lesson there has begun, so the route opens the course's next lesson, a week on.
     */
    @Test
    public void beforeTheLessonBeginsTheClassCountsDownWithUnits() {
        SignedIn.signIn();
        LocalUri.openPage("livecourse?lessonid=%d&teachername=%s&courseid=%d&coursemode=%s&classtime=%s",
                1010004L, "王明", 101, 0, Classroom.lessonBegin() + 7 * 86400);
        ClassroomActivity activity = Classroom.enter(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        ViewGroup count = activity.findViewById(R.id.count_time);
        assertTrue(SignedIn.waitFor(count::isShown));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < count.getChildCount(); i++) {
            shown.append(count.getChildAt(i).isShown() ? ((TextView) count.getChildAt(i)).getText() : "");
        }
        assertTrue(shown.toString(), shown.toString().matches("6天23小时\\d+分"));
    }

    /**
     * Leaving the live class: with no exercise open, the back key offers the leave prompt, and its
     * leave button ends the class.
     */
    @Test
    public void theBackKeyOffersTheLeavePromptWhoseLeaveButtonEndsTheClass() {
        ClassroomActivity activity = Classroom.open();
        // 20 minutes into the lesson (in its last 15 minutes the prompt is the course introduction instead)
        KernelUtil.setServerTime((Classroom.lessonBegin() + 20 * 60) * 1000L);
        activity.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(activity.isFinishing());
        // its two buttons show their words and take room once laid out
        TextView stay = prompt.findViewById(R.id.btn_continue_study);
        TextView leave = prompt.findViewById(R.id.btn_keep_leaving);
        assertEquals("继续学习", stay.getText().toString());
        assertEquals("离开", leave.getText().toString());
        Classroom.idle(100);
        assertTrue(stay.getWidth() > 0 && leave.getWidth() > 0 && leave.getHeight() > 0);
        // the lesson's report (GetStuLessonReport) fills in the minutes studied since the lesson began
        TextView minutes = prompt.findViewById(R.id.lesson_during_time);
        assertTrue(SignedIn.waitFor(() -> minutes.getText().length() > 0));
        long studied = (System.currentTimeMillis() / 1000 - Classroom.lessonBegin()) / 60;
        assertTrue(minutes.getText().toString().equals(studied + "分钟")
                || minutes.getText().toString().equals((studied - 1) + "分钟"));

        // its buttons and figures lie apart; a finger on 继续学习 keeps the class, one on 离开 (prompt offered again) ends it
        SignedIn.apart(stay, leave, prompt.findViewById(R.id.lesson_credit_count), minutes, prompt.findViewById(R.id.lesson_invent_time));
        SignedIn.touch(stay);
        assertFalse(prompt.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        Classroom.idle(100);
        SignedIn.touch(again.findViewById(R.id.btn_keep_leaving));
        Classroom.idle(200);
        assertTrue(activity.isFinishing());
        KernelUtil.setServerTime(0);
    }
}
