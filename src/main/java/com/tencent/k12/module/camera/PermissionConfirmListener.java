/*
 * Confirm handler for the permission dialog. It notifies the fragment's callback if one is set.
 */
package com.tencent.k12.module.camera;

import android.content.DialogInterface;

import com.tencent.k12.common.utils.Utils;

class PermissionConfirmListener implements DialogInterface.OnClickListener
{
    final PermissionDialogFragment fragment;

    PermissionConfirmListener(PermissionDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (fragment.callback != null)
        {
            fragment.callback.onConfirm();
        }
        // The callback has already run by this point. The dialog is dismissed only while the
        // fragment's activity is still valid.
        if (Utils.isActivityValid(fragment.getActivity()))
        {
            dialog.dismiss();
        }
    }
}
