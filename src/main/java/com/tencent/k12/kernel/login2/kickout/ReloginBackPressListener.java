/*
 * Back-press handler for the relogin dialog from ReloginDialogTask; it does the same as the
 * confirm button, so backing out of the dialog still leads to relogin. It dismisses the dialog,
 * then opens the login page if nobody is logged in, or otherwise logs out through
 * K12LoginMgr.logout(true).
 */
package com.tencent.k12.kernel.login2.kickout;

import android.content.DialogInterface;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.login2.K12LoginMgr;

class ReloginBackPressListener implements EduCustomizedDialog.OnDialogBackPressedListener {
    final ReloginDialogTask task;
    ReloginBackPressListener(ReloginDialogTask task) {
        this.task = task;
    }
    @Override
    public void onBackPress(DialogInterface dialog) {
        dialog.dismiss();
        LogUtils.i("K12TinyKickOut","kick out dialog click back");
        if (!K12LoginMgr.getInstance().isLogin()) {
            LogUtils.i("K12TinyKickOut", "isLogin false");
            LocalUri.openPage("login");
        } else {
            K12LoginMgr.getInstance().logout(true);
        }
    }
}
