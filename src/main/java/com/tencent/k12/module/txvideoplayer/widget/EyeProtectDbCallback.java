/*
 * Reacts to the stored eye-protection guide flag. A lookup result of 1 skips the guide; otherwise
 * the guide is shown with a listener that runs once it closes.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.newbieguide.NewbieVideoViewGuide;

class EyeProtectDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback
{
    final TXVideoPlayerLiveActivity activity;

    EyeProtectDbCallback(TXVideoPlayerLiveActivity activity)
    {
        this.activity = activity;
    }

    public void onCallback(Bundle result)
    {
        // A null result counts as not seen, so the guide is shown.
        if ((result != null) && (result.getInt("return_int") == 1)) {
            return;
        }
        NewbieVideoViewGuide.showEyeProtectionGuideView(this.activity, new EyeProtectDismissListener(this));
    }
}
