/*
 * Restores the account stored by SplashToHomeTest.storeConsentsAndAccount through
 * LoginStatus.initLoginStatus. Through the ev_Login event it checks that the sign-in succeeds, and
 * that the current account has the stored id and nickname. The observer is registered before
 * initLoginStatus so that an event sent during that call is not missed.
 */
package com.tencent.k12.kernel.login.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.kernel.login.activity.SplashToHomeTest;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StayLoggedInTest {

    /** Job 10: the stored account is restored at start and signed in to WNS again. */
    @Test
    public void aStoredAccountIsRestoredAndSignedInAgain() throws InterruptedException {
        SplashToHomeTest.storeConsentsAndAccount(RuntimeEnvironment.getApplication());
        // Filled by the event observer and read only after the wait sees it non-empty.
        final List<LoginDef.LoginParam> results = new ArrayList<>();
        EventMgr.getInstance().addEventObserver("ev_Login", new EventObserver(null) {
            @Override
            public void onEvent(String key, Object param) {
                results.add((LoginDef.LoginParam) param);
            }
        });

        LoginStatus.initLoginStatus();
        assertTrue(SignedIn.waitFor(() -> !results.isEmpty()));

        // Only the first login event is checked.
        assertEquals(LoginDef.ResultCode.SUCCESS, results.get(0).resultCode);
        assertTrue(K12LoginMgr.getInstance().isLogin());
        assertEquals(SplashToHomeTest.UID, AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        assertEquals("小明", AccountMgr.getInstance().getCurrentAccountData().getNickName());
    }
}
