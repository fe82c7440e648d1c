package com.tencent.k12.kernel.login.activity;

import android.app.Activity;

import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.event.EventMgr;

/**
 * When the activity that created the helper is destroyed, the helper lets go of its holder and
 * stops listening for login results.
 */
class ActivityLifeCycleListener extends LifeCycleListener {
    final LoginProcessHelper helper;

    ActivityLifeCycleListener(LoginProcessHelper helper, LifeCycleListener.Host host) {
        super(host);
        this.helper = helper;
    }

    @Override
    public void onDestroy(Activity activity) {
        helper.clearHolder();
        EventMgr.getInstance().delEventObserver("ev_Login", helper.loginObserver);
    }
}
