package com.tencent.k12.kernel.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.k12.K12Application;
import com.tencent.k12.R;
import com.tencent.k12.common.storage.CommonSharedPreferences;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.module.Host;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.guide.GuideActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The launcher, with the consents given and no account, runs the start-up and opens the login page. */
    public static LoginActivity openLoginPage(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        K12Application k12 = AppRunTime.getInstance().getK12Application();
        for (String key : new String[]{"show_verify_dialog_5.8", "show_child_privacy_dialog_5.8", "show_privacy_dialog_5.8"}) {
            CommonSharedPreferences.getInstance().setBooleanValue(key, true);
        }
        k12.setSatisfyTeen(true);
        k12.setAgreeChildPrivacy(true);
        k12.setAgreePrivacy(true);
        k12.getKernelSetup().initPrepareStage();
        Host.up();
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent[] login = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (login[0] = shadowOf(app).getNextStartedActivity()) != null));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login[0]).setup().get();
        activity.findViewById(R.id.icon_agree).performClick();
        return activity;
    }

    /**
     * Idles the main looper for at most 20 s until the condition holds, its clock going no faster
     * than the real one (the login's own timeouts run on it), in steps small enough that the main
     * thread takes each answer of the Tiny and WNS threads at once, as a device's does.
     */
    public static boolean waitClosely(Callable<Boolean> condition) {
        try {
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(1);
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the activity has been started since the last call. */
    public static boolean started(Application app, Class<?> activity) {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (activity.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Types the number and password on the page in password mode, and taps login. */
    public static void passwordLogin(LoginActivity a, String phone, String password) {
        ((EditText) a.findViewById(R.id.login_phone_edit_text)).setText(phone);
        ((EditText) a.findViewById(R.id.login_password_edit_text)).setText(password);
        a.findViewById(R.id.login_mobile_btn).performClick();
    }

    /** Job 8: the phone number and password sign the user in; the login page goes on to the grade guide. */
    @Test
    public void phoneAndPasswordSignInAndOpenTheGuide() {
        LoginActivity activity = openLoginPage(app);
        activity.findViewById(R.id.login_mobile_passward_text).performClick();

        passwordLogin(activity, "13800000000", "k12pass");

        assertTrue(waitClosely(() -> started(app, GuideActivity.class)));
        assertTrue(K12LoginMgr.getInstance().isLogin());
        AccountMgr.AccountData account = AccountMgr.getInstance().getCurrentAccountData();
        assertEquals("10001", account.getAccountId());
        assertEquals("小明", account.getNickName());
        assertEquals("1002", account.getMobileOriginLoginType());
        assertEquals(null, account.getFaceUrl());
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }
}
