/*
 * Tests the one-tap sign-in that uses the number the carrier reports for the SIM. The shadowed
 * telephony state must be set before the login page opens. While the page checks the carrier, the
 * test answers every network request it registers. It then checks the masked number, and that a
 * tap opens the guide page with the expected account and login type.
 */
package com.tencent.k12.kernel.login.mobile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.activity.LoginActivity;
import com.tencent.k12.kernel.login.activity.PhoneLoginTest;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Job 7: the carrier hands over the SIM's number; the page offers it masked and one tap signs in. */
    @Test
    public void theSimNumberIsOfferedAndOneTapSignsIn() {
        // a China Mobile SIM with mobile data on
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        ShadowTelephonyManager sim = shadowOf(tm);
        // Subscription 1 is made the default data subscription and mapped to the same
        // TelephonyManager, so lookups by subscription id see the SIM settings below.
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1);
        sim.setTelephonyManagerForSubscriptionId(1, tm);
        sim.setSimOperator("46000");
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setDataEnabled(true);
        LoginActivity activity = PhoneLoginTest.openLoginPage(app);
        // the system brings up the mobile data network for each request of the carrier check
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        // Remembers callbacks already answered, so each is told about the network once even though
        // the poll runs many times.
        Set<ConnectivityManager.NetworkCallback> told = new HashSet<>();
        View oneTap = activity.findViewById(R.id.ll_free_password_login);
        assertTrue(PhoneLoginTest.waitClosely(() -> {
            // Iterates over a copy so callbacks registered or removed while answering do not
            // change the list being read.
            for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(cm.getNetworkCallbacks())) {
                if (told.add(callback)) {
                    // Each new callback gets a network as available, as the system would when
                    // mobile data comes up.
                    callback.onAvailable(ShadowNetwork.newInstance(1));
                }
            }
            // The poll ends only when the one-tap block is visible, so requests made late in the
            // check still get answered.
            return oneTap.getVisibility() == View.VISIBLE;
        }));
        // The expected text keeps the first three and last four digits and replaces the middle
        // four with asterisks.
        assertEquals("138****0000", ((TextView) activity.findViewById(R.id.phone_no)).getText().toString());

        activity.findViewById(R.id.free_password_login_btn).performClick();
        assertTrue(PhoneLoginTest.waitClosely(() -> PhoneLoginTest.started(app, GuideActivity.class)));
        assertEquals("10001", AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        // The one-tap path is expected to record the LOGIN_1002 type.
        assertEquals(LoginStatus.LoginType.LOGIN_1002, LoginStatus.getLoginType());
    }
}
