/*
 * Drives a QQ quick login through to the WNS sign-in without QQ itself. A fake QQ package makes
 * the login page's QQ button usable. The quick-login result is then delivered to the page's
 * onActivityResult, and the tickets go to the WtloginListener the app set on its WtloginHelper.
 * Finally the test waits for the grade guide and checks the login type, account id and QQ skey
 * cookie.
 */
package com.tencent.k12.kernel.login.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.activity.LoginActivity;
import com.tencent.k12.kernel.login.activity.PhoneLoginTest;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.cookie.WnsLoginCookie;
import com.tencent.k12.module.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

@RunWith(RobolectricTestRunner.class)
public class QQLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a wtlogin Ticket of the given type whose signature is the string's bytes in the
     * platform default charset.
     */
    private static Ticket ticket(int type, String sig) {
        Ticket t = new Ticket();
        t._type = type;
        t._sig = sig.getBytes();
        return t;
    }

    /** With QQ installed, the login page's QQ button is tapped. */
    public static LoginActivity tapQqSignIn(Application app) {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "8.9.0";
        // Installing a package named com.tencent.mobileqq on the shadow package manager makes QQ
        // look installed to the app.
        shadowOf(app.getPackageManager()).installPackage(qq);
        LoginActivity activity = PhoneLoginTest.openLoginPage(app);
        activity.findViewById(R.id.qq_login).performClick();
        return activity;
    }

    /** Job 5: QQ's quick login returns to the page, its tickets sign the user in to WNS. */
    @Test
    public void qqQuickLoginTicketsSignIn() {
        LoginActivity activity = tapQqSignIn(app);

        // QQ returns to the page that asked, then the SDK hands the tickets to the listener the app set
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onActivityResult", ClassParameter.from(int.class, 1201),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().putExtra("quicklogin_uin", "10001")));
        // The helper, its listener and the quick-login parameters are all taken from the app's own
        // WTLoginHelpSingle, so the sign-in continues through the objects the app set up.
        WtloginHelper helper = WTLoginHelpSingle.getHelpInstance(app);
        WtloginListener listener = ReflectionHelpers.getField(helper, "listener");
        WtloginHelper.QuickLoginParam param = WTLoginHelpSingle.getQuickLoginParam();
        List<Ticket> tickets = ReflectionHelpers.getField(param.userSigInfo, "tickets");
        tickets.add(ticket(64, "a2-10001"));
        // The ticket of type 4096 holds skey-10001, which the last assertion expects back from
        // WnsLoginCookie.getQQSkey.
        tickets.add(ticket(4096, "skey-10001"));
        // onQuickLogin is called directly, with uin 10001, the same uin the activity result
        // carried.
        listener.onQuickLogin("10001", param, 0, new ErrMsg(0, ""));

        assertTrue(PhoneLoginTest.waitClosely(() -> PhoneLoginTest.started(app, GuideActivity.class)));
        assertEquals(LoginStatus.LoginType.LOGIN_ZERO, LoginStatus.getLoginType());
        assertEquals("10001", AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        assertEquals("skey-10001", WnsLoginCookie.getQQSkey());
    }
}
