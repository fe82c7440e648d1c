package com.tencent.k12.module.audiovideo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.subprocess.java.K12CocosActivityForAndroid11;
import com.tencent.pbexercisepush.PbExercisePush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamPushHandlerTest {

    /** An exercise start; question styles 1 and 2 are H5 questions, the others run in Cocos. */
    static byte[] examStart(long examId, int termId, int style) {
        PbExercisePush.SubCmd0x2ExamInfo info = new PbExercisePush.SubCmd0x2ExamInfo();
        info.uint32_sub_cmd.set(1);
        info.msg_subcmd0x1_class_exam.uint64_exam_id.set(examId);
        info.msg_subcmd0x1_class_exam.uint32_termid.set(termId);
        info.msg_subcmd0x1_class_exam.ext_data.set("{\"question\":{\"style\":" + style + "},\"android_min_vc\":0}");
        return info.toByteArray();
    }

    /**
     * Job 38: in a course whose exercises the server has in the Cocos release, an exercise push of a
     * Cocos question opens the Cocos scene's activity instead of the web view.
     */
    @Test
    public void aCocosExercisePushOpensTheCocosScene() {
        ClassroomActivity activity = Classroom.open();

        Classroom.push("14", examStart(56, 1101, 3));

        Intent[] started = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        Intent next = started[0];
        assertEquals(K12CocosActivityForAndroid11.class.getName(), next.getComponent().getClassName());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.webview_exercise)).getChildCount());
    }
}
