/*
 * Sends type-12 check-in pushes into the class opened by Classroom.open. Each push has sub command
 * 1, a tid, a duration in seconds and a seq taken from KernelUtil's clock. A negative duration
 * adds no button. A 60-second one adds a visible SignupButton, and tapping it should make the
 * button's private fishCakeCount reach 120, which is read by reflection.
 */
package com.tencent.k12.module.audiovideo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.controller.widget.SignupButton;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.pbsignup.pbsignin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TeacherSignupControllerTest {

    private static byte[] startSign(int tid, int lastSeconds) {
        pbsignin.SubCmd0x3SignSheet sheet = new pbsignin.SubCmd0x3SignSheet();
        sheet.uint32_sub_cmd.set(1);
        sheet.msg_subcmd0x1_startsign.uint32_tid.set(tid);
        sheet.msg_subcmd0x1_startsign.uint32_lastseconds.set(lastSeconds);
        // The seq is the current time in whole seconds from KernelUtil, narrowed to int for the
        // uint32 field.
        sheet.msg_subcmd0x1_startsign.uint32_seq.set((int) (KernelUtil.currentTimeMillis() / 1000));
        return sheet.toByteArray();
    }

    /**
     * getDeclaredField only finds fields declared on SignupButton itself, and any reflection
     * failure is thrown to the caller.
     */
    private static int fishCakes(SignupButton button) throws Exception {
        Field f = SignupButton.class.getDeclaredField("fishCakeCount");
        f.setAccessible(true);
        return (int) f.get(button);
    }

    /**
     * Job 36: the teacher's check-in push (12) shows the check-in button over the video, unless its
     * window has already closed; a tap checks in with the server and the button shows the credit
     * the server gave.
     */
    @Test
    public void theCheckInPushShowsTheButtonAndATapChecksIn() throws Exception {
        ClassroomActivity activity = Classroom.open();

        Classroom.push("12", startSign(7, -5));
        // A -5 second window is already over, and findViewById returning null shows the button was
        // never added, not merely hidden.
        assertNull(activity.findViewById(R.id.btn_signup));

        Classroom.push("12", startSign(7, 60));
        assertTrue(SignedIn.waitFor(() -> activity.findViewById(R.id.btn_signup) != null));
        SignupButton button = activity.findViewById(R.id.btn_signup);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // Polls because the check-in reply arrives asynchronously, and the assert fails if waitFor
        // gives up before the count reaches 120.
        assertTrue(SignedIn.waitFor(() -> fishCakes(button) == 120));
    }
}
