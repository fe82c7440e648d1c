/*
 * Handles the confirm button of the delete dialog. It dismisses the dialog, then asks the
 * edit-mode bar's listener, reached through the delete click listener that opened the dialog, to
 * delete the selected items.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class DeleteConfirmListener implements EduCustomizedDialog.OnDialogBtnClickListener
{
    final DeleteClickListener parent;
    DeleteConfirmListener(DeleteClickListener parent)
    {
        super();
        this.parent = parent;
    }
    @Override public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn btn)
    {
        dialog.dismiss();
        parent.editModeBar.listener.onClickDelete();
    }
}
