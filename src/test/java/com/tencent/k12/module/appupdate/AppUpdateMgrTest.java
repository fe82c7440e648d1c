/*
 * Drives the settings page's update check when the server has nothing newer than the installed
 * app. startUp sets the three consent flags, runs the prepare-stage kernels, Host.up and the
 * splash kernels in that order, then idles the main looper. AppUpdateInstallTest reuses it before
 * it builds the same settings page. The test waits for Res_Been_Newest, checks how the update row
 * looks and taps the row.
 */
package com.tencent.k12.module.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.k12.K12Application;
import com.tencent.k12.R;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.Host;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.personalcenter.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateMgrTest {

    /** The consents given, the splash-stage kernels run as the launcher starts them; the system binds the Tiny service. */
    static void startUp() {
        K12Application k12 = AppRunTime.getInstance().getK12Application();
        k12.setSatisfyTeen(true);
        k12.setAgreeChildPrivacy(true);
        k12.setAgreePrivacy(true);
        k12.getKernelSetup().initPrepareStage();
        Host.up();
        k12.getKernelSetup().SplashInitKernels();
        // Idling the main looper runs the tasks the kernel setup posted, so callers start with
        // them already done.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 75: the settings page asks the server for an update; with none it says so, and a tap shows no dialog. */
    @Test
    public void settingsUpdateRowAsksTheServerAndShowsNewestVersion() throws Exception {
        startUp();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(SignedIn.waitFor(() -> AppUpdateMgr.getInstance().getUpdateResult() == AppUpdateMgr.UpdateResult.Res_Been_Newest));
        // With Res_Been_Newest the row shows its text message and hides its image.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.updateMsg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.updateImg).getVisibility());

        activity.findViewById(R.id.setting_update).performClick();
        // The click's result is posted to the main looper, and idling runs it so the toast exists
        // when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // A null latest dialog shows the tap produced only a toast, whereas in
        // AppUpdateInstallTest the same row opens the update dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
