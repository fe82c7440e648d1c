/*
 * Event observer bound to a LoginActivity through its host; its onEvent ignores every event key
 * and payload it receives.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class LoginEventObserver extends EventObserver {

    final LoginActivity activity;

    LoginEventObserver(LoginActivity activity, EventObserverHost observerHost) {
        super(observerHost);
        this.activity = activity;
    }

    @Override
    public void onEvent(String s, Object o) {
    }
}
