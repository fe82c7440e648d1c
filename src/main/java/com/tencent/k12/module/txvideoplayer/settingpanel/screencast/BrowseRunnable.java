/*
 * Carries one search batch onto the UI thread. When run, it converts the raw device list and
 * passes it, with the operate code, to the dispatcher's caller.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import java.util.List;

class BrowseRunnable implements Runnable {
    final BrowseDispatcher owner;
    final int operate;
    final List list;

    BrowseRunnable(BrowseDispatcher dispatcher, int operate, List list) {
        owner = dispatcher;
        this.operate = operate;
        this.list = list;
    }

    @Override
    public void run() {
        // A null caller drops the batch without converting it.
        if (owner.caller != null) {
            owner.caller.onBrowseOnUIThread(operate, ScreenCastDevice.fromRenderDevices(list));
        }
    }
}
