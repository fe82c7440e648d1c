/*
 * Delivers one onUpdated call on the UI thread to a listener that registered for an already synced
 * config. It holds that listener strongly until it runs.
 */
package com.tencent.k12.kernel.csc;

class ListenerUpdatedTask implements Runnable {

    final CSCMgr manager;
    final CSCMgr.OnCSCUpdateListener listener;
    final String cscName;

    ListenerUpdatedTask(CSCMgr manager, CSCMgr.OnCSCUpdateListener listener, String cscName) {
        this.manager = manager;
        this.listener = listener;
        this.cscName = cscName;
    }

    @Override
    public void run() {
        listener.onUpdated(cscName);
    }
}
