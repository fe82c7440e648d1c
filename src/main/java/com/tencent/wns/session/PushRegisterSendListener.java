/*
 * Send callback for a push-registration request. It forwards the outcome, together with that
 * request, to the manager listener's onPushRegister when a listener is set.
 */
package com.tencent.wns.session;

import com.tencent.wns.data.protocol.OnDataSendListener;
import com.tencent.wns.data.protocol.PushRegisterRequest;

class PushRegisterSendListener implements OnDataSendListener {
    final SessionManager sessionManager;
    final PushRegisterRequest request;

    PushRegisterSendListener(SessionManager manager, PushRegisterRequest pushRequest) {
        this.sessionManager = manager;
        this.request = pushRequest;
    }

    public void onDataSendProgress(long requestId, boolean flag, byte[] data) {
    }

    public void onDataSendSuccess(long requestId, int resultCode, Object data, boolean flag) {
        // A success with a null payload is not reported at all. A non-null payload must be a byte
        // array, or the cast throws.
        if (sessionManager.mListener != null && data != null) {
            sessionManager.mListener.onPushRegister(requestId, resultCode, (byte[])data, request);
        }

    }

    public void onDataSendFailed(long requestId, int resultCode, String message) {
        if (sessionManager.mListener != null) {
            // On failure the message text is sent as default-charset bytes, or as null when there
            // is none.
            sessionManager.mListener.onPushRegister(requestId, resultCode, message != null ? message.getBytes() : null, request);
        }

    }
}
