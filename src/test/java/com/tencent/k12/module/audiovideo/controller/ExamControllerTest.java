package com.tencent.k12.module.audiovideo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.webapi.CourseWebView;

import com.tencent.k12.module.SignedIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamControllerTest {

    /**
     * Job 39: the teacher's exercise push (14) opens the H5 exercise of this term in the class's web
     * view; when the page's script finishes the exercise through the bridge, the exercise closes.
     * A push for another term opens nothing.
     */
    @Test
    public void anExercisePushOpensTheH5ExerciseUntilThePageFinishesIt() {
        ClassroomActivity activity = Classroom.open();
        View container = activity.findViewById(R.id.exercise_container);
        FrameLayout web = activity.findViewById(R.id.webview_exercise);

        Classroom.push("14", ExamPushHandlerTest.examStart(55, 9999, 1));
        assertEquals(0, web.getChildCount());

        Classroom.push("14", ExamPushHandlerTest.examStart(55, 1101, 1));
        assertTrue(SignedIn.waitFor(() -> container.getVisibility() == View.VISIBLE));
        CourseWebView page = (CourseWebView) web.getChildAt(0);
        WebView view = (WebView) page.getView();
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("exam_id=55&term_id=1101"));

        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "jsbridge://edu/finishExercise?p=%7B%7D#cb1"));
        assertTrue(SignedIn.waitFor(() -> container.getVisibility() == View.GONE));
    }
}
