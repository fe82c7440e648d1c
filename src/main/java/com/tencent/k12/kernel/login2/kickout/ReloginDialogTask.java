/*
 * Runnable posted by K12TinyKickOut.showKickOutDialog that builds the offline-notice dialog on the
 * current activity. The title and button text come from string resources, and the message is
 * capped at four lines. Both the button and the back key lead to relogin handling.
 */
package com.tencent.k12.kernel.login2.kickout;

import android.app.Activity;

import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.kernel.AppRunTime;

final class ReloginDialogTask implements Runnable {
    final String message;
    ReloginDialogTask(String msg) {
        this.message = msg;
    }
    @Override
    public void run() {
        Activity curAct = AppRunTime.getInstance().getCurrentActivity();
        DialogUtil.createOneBtnDialog(curAct, curAct.getString(R.string.offline_notify), message, curAct.getString(R.string.relogin), new ReloginConfirmListener(this))
                .setMsgMaxLines(4)
                .setOnBackPressListener(new ReloginBackPressListener(this))
                .show();
    }
}
