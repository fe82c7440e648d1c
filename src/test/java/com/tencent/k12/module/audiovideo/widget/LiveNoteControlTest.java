package com.tencent.k12.module.audiovideo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.note.CourseNoteDBHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveNoteControlTest {

    /** The teacher's video answers the screenshot the note button asked for. */
    private static void snapshotArrives(ClassroomActivity activity, Bitmap bitmap) {
        EduSession session = activity.eduSession;
        Object listener = ReflectionHelpers.getField(session, "videoSnapshotListener");
        ReflectionHelpers.callInstanceMethod(listener, "onSnapshotComplete",
                ReflectionHelpers.ClassParameter.from(Bitmap.class, bitmap));
        Classroom.idle(500);
    }

    /**
     * Job 46: the note button takes a screenshot of the teacher's video into the lesson's note
     * list and keeps it for the lesson.
     */
    @Test
    public void theNoteButtonKeepsAScreenshotOfTheClass() {
        SignedIn.signIn();
        ActivityController<ClassroomActivity> controller = Classroom.enter();
        ClassroomActivity activity = controller.get();
        LiveNoteControl notes = activity.noteControl;
        int before = notes.noteController.getNoteList().size();

        activity.findViewById(R.id.btn_note).performClick();
        snapshotArrives(activity, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));

        assertTrue(SignedIn.waitFor(() -> notes.noteController.getNoteList().size() == before + 1));
        assertTrue(SignedIn.waitFor(() -> CourseNoteDBHelper.getInstance().readFromDB(101, 1010003L).size() == 1));
        assertEquals(1010003L, CourseNoteDBHelper.getInstance().readFromDB(101, 1010003L).get(0).getLessonId());

        // leaving the class uploads the note: its screenshot is stored and the note is done (51)
        controller.pause().stop().destroy();
        assertTrue(SignedIn.waitFor(() -> CourseNoteDBHelper.getInstance().readFromDB(101, 1010003L).get(0).getNoteState() == 51));
        assertTrue(new File(Uri.parse(CourseNoteDBHelper.getInstance().readFromDB(101, 1010003L).get(0).getDownloadUrl()).getPath()).isFile());
    }

    /**
     * Back in the class with the PPT on the board and no exercise open, the signed lesson's fetch
     * leaves the note button showing.
     */
    @Test
    public void theNoteButtonStaysWhenTheClassResumes() {
        SignedIn.signIn();
        ActivityController<ClassroomActivity> controller = Classroom.enter();
        ClassroomActivity activity = controller.get();
        // the lesson's PPT is on the board
        assertTrue(activity.pptShown);
        Object before = activity.lessonInfo;

        controller.pause().resume();

        // the lesson is fetched again on resume
        assertTrue(SignedIn.waitFor(() -> activity.lessonInfo != before));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_note).getVisibility());
    }

    /** A screenshot that fails keeps no note and tells the user. */
    @Test
    public void aFailedScreenshotKeepsNoNote() {
        SignedIn.signIn();
        ClassroomActivity activity = Classroom.enter().get();
        int before = activity.noteControl.noteController.getNoteList().size();

        activity.findViewById(R.id.btn_note).performClick();
        snapshotArrives(activity, null);

        assertTrue(SignedIn.waitFor(() -> "无法获取图片，笔记记录失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, activity.noteControl.noteController.getNoteList().size());
    }
}
