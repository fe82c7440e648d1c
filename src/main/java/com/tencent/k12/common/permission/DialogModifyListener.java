/*
 * Handles the settings button of the denied-permission dialog. It tells a BaseActivity host
 * through modifyPermission, then closes the dialog. It then asks the dispatcher to open either the
 * install-unknown-apps settings (request code 6) or the app's permission page.
 */
package com.tencent.k12.common.permission;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class DialogModifyListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final PermissionsDispatcher dispatcher;
    final Activity activity;
    final boolean finishOnClose;
    final int requestCode;

    DialogModifyListener(PermissionsDispatcher dispatcher, final Activity activity, int requestCode, boolean finishOnClose) {
        this.dispatcher =dispatcher;
        this.activity = activity;
        this.requestCode = requestCode;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn which) {
        if(activity != null && activity instanceof BaseActivity){
            ((BaseActivity) activity).modifyPermission();
        }
        dialog.dismiss();
        // finishOnClose is passed on as the force flag: in the install flow, a forced request that
        // is still ungranted on return makes handleSettingsActivityResult close the whole app.
        dispatcher.openSettingForRequest(activity, requestCode, finishOnClose);
    }
}
