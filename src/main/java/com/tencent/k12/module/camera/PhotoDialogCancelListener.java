/*
 * Cancel button handler that tells the dialog's callback, if any, and then always dismisses the
 * dialog fragment.
 */
package com.tencent.k12.module.camera;

import android.view.View;

class PhotoDialogCancelListener implements View.OnClickListener
{
    final PhotoDialogFragment fragment;

    PhotoDialogCancelListener(PhotoDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (fragment.callback != null)
        {
            fragment.callback.onCancel();
        }

        fragment.dismiss();
    }
}
