package com.tencent.k12.module.audiovideo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.txvideoplayer.classlive.exam.ExamPushObserver;
import com.tencent.k12.subprocess.java.K12CocosActivityForAndroid11;
import com.tencent.pbexercisepush.PbExercisePush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExamPushHandlerTest {

    /** An exercise start; question styles 1 and 2 are H5 questions, the others run in Cocos. */
    static byte[] examStart(long examId, int termId, int style) {
        return exam(1, examId, termId, style);
    }

    /** An exercise push: sub command 1 starts the exercise, 2 is the teacher closing it. */
    static byte[] exam(int subCmd, long examId, int termId, int style) {
        PbExercisePush.SubCmd0x2ExamInfo info = new PbExercisePush.SubCmd0x2ExamInfo();
        info.uint32_sub_cmd.set(subCmd);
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

    /**
     * A spoken exercise asks for the microphone first. The teacher closes one before the user answers
     * and starts another; the user grants the microphone, and the new exercise opens in Cocos.
     */
    @Test
    public void grantingTheMicrophoneForALaterSpokenExerciseOpensIt() {
        // the exam channel joins CSPush once a process, and each test's application has a new CSPush
        ReflectionHelpers.setStaticField(ExamPushObserver.class, "registered", false);
        // an exercise another case opened less than 1.5 s ago would hold this one back
        ExamDataMgr.lastOpenTime = 0;
        ClassroomActivity activity = Classroom.open();

        Classroom.push("14", examStart(57, 1101, 7));
        Classroom.push("14", exam(2, 57, 1101, 7));
        Classroom.push("14", examStart(58, 1101, 7));

        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(SignedIn.waitFor(() -> ExamDataMgr.examInfo != null && "58".equals(ExamDataMgr.examInfo.examId)));
    }
}
