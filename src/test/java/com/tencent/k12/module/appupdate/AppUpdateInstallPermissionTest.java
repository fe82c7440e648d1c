package com.tencent.k12.module.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.personalcenter.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Apart from AppUpdateInstallTest: FileProvider keeps the first test's paths, so one install per JVM. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateInstallPermissionTest {

    /**
     * Job 75: a user who has not yet allowed this app to install apps is sent to the system setting; allowing it
     * there and coming back with the back key still starts the installer on the update.
     */
    @Test
    public void allowingInstallsInSettingsAndGoingBackStartsTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        AppUpdateMgrTest.startUp();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(SignedIn.waitFor(() -> AppUpdateMgr.getInstance().getUpdateResult() == AppUpdateMgr.UpdateResult.Res_Can_Update_later));

        activity.findViewById(R.id.setting_update).performClick();
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_upadte).performClick();
        Intent[] setting = {null};
        assertTrue(SignedIn.waitFor(() -> (setting[0] = shadowOf(app).getNextStartedActivity()) != null
                && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(setting[0].getAction())));

        // the user allows it in the setting and goes back, which reports a cancelled result
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(setting[0], Activity.RESULT_CANCELED, null);
        Intent[] install = {null};
        assertTrue(SignedIn.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }
}
