/*
 * Replays a mirror error on the UI thread, passing the type and error code unchanged to the
 * dispatcher's caller. A null caller makes it a no-op.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

class MirrorErrorRunnable implements Runnable {
    final MirrorDispatcher dispatcher;
    final int type;
    final int errorCode;

    MirrorErrorRunnable(MirrorDispatcher dispatcher, int type, int errorCode) {
        this.dispatcher = dispatcher;
        this.type = type;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (dispatcher.caller != null) {
            dispatcher.caller.onError(type, errorCode);
        }
    }
}
