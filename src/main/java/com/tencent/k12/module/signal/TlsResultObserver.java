/*
 * Listens for the ev_tls_result event and stores its Boolean value as the controller's liveStarted
 * flag. A true value immediately switches the controller to the video stream. Other keys and
 * non-Boolean values are ignored.
 */
package com.tencent.k12.module.signal;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class TlsResultObserver extends EventObserver {

    final LiveSignalController mController;

    TlsResultObserver(LiveSignalController liveSignalController, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        mController = liveSignalController;
    }

    @Override
    public void onEvent(String key, Object value) {
        if ("ev_tls_result".equals(key) && value instanceof Boolean) {
            mController.liveStarted = (Boolean) value;
            EduLog.i("LiveSignalController", "mIsSubclassAssist:" + mController.liveStarted);
            if (mController.liveStarted) {
                mController.switchToVideoStream();
            }
        }
    }
}
