package com.tencent.k12.module;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.UserIdentityMgr;

/**
 * Listens for the user identity event and, when the user fails the invite-button identity check,
 * hides the share entry in the home page's MyFragment.
 */
class UserIdentityObserver extends EventObserver {
    final HomePageActivity activity;

    UserIdentityObserver(HomePageActivity activity, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object notification) {
        LogUtils.i("HomePageActivity", "EVENT_USER_IDENTITY onEvent");
        // Other keys are ignored. The state is only ever set to hidden here; a later check that
        // passes does not unhide it.
        if (!"event_user_identity".equals(key)) {
            return;
        }
        if (!UserIdentityMgr.getInstance().checkUserIdentityOfKey("display_invite_courteous_btn")) {
            if (activity.myFragment != null) {
                activity.myFragment.setHideShareAppState(true);
            }
        }
    }
}
