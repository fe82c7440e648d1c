/*
 * Reacts to every event it receives, ignoring the key and payload, by posting a CacheReloadTask to
 * a sub thread; StudyReoprtMgr registers it under "ev_Login".
 */
package com.tencent.k12.kernel.studyReoprt;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class LoginEventObserver extends EventObserver {
    final StudyReoprtMgr mgr;

    LoginEventObserver(StudyReoprtMgr mgr, EventObserverHost host) {
        super(host);

        this.mgr = mgr;
    }

    @Override
    public void onEvent(String key, Object event) {
        LogUtils.i("studyreport", "mLoginEventObserver, uninit => init");
        ThreadMgr.postToSubThread(new CacheReloadTask(this));
    }
}
