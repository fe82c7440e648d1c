/*
 * Delivers a mirror stop event to the dispatcher's caller on the UI thread, doing nothing when the
 * caller is null.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

class MirrorStopRunnable implements Runnable {
    final MirrorDispatcher dispatcher;

    MirrorStopRunnable(MirrorDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        if (dispatcher.caller != null) {
            dispatcher.caller.onStop();
        }
    }
}
