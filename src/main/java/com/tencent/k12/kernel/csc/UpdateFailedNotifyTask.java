/*
 * UI-thread task posted by CSCFetchListener after a failed fetch; through that listener it reaches
 * CSCMgr and tells each live listener for the name.
 */
package com.tencent.k12.kernel.csc;

class UpdateFailedNotifyTask implements Runnable {

    final CSCFetchListener listener;
    final String cscName;

    UpdateFailedNotifyTask(CSCFetchListener listener, String cscName) {
        this.listener = listener;
        this.cscName = cscName;
    }

    @Override
    public void run() {
        listener.manager.notifyUpdateFailed(cscName);
    }
}
