/*
 * Drives the update check's success callback directly with an optional update (state 1), a package
 * URL, a code and release notes while the settings activity is open and the manager may prompt.
 * After the main looper runs the posted work, the manager's result must be "update later" and the
 * latest dialog must show the notes.
 */
package com.tencent.k12.module.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.personalcenter.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckListenerTest {

    /** An optional update (state 1) answered to a check that may prompt shows the update dialog with its notes over settings. */
    @Test
    public void optionalUpdateShowsTheDialogWithItsNotes() {
        // Puts a resumed activity on screen for the update dialog to appear over.
        Robolectric.buildActivity(SettingActivity.class).setup();
        AppUpdateMgr mgr = AppUpdateMgr.getInstance();
        mgr.showDialog = true;
        new AppUpdateCheckListener(mgr).onSuccess(1, "https://cdn.example/k12.apk", "0123", "修复了若干问题");
        // Runs the dialog work the callback posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AppUpdateMgr.UpdateResult.Res_Can_Update_later, mgr.getUpdateResult());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.tv_update_msg)).getText().toString());
    }
}
