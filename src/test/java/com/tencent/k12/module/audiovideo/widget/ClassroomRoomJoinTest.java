package com.tencent.k12.module.audiovideo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.imsdk.TIMManager;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.session.EduSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassroomRoomJoinTest {

    /**
     * Job 31, the room: the signed-in user's live lesson logs in to IM under the user's uin with the
     * signature the server's room auth gave, and enters the lesson's AV room.
     */
    @Test
    public void theLiveLessonJoinsItsRoomUnderTheUsersUin() {
        ClassroomActivity activity = Classroom.open();

        assertEquals("10001", TIMManager.getInstance().getLoginUser());
        assertEquals(1010003, EduSession.getVideoRoomId());
        assertFalse(activity.isFinishing());
    }

    /**
     * Job 31, entering again: the user leaves the live lesson and enters it again from its course
     * card; the joined room asked nothing more, and the second classroom joins the room too.
     */
    @Test
    public void leavingTheLessonAndEnteringAgainJoinsTheRoom() {
        Classroom.open().finish();

        ClassroomActivity again = Classroom.open();
        assertEquals(1010003, EduSession.getVideoRoomId());
        assertFalse(again.isFinishing());
    }
}
