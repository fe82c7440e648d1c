package com.tencent.k12.module.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.signal.data.SignalDataDBHelper;
import com.tencent.k12.module.signal.data.SignalDataHelper;
import com.tencent.k12.module.signal.drawer.DrawingView;
import com.tencent.k12.module.webapi.CourseWebView;
import com.tencent.pblivesignal.PbLiveSignal;
import com.tencent.wns.service.ServerHook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveSignalControllerTest {

    static final int TERM = 1101;
    static final long LESSON = 1010003L;
    /** The whiteboard page the teacher stands on (the server's live state). */
    static final long BOARD = LESSON * 100;

    /**
     * Job 32: the lesson's PPT downloads from the CDN, the class turns to its whiteboard and the teacher's stroke shows;
     * the teacher turns to a PPT page; the PPT page is told to go there and, once it has, the strokes on it show.
     */
    @Test
    public void theClassFollowsTheTeacherToAPptPage() throws Exception {
        ClassroomActivity activity = enterOnTheBoard();
        teacherDraws(stroke(1, 7, LESSON));
        assertTrue(SignedIn.waitFor(() -> strokes(activity).size() == 1));

        Classroom.push("23", turn(2, BOARD, BOARD + 1));
        WebView page = (WebView) ((CourseWebView) activity.findViewById(R.id.ppt_webview)).getView();
        assertTrue(SignedIn.waitFor(() -> strokes(activity).size() == 0));
        assertEquals("window.JsBridge&&JsBridge.trigger(\"gotoSlideOrStep\",{\"pageId\":" + (BOARD + 1) + ",\"pageStep\":0},{});",
                shadowOf(page).getLastEvaluatedJavascript());

        // the page has turned and says so through the JS bridge, as its script does
        String done = "{\"retcode\":0,\"pageId\":" + (BOARD + 1) + ",\"pageStep\":0}";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "jsbridge://edu/changePageOrStepCallback?p=" + URLEncoder.encode(done, "UTF-8") + "#1");
        PbLiveSignal.LiveClassRoomSignalingMsgBody onThePage = stroke(3, 8, LESSON);
        onThePage.page_id.set(BOARD + 1);
        Classroom.push("23", onThePage);
        assertTrue(SignedIn.waitFor(() -> strokes(activity).size() == 1));
        assertEquals(8L, strokes(activity).get(0).operation_id.get());

        // back on the board, the board's strokes are fetched again and show
        Classroom.push("23", turn(4, BOARD + 1, BOARD));
        assertTrue(SignedIn.waitFor(() -> strokes(activity).size() == 1 && strokes(activity).get(0).operation_id.get() == 7L));
    }

    /** Two strokes stored together, in the same second, both read back from the signal database. */
    @Test
    public void strokesStoredTogetherReadBackFromTheSignalDatabase() {
        SignedIn.signIn();
        SignalDataDBHelper db = SignalDataDBHelper.getInstance();
        db.insert(Arrays.asList(SignalDataHelper.convert(stroke(1, 7, LESSON)), SignalDataHelper.convert(stroke(2, 8, LESSON))));
        List<PbLiveSignal.LiveClassRoomSignaling> stored = db.select(TERM, LESSON, LESSON, BOARD);
        assertEquals(2, stored.size());
        assertEquals(7L, stored.get(0).sub_cmd_pen_mark_operation.operation_id.get());
        assertEquals(8L, stored.get(1).sub_cmd_pen_mark_operation.operation_id.get());
    }

    /** Two short freehand strokes arrive before the first one's drawing has begun: the board draws both, each once. */
    @Test
    @SuppressWarnings("unchecked")
    public void aStrokeArrivingWhileTheLastIsStillToBeDrawnKeepsBoth() throws Exception {
        DrawingView board = new DrawingView(org.robolectric.RuntimeEnvironment.getApplication());
        board.drawPenPath(freehand(11), true);
        board.drawPenPath(freehand(12), true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        java.lang.reflect.Field f = DrawingView.class.getDeclaredField("operations");
        f.setAccessible(true);
        List<PbLiveSignal.SubCmd0x4PenMarkOperation> drawn = (List<PbLiveSignal.SubCmd0x4PenMarkOperation>) f.get(board);
        assertEquals(2, drawn.size());
        assertEquals(11L, drawn.get(0).operation_id.get());
        assertEquals(12L, drawn.get(1).operation_id.get());
        assertEquals(5, drawn.get(0).repeated_marks.size());

        // the second has been drawn to its last point, so a third one adds only itself
        board.drawPenPath(freehand(13), true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(3, drawn.size());
        assertEquals(13L, drawn.get(2).operation_id.get());
    }

    /** A short freehand stroke of five points. */
    static PbLiveSignal.SubCmd0x4PenMarkOperation freehand(long id) {
        PbLiveSignal.SubCmd0x4PenMarkOperation op = new PbLiveSignal.SubCmd0x4PenMarkOperation();
        op.operation_id.set(id);
        op.pen_type.set(DrawingView.PEN_TYPE_FREEHAND);
        op.pen_color.set(0xFF0000);
        for (int i = 0; i < 5; i++) {
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint p = new PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint();
            p.coordinate_x.set(0.1f + i * 0.1f);
            p.coordinate_y.set(0.1f * id / 10);
            p.point_width.set(2f);
            op.repeated_marks.add(p);
        }
        return op;
    }

    /** The teacher's client sends the stroke to the server, which pushes it to the class. */
    static void teacherDraws(PbLiveSignal.LiveClassRoomSignalingMsgBody sig) throws ServerHook.Failure {
        PbLiveSignal.PushLiveClassRoomSignalingReq req = new PbLiveSignal.PushLiveClassRoomSignalingReq();
        req.signaling.set(sig);
        ServerHook.call("k12app.auth.PushLiveClassRoomSignaling", req.toByteArray());
        Classroom.push("23", sig);
    }

    static ClassroomActivity enterOnTheBoard() {
        SignedIn.signIn();
        ClassroomActivity activity = Classroom.enter().get();
        // the PPT downloads and unpacks
        File page = new File(PPTOptMgr.getInstance().getPptDirPath(TERM, LESSON, "https://cdn.k12stub.invalid/ppt/1101/1010003.zip"), "ids.js");
        assertTrue(SignedIn.waitFor(page::exists));
        // its page gets ready, then the class turns to the board
        LiveSignalController signal = Classroom.field(activity, "signalController");
        SignedIn.waitFor(() -> signal.pptReady && signal.pageId == BOARD);
        // and the page turns it asked for while the page loaded have run
        Classroom.idle(5000);
        return activity;
    }

    static PbLiveSignal.LiveClassRoomSignalingMsgBody signal(int subCmd, long seq, long pptSession) {
        PbLiveSignal.LiveClassRoomSignalingMsgBody sig = new PbLiveSignal.LiveClassRoomSignalingMsgBody();
        sig.sub_cmd.set(subCmd);
        sig.term_id.set(TERM);
        sig.lesson_id.set(LESSON);
        sig.ppt_session_id.set(pptSession);
        sig.page_id.set(BOARD);
        sig.seq_no.set(seq);
        return sig;
    }

    /** The teacher turns from one page to another. */
    static PbLiveSignal.LiveClassRoomSignalingMsgBody turn(long seq, long from, long to) {
        PbLiveSignal.LiveClassRoomSignalingMsgBody sig = signal(3, seq, LESSON);
        sig.page_id.set(from);
        sig.sub_cmd_sync_ppt_state.trigger_reason.set(2);
        sig.sub_cmd_sync_ppt_state.new_page_id.set(to);
        return sig;
    }

    /** A straight red line across the board. */
    static PbLiveSignal.LiveClassRoomSignalingMsgBody stroke(long seq, long id, long pptSession) {
        PbLiveSignal.LiveClassRoomSignalingMsgBody sig = signal(4, seq, pptSession);
        sig.sub_cmd_pen_mark_operation.operation_id.set(id);
        sig.sub_cmd_pen_mark_operation.pen_type.set(DrawingView.PEN_TYPE_LINE);
        sig.sub_cmd_pen_mark_operation.pen_color.set(0xFF0000);
        for (int i = 0; i < 2; i++) {
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint p = new PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint();
            p.coordinate_x.set(0.1f + i * 0.5f);
            p.coordinate_y.set(0.2f + id * 0.05f);
            p.point_width.set(2f);
            sig.sub_cmd_pen_mark_operation.repeated_marks.add(p);
        }
        return sig;
    }

    /** The strokes the board draws. */
    @SuppressWarnings("unchecked")
    static List<PbLiveSignal.SubCmd0x4PenMarkOperation> strokes(ClassroomActivity activity) throws ReflectiveOperationException {
        java.lang.reflect.Field f = DrawingView.class.getDeclaredField("operations");
        f.setAccessible(true);
        return (List<PbLiveSignal.SubCmd0x4PenMarkOperation>) f.get(activity.findViewById(R.id.draw_view));
    }
}
