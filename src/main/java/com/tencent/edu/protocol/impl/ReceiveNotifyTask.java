/*
 * Runnable that delivers a stored result code, message and response to the listener's onReceived;
 * ProtocolManager.notifyReceived posts it to a Handler so the callback runs on that handler's
 * thread. The listener must be non-null, which notifyReceived checks before posting.
 */
package com.tencent.edu.protocol.impl;

import com.tencent.edu.protocol.ICSRequestListener;

class ReceiveNotifyTask implements Runnable {
    final ProtocolManager manager;
    final ICSRequestListener listener;
    final int resultCode;
    final String resultMsg;
    final Object response;

    ReceiveNotifyTask(final ProtocolManager manager, final ICSRequestListener listener,
                      final int resultCode, final String resultMsg, final Object response) {
        this.manager = manager;
        this.listener = listener;
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.response = response;

    }

    @Override
    public void run() {
        listener.onReceived(resultCode, resultMsg, response);
    }
}
