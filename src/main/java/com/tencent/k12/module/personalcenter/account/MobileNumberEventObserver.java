/*
 * Reacts to the mobile number event by logging it and asking the activity's presenter to show the
 * password-free binding page; the event key and payload are ignored.
 */
package com.tencent.k12.module.personalcenter.account;

import android.util.Log;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class MobileNumberEventObserver extends EventObserver {
    final MobileModifyActivity activity;

    MobileNumberEventObserver(MobileModifyActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object o) {
        Log.i("splash11111", "receive mobile phone");
        this.activity.presenter.showFreePWPage();
    }
}
