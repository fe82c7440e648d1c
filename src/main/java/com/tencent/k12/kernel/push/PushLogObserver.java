/*
 * Event observer that, on any event it receives, copies the shared PushLogUtils.logBuffer into the
 * log view of its PushLogUtils, if one is set.
 */
package com.tencent.k12.kernel.push;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class PushLogObserver extends EventObserver {
    final PushLogUtils logUtils;

    PushLogObserver(PushLogUtils logUtils, EventObserverHost host) {
        super(host);
        this.logUtils = logUtils;
    }

    @Override
    public void onEvent(String key, Object value) {
        if (logUtils.logView != null) {
            logUtils.logView.setText(PushLogUtils.logBuffer);
        }
    }
}
