/*
 * Delivers a mirror start event to the dispatcher's caller on the UI thread, doing nothing when
 * the caller is null.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

class MirrorStartRunnable implements Runnable {
    final MirrorDispatcher dispatcher;

    MirrorStartRunnable(MirrorDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        if (dispatcher.caller != null) {
            dispatcher.caller.onStart();
        }
    }
}
