package com.tencent.k12.module.audiovideo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.pbclassroommodepull.pbclassroommodepull;
import com.tencent.pbclassroommodepush.pbclassroommodepush;
import com.tencent.pbtxcloudhandsup.pbtxcloudhandsup;
import com.tencent.wns.service.ServerHook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandsupControllerTest {

    private static byte[] speakMode(int termId, int type) {
        pbclassroommodepush.MsgBody body = new pbclassroommodepush.MsgBody();
        body.msg_subcmd0x1_speak_mode_switch.uint32_term_id.set(termId);
        body.msg_subcmd0x1_speak_mode_switch.uint32_type.set(type);
        return body.toByteArray();
    }

    /**
     * Job 35: when the teacher switches the class to hands-up (push 15), the hand appears; a tap
     * with the mic granted raises the hand on the server and the user waits to be called.
     */
    @Test
    public void theHandsUpModeShowsTheHandAndATapRaisesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsDispatcher.MICROPHONE_PERMISSIONS);
        ClassroomActivity activity = Classroom.open();
        View hand = activity.findViewById(R.id.handsup);

        switchMode(1101, 4);
        Classroom.push("15", speakMode(1101, 4));
        assertTrue(SignedIn.waitFor(() -> hand.getVisibility() == View.VISIBLE));
        // the controller drops taps within 500 ms of its making, on the wall clock: the user taps later
        HandsupController controller = Classroom.field(activity, "handsupController");
        assertTrue(SignedIn.waitFor(() -> System.currentTimeMillis() - controller.startTime >= 500));
        hand.performClick();
        TextView waiting = activity.findViewById(R.id.handsup_wait_text);
        View waitLayout = activity.findViewById(R.id.handsup_wait_rl);
        assertTrue(SignedIn.waitFor(() -> "等待老师点名".equals(waiting.getText().toString())
                && hand.getVisibility() == View.GONE && waitLayout.getVisibility() == View.VISIBLE));
        switchMode(1101, 0);
    }

    /** The teacher switches the term's speak mode on the server, as the teacher's client does. */
    private static void switchMode(int termId, int mode) throws ServerHook.Failure {
        pbclassroommodepull.ReqBody req = new pbclassroommodepull.ReqBody();
        req.uint32_sub_cmd.set(1);
        req.msg_subcmd0x1_req_switchmode.uint32_term_id.set(termId);
        req.msg_subcmd0x1_req_switchmode.uint32_mode.set(mode);
        ServerHook.call("k12app.auth.ClassMode", req.toByteArray());
    }

    /** The user's client changes the user's hand in the term on the server (status 1 raises it). */
    private static void changeHand(int termId, int status) throws ServerHook.Failure {
        pbtxcloudhandsup.TxcloudHandsupReqBody req = new pbtxcloudhandsup.TxcloudHandsupReqBody();
        req.uint32_sub_cmd.set(1);
        req.msg_subcmd0x1_req_changestatus.uint32_termid.set(termId);
        req.msg_subcmd0x1_req_changestatus.uint32_status.set(status);
        ServerHook.call("k12app.auth.TxcloudHandsup", req.toByteArray());
    }

    /**
     * Job 35: entering a class whose term is already in hands-up mode shows the hand; entering again with
     * the hand raised, the entry's state queries are answered, the user's with the hand first in the queue.
     */
    @Test
    public void enteringAClassAlreadyInHandsUpModeShowsTheHand() throws Exception {
        switchMode(1101, 4);
        // raised on an earlier visit
        changeHand(1101, 1);
        ClassroomActivity activity = Classroom.open();
        View hand = activity.findViewById(R.id.handsup);
        assertTrue(SignedIn.waitFor(() -> hand.getVisibility() == View.VISIBLE));
        // a failed query (the user's state, the podium) would have disabled the hands-up state
        HandsupController controller = Classroom.field(activity, "handsupController");
        assertTrue(controller.handsupEnabled);
        int[] state = {-1, -1};
        controller.csHelper.getLastHandsupState(1101, new BaseHandsUpCSHelper.IHandsupStatusChangeListener() {
            @Override
            public void onHandsupStatusChange(int status, int termId, int rank) {
                state[1] = rank;
                state[0] = status;
            }

            @Override
            public void onMemberFull(int termId, boolean isFull) {
            }

            @Override
            public void onFailed(int code, String message) {
                state[0] = code;
            }
        });
        assertTrue(SignedIn.waitFor(() -> state[0] != -1));
        assertEquals(1, state[0]);
        assertEquals(0, state[1]);
        changeHand(1101, 0);
        switchMode(1101, 0);
    }
}
