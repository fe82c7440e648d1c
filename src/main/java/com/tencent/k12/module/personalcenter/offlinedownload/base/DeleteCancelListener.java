/*
 * Handles the cancel button of the delete confirmation dialog. It only dismisses the dialog, so
 * nothing is deleted and the current selection stays as it was.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class DeleteCancelListener implements EduCustomizedDialog.OnDialogBtnClickListener
{
    final DeleteClickListener parent;
    DeleteCancelListener(DeleteClickListener parent)
    {
        super();
        this.parent = parent;
    }
    @Override public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn btn)
    {
        dialog.dismiss();
    }
}
