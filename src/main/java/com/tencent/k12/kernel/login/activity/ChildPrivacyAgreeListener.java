/*
 * Handles the agree button of the child privacy dialog on the splash screen: closes the dialog,
 * records consent both in the application object and in shared preferences, then moves the
 * activity on to the privacy dialog.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.DialogInterface;

import com.tencent.k12.common.storage.CommonSharedPreferences;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.AppRunTime;

class ChildPrivacyAgreeListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final SplashActivity activity;

    ChildPrivacyAgreeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn dialogBtn) {
        dialog.dismiss();
        AppRunTime.getInstance().getK12Application().setAgreeChildPrivacy(true);

        CommonSharedPreferences.getInstance().setBooleanValue("show_child_privacy_dialog_5.8", true);
        this.activity.showPrivacyDialog();
    }
}
