/*
 * Lifecycle hook that clears a LoginConfig's pending-login state when an activity of the same
 * class as the one it recorded is destroyed.
 */
package com.tencent.k12.module.external;

import android.app.Activity;

import com.tencent.k12.common.applife.LifeCycleListener;

class LoginLifeCycleListener extends LifeCycleListener {

    final  LoginConfig config;

    LoginLifeCycleListener(LoginConfig cfg, LifeCycleListener.Host host){
        super(host);
        config = cfg;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Classes are compared, not instances, so destroying any activity of that class resets the
        // config. A null recorded activity skips the reset.
        if (config.activity != null && config.activity.getClass() == activity.getClass()) {
            config.reset();
        }
    }
}
