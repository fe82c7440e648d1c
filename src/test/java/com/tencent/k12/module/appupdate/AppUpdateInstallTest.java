/*
 * Checks that an installed version older than the server's can update from settings. The package's
 * version code is set to 0 and installs are allowed before startup, so the settings page's update
 * check ends in Res_Can_Update_later instead of Res_Been_Newest. The test then taps the update row
 * to open the notes dialog, taps the dialog's button and waits for the intent that starts the
 * installer. Each wait polls through SignedIn.waitFor.
 */
package com.tencent.k12.module.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.personalcenter.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateInstallTest {

    /**
     * Job 75: an installed version older than the server's newest is offered the update in settings; the
     * dialog shows its notes, the APK downloads from the CDN and the installer is started on it.
     */
    @Test
    public void olderVersionDownloadsTheUpdateAndStartsTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // the user allows this app to install apps
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The shared startup has to finish before the settings page is built, because the test
        // only waits for the page's own update result and never triggers the check itself.
        AppUpdateMgrTest.startUp();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(SignedIn.waitFor(() -> AppUpdateMgr.getInstance().getUpdateResult() == AppUpdateMgr.UpdateResult.Res_Can_Update_later));

        activity.findViewById(R.id.setting_update).performClick();
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.0：课堂更流畅", ((TextView) dialog.findViewById(R.id.tv_update_msg)).getText().toString());
        // Drains every activity intent recorded so far, so the first non-null intent after the
        // button tap belongs to the install step and not to an earlier screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // pages started before
        }

        dialog.findViewById(R.id.btn_upadte).performClick();
        // A one-element array lets the polling lambda store the intent it found, since a lambda
        // can only capture effectively final locals.
        Intent[] install = {null};
        assertTrue(SignedIn.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null));
        // ACTION_VIEW paired with the package-archive MIME type is the intent form that passes a
        // downloaded APK to the system installer.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }
}
