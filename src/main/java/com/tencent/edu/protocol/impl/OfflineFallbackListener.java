/*
 * Wraps a caller's listener for executeOffline, forwarding both callbacks when that listener is
 * non-null, and on a transport error also saving the request as an offline record.
 */
package com.tencent.edu.protocol.impl;

import com.tencent.edu.protocol.ICSRequest;
import com.tencent.edu.protocol.ICSRequestListener;

class OfflineFallbackListener implements ICSRequestListener {
    final ProtocolManager manager;
    final ICSRequestListener listener;
    final ICSRequest request;

    OfflineFallbackListener(final ProtocolManager manager, final ICSRequestListener listener, ICSRequest request) {
        this.manager = manager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onReceived(int resultCode, String resultMsg, Object response) {
        if (listener != null) {
            listener.onReceived(resultCode, resultMsg, response);
        }
    }

    /**
     * Reached only after ProtocolExecuteListener has used up its retries; a reply with a non-zero
     * result code arrives through onReceived instead and is not saved.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }
        // 如果请求失败，保存为离线请求
        manager.saveOffline(request);
    }
}
