package com.tencent.k12.module.signal;

import static com.tencent.k12.module.signal.LiveSignalControllerTest.BOARD;
import static com.tencent.k12.module.signal.LiveSignalControllerTest.LESSON;
import static com.tencent.k12.module.signal.LiveSignalControllerTest.enterOnTheBoard;
import static com.tencent.k12.module.signal.LiveSignalControllerTest.signal;
import static com.tencent.k12.module.signal.LiveSignalControllerTest.stroke;
import static com.tencent.k12.module.signal.LiveSignalControllerTest.strokes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.pblivesignal.PbLiveSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the whiteboard signal (a class of its own: the signal's managers live once a process). */
@RunWith(RobolectricTestRunner.class)
public class LiveSignalRulesTest {

    /** A stroke for another page is not drawn on the board; the eraser takes a stroke away by its id. */
    @Test
    public void onlyThisPagesStrokesStayOnTheBoard() throws Exception {
        ClassroomActivity activity = enterOnTheBoard();
        Classroom.push("23", stroke(1, 7, LESSON));
        Classroom.push("23", stroke(2, 8, LESSON));

        PbLiveSignal.LiveClassRoomSignalingMsgBody elsewhere = stroke(3, 9, LESSON);
        elsewhere.page_id.set(LiveSignalControllerTest.BOARD + 1);
        Classroom.push("23", elsewhere);
        assertTrue(SignedIn.waitFor(() -> strokes(activity).size() == 2));

        PbLiveSignal.LiveClassRoomSignalingMsgBody erase = signal(5, 4, LESSON);
        erase.sub_cmd_pen_eraser_operation.operation_ids.add(7L);
        Classroom.push("23", erase);
        assertTrue(SignedIn.waitFor(() -> strokes(activity).size() == 1));
        assertEquals(8L, strokes(activity).get(0).operation_id.get());
    }
}
