/*
 * Checks the WeChat sign-in. After the login page's WeChat button is tapped, a SendAuth.Resp
 * carrying a code is passed to onResp of a freshly built WXEntryActivity. The test then waits for
 * the grade guide to start and checks the login type, account id and nickname.
 */
package com.tencent.k12.kernel.login.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.activity.LoginActivity;
import com.tencent.k12.kernel.login.activity.PhoneLoginTest;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.guide.GuideActivity;
import com.tencent.k12.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Job 6: WeChat's authorisation code, handed back to the entry activity, signs the user in. */
    @Test
    public void theAuthorisationCodeFromWeChatSignsIn() {
        LoginActivity activity = PhoneLoginTest.openLoginPage(app);
        activity.findViewById(R.id.wx_login).performClick();

        // WeChat answers the sign-in request through the app's entry activity
        SendAuth.Resp resp = new SendAuth.Resp();
        // Only the code is set on the response. The account 10001 and nickname 小明 checked below
        // are not part of it, so they reach the account through the sign-in that follows.
        resp.code = "wx-auth-code";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);

        // waitClosely lets the main looper take the sign-in's answers until GuideActivity has been
        // started, for at most 20 s.
        assertTrue(PhoneLoginTest.waitClosely(() -> PhoneLoginTest.started(app, GuideActivity.class)));
        assertEquals(LoginStatus.LoginType.LOGIN_TWO, LoginStatus.getLoginType());
        assertEquals("10001", AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        assertEquals("小明", AccountMgr.getInstance().getCurrentAccountData().getNickName());
    }
}
