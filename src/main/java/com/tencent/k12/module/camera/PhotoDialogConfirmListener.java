/*
 * Confirm button handler that passes the fragment and its arguments to the callback. The dialog
 * stays open, so closing it is up to the callback.
 */
package com.tencent.k12.module.camera;

import android.view.View;

class PhotoDialogConfirmListener implements View.OnClickListener
{
    final PhotoDialogFragment fragment;

    PhotoDialogConfirmListener(PhotoDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (fragment.callback != null)
        {
            fragment.callback.onConfirm(fragment, fragment.getArguments());
        }
    }
}
