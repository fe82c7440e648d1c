/*
 * Dialog button listener whose only action is to dismiss the clicked dialog, whichever button
 * fired it.
 */
package com.tencent.k12.module.download;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

final class DismissClickListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    DismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn btn) {
        dialog.dismiss();
    }
}
