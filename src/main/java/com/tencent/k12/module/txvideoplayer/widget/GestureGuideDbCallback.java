/*
 * Reacts to the stored gesture guide flag. A result of 1 schedules a UI mode switch 5 seconds
 * later; otherwise the gesture guide is shown for the activity's current full-screen state. In
 * both branches the optional exec runs after that step, so a caller can chain another action.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.os.Bundle;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.CommonInterface;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.newbieguide.NewbieVideoViewGuide;

class GestureGuideDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback
{
    final TXVideoPlayerLiveActivity activity;
    /**
     * May be null, in which case it is skipped.
     */
    final CommonInterface.IExec exec;

    GestureGuideDbCallback(TXVideoPlayerLiveActivity activity, CommonInterface.IExec exec)
    {
        this.activity = activity;
        this.exec = exec;
    }

    public void onCallback(Bundle result)
    {
        if ((result != null) && (result.getInt("return_int") == 1))
        {
            ThreadMgr.postToUIThread(new SwitchUiModeTask(this), 5000L);
            if (this.exec != null) {
                this.exec.exec();
            }
            return;
        }
        NewbieVideoViewGuide.showNewbieVodVideoGestureGuide(this.activity, this.activity.fullScreen, new GestureGuideDismissListener(this));
        if (this.exec != null) {
            this.exec.exec();
        }
    }
}
