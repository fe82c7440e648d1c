/*
 * Runs on the UI thread to check the floating window permission for the activity and show its
 * dialog; FloatConfirmResultListener handles the result.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.commonview.misc.FloatPermissionHelper;

class FloatPermissionTask implements Runnable
{
    final FloatPermissionExec parent;

    FloatPermissionTask(FloatPermissionExec parent)
    {
        this.parent = parent;
    }

    public void run()
    {
        FloatPermissionHelper.checkAndShowFloatPermissionDialog(this.parent.activity, new FloatConfirmResultListener(this));
    }
}
