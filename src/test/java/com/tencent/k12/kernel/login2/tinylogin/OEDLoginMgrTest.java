/*
 * Checks that a QQ tap on the Tiny login page made before the Tiny channel is bound fails back to
 * LoginActivity, and that it does not block a later tap. The unbound state comes from nulling
 * TinyChannelMgr's static service field for the first tap only and putting it back right after.
 * The second tap is answered through the QQ processor's listener and can then sign in.
 */
package com.tencent.k12.kernel.login2.tinylogin;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.activity.LoginActivity;
import com.tencent.k12.kernel.login.activity.PhoneLoginTest;
import com.tencent.k12.kernel.login2.TinyLoginActivity;
import com.tencent.k12.kernel.login2.phone.PhoneTinyLogin;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Apart from TinyLoginActivityTest: the login page opens once per JVM. */
@RunWith(RobolectricTestRunner.class)
public class OEDLoginMgrTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A QQ tap before the Tiny channel is bound fails back to the login page, so a tap once it is bound still signs in. */
    @Test
    public void qqSignInBeforeTheTinyChannelIsBoundFailsAndALaterTapSignsIn() throws Exception {
        PhoneLoginTest.openLoginPage(app);
        TinyLoginActivity activity = Robolectric.buildActivity(TinyLoginActivity.class).setup().get();
        // Keeps the current service object so the same one is restored after the first tap.
        Object service = ReflectionHelpers.getStaticField(TinyChannelMgr.class, "service");
        ReflectionHelpers.setStaticField(TinyChannelMgr.class, "service", null);
        activity.findViewById(R.id.tiny_login_qq).performClick();
        // Restored straight after the click, so only that click sees no service.
        ReflectionHelpers.setStaticField(TinyChannelMgr.class, "service", service);
        assertTrue(PhoneLoginTest.waitClosely(() -> PhoneLoginTest.started(app, LoginActivity.class)));

        // The second tap uses the same activity, so the test shows the first failure left it
        // usable.
        activity.findViewById(R.id.tiny_login_qq).performClick();
        IUiListener listener = ReflectionHelpers.getField(OEDLoginMgr.getInstance().getProcessorByType(0), "uiListener");
        listener.onComplete(new JSONObject().put("openid", "qq-openid").put("access_token", "qq-token"));
        assertTrue(PhoneLoginTest.waitClosely(PhoneTinyLogin::isLoginSuccess));
    }
}
