/*
 * UI-thread task posted by CSCFetchListener after a successful fetch; through that listener it
 * reaches CSCMgr and notifies each live listener for the name.
 */
package com.tencent.k12.kernel.csc;

class UpdatedNotifyTask implements Runnable {

    final CSCFetchListener listener;
    final String cscName;

    UpdatedNotifyTask(CSCFetchListener listener, String cscName) {
        this.listener = listener;
        this.cscName = cscName;
    }

    @Override
    public void run() {
        listener.manager.notifyUpdated(cscName);
    }
}
