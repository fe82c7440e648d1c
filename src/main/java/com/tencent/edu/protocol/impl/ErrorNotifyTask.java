/*
 * Runnable that hands a stored error code and message to the listener's onError;
 * ProtocolManager.notifyError posts it to a Handler so the callback runs on that handler's thread.
 */
package com.tencent.edu.protocol.impl;

import com.tencent.edu.protocol.ICSRequestListener;

class ErrorNotifyTask implements Runnable {
    final ProtocolManager manager;
    final ICSRequestListener listener;
    final int errorCode;
    final String errorMsg;

    ErrorNotifyTask(final ProtocolManager manager, final ICSRequestListener listener,
                    final int errorCode, final String errorMsg) {
        this.manager = manager;
        this.listener = listener;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        listener.onError(errorCode, errorMsg);
    }
}
