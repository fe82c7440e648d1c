package com.tencent.k12.kernel.login.mgr;

import static org.junit.Assert.assertTrue;

import com.tencent.k12.kernel.login.activity.SplashToHomeTest;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.phone.PhoneLogin;
import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneAutoLoginTest {

    /**
     * A phone account signed in again at start counts as authenticated, so the start-up tasks and
     * requests that wait for the phone auth go on.
     */
    @Test
    public void aPhoneAccountSignedInAgainCountsAsAuthenticated() {
        SplashToHomeTest.storeConsentsAndAccount(RuntimeEnvironment.getApplication());

        LoginStatus.initLoginStatus();

        assertTrue(SignedIn.waitFor(() -> LoginMgr.getInstance().isLogin() && PhoneLogin.isLoginSuccess()));
        assertTrue(PhoneLogin.isAuthSuccess());
    }
}
