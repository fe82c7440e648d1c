package com.tencent.k12.module.signal;

import static com.tencent.k12.module.signal.LiveSignalControllerTest.BOARD;
import static com.tencent.k12.module.signal.LiveSignalControllerTest.LESSON;
import static com.tencent.k12.module.signal.LiveSignalControllerTest.enterOnTheBoard;
import static com.tencent.k12.module.signal.LiveSignalControllerTest.stroke;
import static com.tencent.k12.module.signal.LiveSignalControllerTest.strokes;
import static com.tencent.k12.module.signal.LiveSignalControllerTest.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.audiovideo.Classroom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A rule of the whiteboard signal, in a process of its own as each class here is (the signal's managers live once a process). */
@RunWith(RobolectricTestRunner.class)
public class LiveSignalLateStrokeTest {

    /** A board stroke that comes late, while the class is on another board page, is kept and shows on the way back. */
    @Test
    public void aLateStrokeForTheBoardShowsWhenTheClassReturns() throws Exception {
        ClassroomActivity activity = enterOnTheBoard();
        Classroom.push("23", turn(5, BOARD, BOARD + 2));
        Classroom.push("23", stroke(3, 7, LESSON));
        assertEquals(0, strokes(activity).size());

        Classroom.push("23", turn(6, BOARD + 2, BOARD));
        assertTrue(SignedIn.waitFor(() -> strokes(activity).size() == 1));
        assertEquals(7L, strokes(activity).get(0).operation_id.get());
    }
}
