/*
 * After the eye-protection guide closes, switches the activity's UI mode and asynchronously writes
 * 1 under the guide_first_eye_protect key.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.content.DialogInterface;

import com.tencent.k12.kernel.UserDB;

class EyeProtectDismissListener implements DialogInterface.OnDismissListener
{
    final EyeProtectDbCallback parent;

    EyeProtectDismissListener(EyeProtectDbCallback parent)
    {
        this.parent = parent;
    }

    public void onDismiss(DialogInterface dialog)
    {
        this.parent.activity.switchUIMode();
        UserDB.writeValueAsync(null, "guide_first_eye_protect", "1");
    }
}
