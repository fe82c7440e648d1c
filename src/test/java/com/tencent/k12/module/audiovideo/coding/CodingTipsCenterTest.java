/*
 * Enters the classroom through Classroom.enter and sends type-27 coding-task pushes built by
 * task(). It then finds the tip view by scanning the children of the recommend-class container.
 * Sub command 1 shows the tip and sub command 2 hides it. The second test also checks that after a
 * manual close, the same view instance comes back for the next task.
 */
package com.tencent.k12.module.audiovideo.coding;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.pbcodingtask.PbCodingTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodingTipsCenterTest {

    /**
     * Builds a push body with a fixed title, where subcmd 1 starts a task and 2 ends it, as the
     * tests use them.
     */
    private static PbCodingTask.MsgBody task(int subcmd) {
        PbCodingTask.MsgBody body = new PbCodingTask.MsgBody();
        body.subcmd.set(subcmd);
        body.title.set("画一个正方形");
        return body;
    }

    /**
     * Scans only the container's direct children and returns the first CodingTipsView. It returns
     * null if none has been added yet, which the waits treat as not shown.
     */
    private static CodingTipsView tips(ClassroomActivity activity) {
        ViewGroup container = activity.findViewById(R.id.recommond_class_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof CodingTipsView) {
                return (CodingTipsView) container.getChildAt(i);
            }
        }
        return null;
    }

    /** Job 44: a coding task starting in class (push 27) shows the tip to code on PC or iPad; its end fades it out. */
    @Test
    public void aCodingTaskShowsTheTipUntilItEnds() {
        ClassroomActivity activity = Classroom.enter().get();

        Classroom.push("27", task(1));
        // The view is added in response to the push, so the wait checks for null before it checks
        // visibility.
        assertTrue(SignedIn.waitFor(() -> tips(activity) != null && tips(activity).getVisibility() == View.VISIBLE));
        // The instance is held from here on, so the later waits prove that this same view changes
        // state.
        CodingTipsView view = tips(activity);
        assertTrue(SignedIn.texts(view).contains("使用PC学生版或iPad版，体验更多编程乐趣"));

        Classroom.push("27", task(2));
        assertTrue(SignedIn.waitFor(() -> view.getVisibility() == View.GONE));
    }

    /** The user's close hides the tip; the next task shows it again. */
    @Test
    public void aClosedTipShowsAgainForTheNextTask() {
        ClassroomActivity activity = Classroom.enter().get();
        Classroom.push("27", task(1));
        assertTrue(SignedIn.waitFor(() -> tips(activity) != null));
        CodingTipsView view = tips(activity);

        view.findViewById(R.id.close_coding_tips).performClick();
        assertTrue(SignedIn.waitFor(() -> view.getVisibility() == View.GONE));

        Classroom.push("27", task(1));
        // Passing here means the held view became visible again, not that a second tip view was
        // added.
        assertTrue(SignedIn.waitFor(() -> view.getVisibility() == View.VISIBLE));
    }
}
