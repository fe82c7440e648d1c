/*
 * Checks two phone-login failures on one login page in password mode. A known number with a wrong
 * password shows the password error. An unknown number with the password that signs 13800000000 in
 * elsewhere shows the phone error. In both cases the user stays signed out.
 */
package com.tencent.k12.kernel.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login2.K12LoginMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginErrorsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A wrong password marks the password field; an unknown number marks the phone field; neither signs in. */
    @Test
    public void aWrongPasswordOrAnUnknownNumberIsMarkedAndDoesNotSignIn() {
        LoginActivity activity = PhoneLoginTest.openLoginPage(app);
        // This click switches the page to password mode before either attempt.
        activity.findViewById(R.id.login_mobile_passward_text).performClick();
        View passwordError = activity.findViewById(R.id.login_wrong_passward_text);
        TextView phoneError = activity.findViewById(R.id.login_wrong_phone_text);

        PhoneLoginTest.passwordLogin(activity, "13800000000", "wrong");
        assertTrue(PhoneLoginTest.waitClosely(() -> passwordError.getVisibility() == View.VISIBLE));

        // The second attempt runs on the same page, and only the phone error's visibility and its
        // not-registered text are checked.
        PhoneLoginTest.passwordLogin(activity, "13900000000", "k12pass");
        assertTrue(PhoneLoginTest.waitClosely(() -> phoneError.getVisibility() == View.VISIBLE));
        assertEquals(app.getString(R.string.mobile_number_edit_not_register), phoneError.getText().toString());
        assertFalse(K12LoginMgr.getInstance().isLogin());
    }
}
