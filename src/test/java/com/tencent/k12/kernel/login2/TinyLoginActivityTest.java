/*
 * Signs in with QQ through the Tiny login page. After the tap, the test takes the listener the QQ
 * processor holds and calls onComplete with an openid and a token, as the QQ SDK would. The tap
 * must come first, since the listener is read from processor type 0 only after it. The test then
 * waits for PhoneTinyLogin to succeed and checks the login type, account id and nickname.
 */
package com.tencent.k12.kernel.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.activity.PhoneLoginTest;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.tinylogin.OEDLoginMgr;
import com.tencent.k12.kernel.login2.phone.PhoneTinyLogin;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TinyLoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Job 9: on the developer's Tiny login page, QQ's sign-in goes through the Tiny gateway and signs the user in. */
    @Test
    public void qqSignInThroughTheTinyGatewaySignsIn() throws Exception {
        PhoneLoginTest.openLoginPage(app);
        TinyLoginActivity activity = Robolectric.buildActivity(TinyLoginActivity.class).setup().get();
        activity.findViewById(R.id.tiny_login_qq).performClick();

        // the QQ SDK answers the listener the QQ processor gave it
        IUiListener listener = ReflectionHelpers.getField(OEDLoginMgr.getInstance().getProcessorByType(0), "uiListener");
        // onComplete runs on the test thread, so the sign-in result is awaited below rather than
        // read at once.
        listener.onComplete(new JSONObject().put("openid", "qq-openid").put("access_token", "qq-token"));

        // Polled because the gateway sign-in finishes after onComplete returns.
        assertTrue(PhoneLoginTest.waitClosely(PhoneTinyLogin::isLoginSuccess));
        assertEquals(LoginStatus.LoginType.LOGIN_1003, LoginStatus.getLoginType());
        assertEquals("10001", AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        assertEquals("小明", AccountMgr.getInstance().getCurrentAccountData().getNickName());
    }
}
