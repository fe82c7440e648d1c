package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.hongbao.widget.RedPacketView;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.pbPushClassBeginEnd.pbPushClassBeginEnd;
import com.tencent.pbRedEnvelopePush.PbRedEnvelopePush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedPacketDataMgrTest {

    private static PbRedEnvelopePush.RedEnvelopePushMsgBody begin(int redId, int termId) {
        PbRedEnvelopePush.RedEnvelopePushMsgBody body = new PbRedEnvelopePush.RedEnvelopePushMsgBody();
        body.subcmd.set(1);
        body.subcmd0x1_redenvelope_begin.redenvelope_id.set(redId);
        body.subcmd0x1_redenvelope_begin.term_id.set(termId);
        body.subcmd0x1_redenvelope_begin.teacher_name.set("王明");
        return body;
    }

    /** The user taps the box where it is drawn, a little below the middle of the screen. */
    private static void tapBox(RedPacketView view) {
        View box = view.findViewById(R.id.red_anim);
        float x = box.getResources().getDisplayMetrics().widthPixels / 2f;
        float y = box.getResources().getDisplayMetrics().heightPixels / 2f;
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Job 40: the teacher's red packet push shows the box; the user opens it, the server gives
     * the points, shown in the box.
     */
    @Test
    public void aRedPacketPushShowsTheBoxAndOpeningItGivesThePoints() {
        ClassroomActivity activity = Classroom.enter().get();
        RedPacketView view = activity.findViewById(R.id.view_redpacket);

        Classroom.push("21", begin(7, 1101));
        assertTrue(SignedIn.waitFor(() -> view.getVisibility() == View.VISIBLE));
        assertTrue(SignedIn.texts(view).contains("来自王明老师的宝箱"));

        tapBox(view);
        // the server's points for the grab
        assertTrue(SignedIn.waitFor(() -> SignedIn.texts(view).contains("8")));

        // the end push shows the 手速榜 with the user's grab
        PbRedEnvelopePush.RedEnvelopePushMsgBody end = new PbRedEnvelopePush.RedEnvelopePushMsgBody();
        end.subcmd.set(2);
        end.subcmd0x2_redenvelope_end.redenvelope_id.set(7);
        end.subcmd0x2_redenvelope_end.term_id.set(1101);
        Classroom.push("21", end);
        View ranking = activity.findViewById(R.id.red_ranking_view);
        assertTrue(SignedIn.waitFor(() -> SignedIn.texts(ranking).contains("小明")));
    }

    /**
     * Job 40: a refresh of the begun class after the grab asks the packet's state: the user has grabbed it, so
     * the box closes and the 手速榜 shows the grab.
     */
    @Test
    public void aRefreshAfterTheGrabShowsThePacketsState() {
        ClassroomActivity activity = Classroom.open();
        // the teacher begins the class (push 2), which lets the user refresh it
        pbPushClassBeginEnd.MsgBody classBegins = new pbPushClassBeginEnd.MsgBody();
        classBegins.uint32_subcmd.set(1);
        classBegins.msg_subcmd0x1_push_attendclass.uint32_term_id.set(1101);
        classBegins.msg_subcmd0x1_push_attendclass.uint64_uin.set(20001L);
        Classroom.push("2", classBegins);
        RedPacketView box = activity.findViewById(R.id.view_redpacket);
        Classroom.push("21", begin(10, 1101));
        tapBox(box);
        assertTrue(SignedIn.waitFor(() -> SignedIn.texts(box).contains("8")));
        Classroom.idle(3000);

        activity.findViewById(R.id.iv_refresh).performClick();
        View ranking = activity.findViewById(R.id.red_ranking_view);
        assertTrue(SignedIn.waitFor(() -> box.getVisibility() == View.GONE && SignedIn.texts(ranking).contains("小明")));
    }

    /** A packet the server doesn't hold answers no points: the box closes; a close push hides a shown box. */
    @Test
    public void aPacketTheServerDoesNotHoldClosesTheBox() {
        ClassroomActivity activity = Classroom.enter().get();
        RedPacketView view = activity.findViewById(R.id.view_redpacket);

        Classroom.push("21", begin(8, 9999));
        tapBox(view);
        assertTrue(SignedIn.waitFor(() -> view.getVisibility() == View.GONE));

        Classroom.push("21", begin(9, 1101));
        assertTrue(SignedIn.waitFor(() -> view.getVisibility() == View.VISIBLE));
        PbRedEnvelopePush.RedEnvelopePushMsgBody close = new PbRedEnvelopePush.RedEnvelopePushMsgBody();
        close.subcmd.set(4);
        close.subcmd0x4_redenvelope_close.redenvelope_id.set(9);
        close.subcmd0x4_redenvelope_close.term_id.set(1101);
        Classroom.push("21", close);
        assertTrue(SignedIn.waitFor(() -> view.getVisibility() == View.GONE));
    }
}
