/*
 * Finishes the session's activity whenever the kick dialog is dismissed, whether by its button or
 * any other way.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.content.DialogInterface;

class KickDialogDismissListener implements DialogInterface.OnDismissListener
{
    final KickUserListener kickListener;

    KickDialogDismissListener(KickUserListener kickListener)
    {
        this.kickListener = kickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        kickListener.session.activity.finish();
    }
}
