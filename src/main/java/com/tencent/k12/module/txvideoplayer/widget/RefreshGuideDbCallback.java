/*
 * Shows the refresh guide unless the stored flag lookup returned 1; a null result also shows it.
 * Closing the guide leads on to the eye-protection guide check.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.newbieguide.NewbieVideoViewGuide;

class RefreshGuideDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback
{
    final TXVideoPlayerLiveActivity activity;

    RefreshGuideDbCallback(TXVideoPlayerLiveActivity activity)
    {
        this.activity = activity;
    }

    public void onCallback(Bundle result)
    {
        if ((result != null) && (result.getInt("return_int") == 1)) {
            return;
        }
        NewbieVideoViewGuide.showRefreshGuideView(this.activity, new RefreshGuideDismissListener(this));
    }
}
