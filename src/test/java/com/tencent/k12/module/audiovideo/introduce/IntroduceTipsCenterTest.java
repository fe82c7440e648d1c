package com.tencent.k12.module.audiovideo.introduce;

import static org.junit.Assert.assertEquals;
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
public class IntroduceTipsCenterTest {

    private static PbCodingTask.MsgBody someMsg() {
        PbCodingTask.MsgBody body = new PbCodingTask.MsgBody();
        body.subcmd.set(1);
        return body;
    }

    private static IntroduceTipsView tips(ClassroomActivity activity) {
        ViewGroup container = activity.findViewById(R.id.recommond_class_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof IntroduceTipsView) {
                return (IntroduceTipsView) container.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Job 43: the teacher's invite push (20) shows the invite prompt; inviting opens the poster
     * of this course, to share to WeChat.
     */
    @Test
    public void theInvitePromptOpensTheCoursePoster() {
        ClassroomActivity activity = Classroom.enter().get();

        Classroom.push("20", someMsg());
        assertTrue(SignedIn.waitFor(() -> tips(activity) != null && tips(activity).getVisibility() == View.VISIBLE));
        IntroduceTipsView view = tips(activity);

        view.findViewById(R.id.btn_invite_tips).performClick();
        IntroduceView poster = activity.findViewById(R.id.live_introduce_view);
        assertEquals(View.VISIBLE, poster.getVisibility());
        assertTrue(SignedIn.texts(poster).contains("初一数学同步提高班"));
    }

    /** The close push (260) takes a shown prompt away. */
    @Test
    public void theClosePushTakesThePromptAway() {
        ClassroomActivity activity = Classroom.enter().get();
        Classroom.push("20", someMsg());
        assertTrue(SignedIn.waitFor(() -> tips(activity) != null && tips(activity).getVisibility() == View.VISIBLE));
        IntroduceTipsView view = tips(activity);

        Classroom.push("260", someMsg());
        assertTrue(SignedIn.waitFor(() -> view.getVisibility() == View.GONE));
    }
}
