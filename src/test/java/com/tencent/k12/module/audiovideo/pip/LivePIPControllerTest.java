/*
 * Reaches into the classroom activity's session and PIP controller through Classroom.field and
 * feeds PIPOpt events straight into the session, with no server push involved. An event whose
 * first two flags are true shows the PIP window, and one with all flags false hides it. The test
 * waits on the controller's visibility query after each event.
 */
package com.tencent.k12.module.audiovideo.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.audiovideo.Classroom;

import com.tencent.k12.module.SignedIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivePIPControllerTest {

    /**
     * Job 48: when the room offers the teacher's picture-in-picture stream, the classroom shows
     * the PIP window with the teacher's name; when the stream stops, the window goes.
     */
    @Test
    public void theTeachersPipStreamShowsAndHidesThePipWindow() {
        ClassroomActivity activity = Classroom.enter().get();
        EduSession session = Classroom.field(activity, "eduSession");
        LivePIPController pip = Classroom.field(activity, "pipController");
        // The PIP window starts hidden, so a visible window afterwards can only come from the
        // event below.
        assertFalse(pip.isPipVisable());

        session.notifyEvent(IEduLiveEvent.EvtType.PIPOpt, new EduLiveEvent.PIPOpt(true, true, false, "20001"));
        assertTrue(SignedIn.waitFor(pip::isPipVisable));
        // Besides the controller's flag, the container view itself must be visible.
        assertEquals(View.VISIBLE, pip.getPIPContainer().getVisibility());

        session.notifyEvent(IEduLiveEvent.EvtType.PIPOpt, new EduLiveEvent.PIPOpt(false, false, false, "20001"));
        assertTrue(SignedIn.waitFor(() -> !pip.isPipVisable()));
    }
}
