/*
 * Checks the fast-login button on the Tiny login page when the gateway refuses the ticket. The app
 * must go back to LoginActivity, keep the login type at LOGIN_NONE and report no Tiny login
 * success.
 */
package com.tencent.k12.kernel.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.activity.LoginActivity;
import com.tencent.k12.kernel.login.activity.PhoneLoginTest;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.phone.PhoneTinyLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TinyFastLoginRefusedTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A fast login whose ticket the gateway refuses leaves the user signed out and opens the login page. */
    @Test
    public void aRefusedFastLoginLeavesTheUserSignedOutAndOpensTheLoginPage() {
        // The regular login page is opened first, and the Tiny page is then built on top of it.
        PhoneLoginTest.openLoginPage(app);
        TinyLoginActivity activity = Robolectric.buildActivity(TinyLoginActivity.class).setup().get();

        activity.findViewById(R.id.tiny_login_fast).performClick();

        // Polled because the refusal comes back after the click returns.
        assertTrue(PhoneLoginTest.waitClosely(() -> PhoneLoginTest.started(app, LoginActivity.class)));
        assertEquals(LoginStatus.LoginType.LOGIN_NONE, LoginStatus.getLoginType());
        assertFalse(PhoneTinyLogin.isLoginSuccess());
    }
}
