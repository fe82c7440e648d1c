/*
 * Button handler for the one-button kicked-out notice built in K12TinyKickOut.showKickedDialog;
 * pressing the button only dismisses the dialog.
 */
package com.tencent.k12.kernel.login2.kickout;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

final class DismissDialogListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn which) {
        dialog.dismiss();
    }
}
