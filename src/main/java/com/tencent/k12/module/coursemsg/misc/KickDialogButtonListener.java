/*
 * Closes the kick dialog on any button; the dismissal then fires KickDialogDismissListener, which
 * finishes the activity.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class KickDialogButtonListener implements EduCustomizedDialog.OnDialogBtnClickListener
{
    final KickUserListener kickListener;

    KickDialogButtonListener(KickUserListener kickListener)
    {
        this.kickListener = kickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn which)
    {
        dialog.dismiss();
    }
}
