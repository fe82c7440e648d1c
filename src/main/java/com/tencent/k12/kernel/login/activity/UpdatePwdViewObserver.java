/*
 * Event observer that refreshes the password-free mobile login view on LoginActivity's custom view
 * whenever any event arrives. It ignores the name and payload and does nothing while customView is
 * null.
 */
package com.tencent.k12.kernel.login.activity;

import android.util.Log;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class UpdatePwdViewObserver extends EventObserver {
    final LoginActivity activity;

    UpdatePwdViewObserver(LoginActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String pubName, Object pubData) {
        Log.i("splash1111", "receive event");
        if (activity.customView == null) {
            return;
        }
        activity.customView.updateFreePWMobileLoginView();
    }
}
