/*
 * Tests the phone-binding screen through a shared helper that signs in, opens the screen, enters a
 * number and requests a code, then waits until the stub server holds an SMS for that number. One
 * test binds with the code from that SMS and follows started activities to the guide screen. The
 * other checks the error text for a wrong code and for a ten-digit number. The controller sits in
 * a static field so the @After hook can tear the screen down.
 */
package com.tencent.k12.module.bindmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.guide.GuideActivity;
import com.tencent.k12stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserTelephoneActivityTest {

    /**
     * Eleven digits; the second test drops the last digit to get a ten-digit number.
     */
    private static final String PHONE = "13912345678";

    private static ActivityController<UserTelephoneActivity> screen;

    @After
    public void close() {
        // This relies on sendCode having set screen, so every test here must call it first.
        screen.pause().stop().destroy();
    }

    private static UserTelephoneActivity sendCode() {
        SignedIn.signIn();
        screen = Robolectric.buildActivity(UserTelephoneActivity.class).setup();
        UserTelephoneActivity a = screen.get();
        a.phoneEditText.setText(PHONE);
        a.sendButton.performClick();
        assertTrue(SignedIn.waitFor(() -> StubServer.INSTANCE.smsTo(PHONE) != null));
        return a;
    }

    /** Job 12: the code sent by SMS binds the number; it is stored and the guide opens next. */
    @Test
    public void codeSentBySmsBindsTheNumber() {
        UserTelephoneActivity a = sendCode();
        a.checksumEditText.setText(StubServer.INSTANCE.smsTo(PHONE));
        a.findViewById(R.id.bind_button).performClick();
        assertTrue(SignedIn.waitFor(a::isFinishing));
        assertEquals("1", UserDB.readUserValue("has_binded_phone"));
        Intent next;
        // Other activities may start before the guide, so the loop skips them; if the guide never
        // starts, getNextStartedActivity returns null and the loop ends in a NullPointerException.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!GuideActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals("homepage", next.getStringExtra("pre_path"));
    }

    /** A wrong code and a number that is not 11 digits each show their error, and the screen stays. */
    @Test
    public void wrongCodeOrShortNumberShowsTheError() {
        UserTelephoneActivity a = sendCode();
        a.checksumEditText.setText("abcdef");
        a.findViewById(R.id.bind_button).performClick();
        assertTrue(SignedIn.waitFor(() -> a.errorLayout.getVisibility() == View.VISIBLE));
        assertEquals(a.getString(R.string.Welfare_verify_error_tips), a.errorText.getText().toString());

        // The error is asserted right after this click, with no wait, so the number-length check
        // has to happen synchronously in the click handler.
        a.phoneEditText.setText("1391234567");
        a.findViewById(R.id.bind_button).performClick();
        assertEquals(a.getString(R.string.bind_mobile_number), a.errorText.getText().toString());
        assertFalse(a.isFinishing());
    }
}
