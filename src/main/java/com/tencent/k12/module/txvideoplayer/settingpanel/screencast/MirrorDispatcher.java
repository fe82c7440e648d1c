/*
 * Forwards the start, stop and error events of a mirror session from ARMMirrorScreen to the UI
 * thread, posting one small runnable per event. Each runnable calls the same method on the wrapped
 * MirrorCallback and skips it when that caller is null.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import com.tencent.edu.arm.armmirrorlib.armlelink.ARMMirrorScreen;
import com.tencent.k12.common.core.ThreadMgr;

class MirrorDispatcher implements ARMMirrorScreen.MirrorCallback {
    final ScreenCast owner;
    final ARMMirrorScreen.MirrorCallback caller;

    MirrorDispatcher(ScreenCast owner, ARMMirrorScreen.MirrorCallback caller) {
        this.owner = owner;
        this.caller = caller;
    }

    @Override
    public void onStart() {
        ThreadMgr.postToUIThread(new MirrorStartRunnable(this));
    }

    @Override
    public void onStop() {
        ThreadMgr.postToUIThread(new MirrorStopRunnable(this));
    }

    @Override
    public void onError(int type, int errorCode) {
        ThreadMgr.postToUIThread(new MirrorErrorRunnable(this, type, errorCode));
    }
}
