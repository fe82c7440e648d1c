package com.tencent.k12.kernel.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.action.QQLoginTest;
import com.tencent.k12.kernel.login.activity.PhoneLoginTest;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.phone.PhoneTinyLogin;
import com.tencent.k12.kernel.login2.tinylogin.OEDLoginMgr;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The channel is read once per process, so this test class starts as the app does after the restart. */
@RunWith(RobolectricTestRunner.class)
public class TinyChannelLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Job 9: with the developer's "使用 tiny 登录" switch on, the login page's QQ sign-in goes through the Tiny gateway. */
    @Test
    public void theTinySwitchSendsTheLoginPagesQqSignInThroughTiny() throws Exception {
        // stored by the developer page's switch before the restart
        UserDB.init(app);
        UserDB.writeValue("k12_channel_test", 1);
        QQLoginTest.tapQqSignIn(app);

        // the QQ SDK answers the listener the Tiny QQ processor gave it
        IUiListener listener = ReflectionHelpers.getField(OEDLoginMgr.getInstance().getProcessorByType(0), "uiListener");
        listener.onComplete(new JSONObject().put("openid", "qq-openid").put("access_token", "qq-token"));

        assertTrue(PhoneLoginTest.waitClosely(PhoneTinyLogin::isLoginSuccess));
        assertTrue(K12LoginMgr.getInstance().isLogin());
        assertEquals(LoginStatus.LoginType.LOGIN_1003, LoginStatus.getLoginType());
        assertEquals("10001", AccountMgr.getInstance().getCurrentAccountData().getAccountId());
    }
}
