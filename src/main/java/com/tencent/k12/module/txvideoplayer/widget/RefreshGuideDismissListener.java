/*
 * After the refresh guide closes, moves on to the eye-protection guide check, so the guides follow
 * one another. It also writes 1 asynchronously under guide_first_refresh.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.content.DialogInterface;

import com.tencent.k12.kernel.UserDB;

class RefreshGuideDismissListener implements DialogInterface.OnDismissListener
{
    final RefreshGuideDbCallback parent;

    RefreshGuideDismissListener(RefreshGuideDbCallback parent)
    {
        this.parent = parent;
    }

    public void onDismiss(DialogInterface dialog)
    {
        this.parent.activity.checkEyeProtectGuide();
        UserDB.writeValueAsync(null, "guide_first_refresh", "1");
    }
}
