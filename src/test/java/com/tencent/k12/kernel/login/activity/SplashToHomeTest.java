/*
 * Starts the launcher as a returning user and follows the started activities until the home page.
 * storeConsentsAndAccount is shared with other tests. It writes what a previous phone sign-in
 * would have left, so start-up skips the consent gates and the login page. The launch may pass
 * through SplashOperationActivity first; the test follows at most that one extra hop before
 * requiring HomePageActivity.
 */
package com.tencent.k12.kernel.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.tencent.k12.K12Application;
import com.tencent.k12.common.storage.CommonSharedPreferences;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.info.K12AccountInfo;
import com.tencent.k12.kernel.login2.info.Wns2K12Account;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.splash.SplashOperationActivity;
import com.tencent.k12.module.SignedIn;
import com.tencent.wns.account.AccountDB;
import com.tencent.wns.data.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashToHomeTest {

    /**
     * Account id written by storeConsentsAndAccount and compared against by the tests that check
     * the restored account.
     */
    public static final String UID = "10001";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * What an earlier phone sign-in leaves behind: the consents (stored and, as the gate listeners
     * do, on the application), the account in the app's tables and in the WNS service's store, the
     * login type and the guide already shown.
     */
    public static void storeConsentsAndAccount(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        K12Application k12 = AppRunTime.getInstance().getK12Application();
        // The three keys hold the stored answers of the three gates, and each is set to true.
        for (String key : new String[]{"show_verify_dialog_5.8", "show_child_privacy_dialog_5.8", "show_privacy_dialog_5.8"}) {
            CommonSharedPreferences.getInstance().setBooleanValue(key, true);
        }
        k12.setSatisfyTeen(true);
        k12.setAgreeChildPrivacy(true);
        k12.setAgreePrivacy(true);
        // Called after all three in-memory flags are set, so it runs with the consents already
        // given.
        k12.getKernelSetup().initPrepareStage();

        // The account goes into the app's own store, and its id is then made the latest login, so
        // lookups by UID find it.
        K12AccountInfo account = new K12AccountInfo("13800000000", "小明");
        account.setUserId(UID);
        Wns2K12Account.getInstance().saveK12Account(account);
        AccountMgr.getInstance().saveLatestLoginAccountId(UID);
        // The login type is written both in LoginStatus and, under mobile_login_type, in the user
        // table for UID, so each reader finds the same type.
        LoginStatus.write(LoginStatus.KEY_LOGIN_STATUS, String.valueOf(LoginStatus.LoginType.LOGIN_1002));
        UserDB.writeValue("mobile_login_type", "1002", UID);
        // has_show_guide set for UID is the "guide already shown" mark, so start-up has no reason
        // to open the guide.
        UserDB.writeValue("has_show_guide", "1", UID);
        // The WNS store gets the same number and id, with the id also given as a long.
        AccountDB.saveAccount(new AccountInfo("13800000000", UID, 10001L, 1002));
    }

    /** With the consents given and an account stored, the launcher reaches the home page. */
    @Test
    public void startsTheLauncherWithTheConsentsAndAnAccountStoredAndReachesHomePageActivity() {
        // Must run before the activity is built, since the splash reads the consents and the
        // account while it starts.
        storeConsentsAndAccount(app);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        Intent[] started = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        Intent next = started[0];
        // The splash ad may or may not be fetched in time, so both paths are accepted. When it
        // appears, its activity is set up with the intent it was given, and the activity it starts
        // next is the one checked.
        if (SplashOperationActivity.class.getName().equals(next.getComponent().getClassName())) {
            // the server's splash ad, once fetched, shows first and then hands on
            Robolectric.buildActivity(SplashOperationActivity.class, next).setup();
            assertTrue(SignedIn.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
            next = started[0];
        }
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
    }
}
