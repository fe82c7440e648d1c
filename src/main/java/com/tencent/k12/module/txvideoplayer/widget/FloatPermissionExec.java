/*
 * When exec is called, schedules the floating window permission check through FloatPermissionTask
 * on the UI thread, 500 ms later.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.CommonInterface;

class FloatPermissionExec implements CommonInterface.IExec
{
    final TXVideoPlayerLiveActivity activity;

    FloatPermissionExec(TXVideoPlayerLiveActivity activity)
    {
        this.activity = activity;
    }

    public void exec()
    {
        ThreadMgr.postToUIThread(new FloatPermissionTask(this), 500L);
    }
}
