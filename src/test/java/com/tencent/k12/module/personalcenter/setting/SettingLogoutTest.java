/*
 * Stores consents and an account, starts login from that stored state and waits for the login
 * event. It then clicks the settings login row and waits for the logout event. An observer records
 * each event's parameter by name in a shared map that the await helper polls. Afterwards the
 * logout result must be success, the login manager must report signed out, the current account
 * must have no id and the settings screen must be finishing.
 */
package com.tencent.k12.module.personalcenter.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.kernel.login.activity.SplashToHomeTest;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {

    /**
     * Filled by the observer and keyed by event name; a repeated event replaces the earlier
     * parameter.
     */
    private final Map<String, LoginDef.LoginParam> events = new HashMap<>();

    /**
     * Blocks in SignedIn.waitFor until the observer has recorded an event under this name.
     */
    private void await(String event) throws InterruptedException {
        SignedIn.waitFor(() -> events.containsKey(event));
    }

    /** Job 13: the settings' login row logs a signed-in user out of WNS and the app. */
    @Test
    public void theLoginRowLogsTheUserOut() throws InterruptedException {
        SplashToHomeTest.storeConsentsAndAccount(RuntimeEnvironment.getApplication());
        EventObserver observer = new EventObserver(null) {
            @Override
            public void onEvent(String key, Object param) {
                // Both observed events are expected to carry a LoginParam, and any other parameter
                // type would fail this cast.
                events.put(key, (LoginDef.LoginParam) param);
            }
        };
        EventMgr.getInstance().addEventObserver("ev_Login", observer);
        EventMgr.getInstance().addEventObserver("ev_Loginout", observer);
        LoginStatus.initLoginStatus();
        // Waiting for the login first makes the settings screen open in the signed-in state, where
        // the login row shows the quit text.
        await("ev_Login");

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(activity.getString(R.string.setting_quit_login),
                ((android.widget.TextView) activity.findViewById(R.id.setting_login_text)).getText().toString());
        activity.findViewById(R.id.setting_login).performClick();
        await("ev_Loginout");

        assertEquals(LoginDef.ResultCode.SUCCESS, events.get("ev_Loginout").resultCode);
        assertFalse(K12LoginMgr.getInstance().isLogin());
        assertNull(AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        assertTrue(activity.isFinishing());
    }
}
