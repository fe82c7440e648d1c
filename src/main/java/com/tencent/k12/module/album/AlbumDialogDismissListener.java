/*
 * Button handler for an EduCustomizedDialog: for every button type it dismisses the given dialog
 * and does nothing more.
 */
package com.tencent.k12.module.album;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class AlbumDialogDismissListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final AlbumActivity activity;

    AlbumDialogDismissListener(AlbumActivity albumActivity) {
        activity = albumActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn buttonType) {
        dialog.dismiss();
    }
}
