/*
 * Hides the system UI again once the floating window permission dialog reports its result,
 * whatever the user chose.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.permission.FloatWindowManager;

class FloatConfirmResultListener implements FloatWindowManager.OnConfirmResult
{
    final FloatPermissionTask parent;

    FloatConfirmResultListener(FloatPermissionTask parent)
    {
        this.parent = parent;
    }

    public void confirmResult(boolean state)
    {
        this.parent.parent.activity.hideSystemUI();
    }
}
