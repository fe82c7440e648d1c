/*
 * Handles the single relogin button of the dialog built by ReloginDialogTask. After the dialog is
 * dismissed, a user who is already logged out goes straight to the login page. A user who is still
 * logged in is logged out with K12LoginMgr.logout(true) instead, and no page is opened here.
 */
package com.tencent.k12.kernel.login2.kickout;

import android.content.DialogInterface;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.login2.K12LoginMgr;

class ReloginConfirmListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final ReloginDialogTask task;
    ReloginConfirmListener(ReloginDialogTask task) {
        this.task = task;
    }
    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn which) {
        dialog.dismiss();
        if (!K12LoginMgr.getInstance().isLogin()) {
            LogUtils.i("K12TinyKickOut", "isLogin false");
            LocalUri.openPage("login");
        } else {
            K12LoginMgr.getInstance().logout(true);
        }
    }
}
