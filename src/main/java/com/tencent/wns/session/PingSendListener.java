/*
 * Send callback for pings that ignores progress and success. It only tells the manager's listener,
 * when one is set, the result code of a failed send.
 */
package com.tencent.wns.session;

import com.tencent.wns.data.protocol.OnDataSendListener;

class PingSendListener implements OnDataSendListener {
    final SessionManager sessionManager;

    PingSendListener(SessionManager manager) {
        this.sessionManager = manager;
    }

    public void onDataSendProgress(long requestId, boolean flag, byte[] data) {
    }

    public void onDataSendSuccess(long requestId, int resultCode, Object data, boolean flag) {
    }

    public void onDataSendFailed(long requestId, int resultCode, String message) {
        if (sessionManager.mListener != null) {
            sessionManager.mListener.onPingFailed(resultCode);
        }

    }
}
