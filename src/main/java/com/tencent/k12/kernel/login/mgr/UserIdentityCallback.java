/*
 * Receives the user-identity response for UserIdentityMgr. On success it fills the manager's
 * identity fields, publishes event_user_identity, notifies Flutter and logs both lists. On error
 * it counts down the manager's retry budget and re-requests the same cid.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbuseridentity.PbUserIdentity;

import java.util.ArrayList;

class UserIdentityCallback implements Callback<PbUserIdentity.GetUserIdentityRsp> {
    final UserIdentityMgr manager;
    final int cid;

    UserIdentityCallback(UserIdentityMgr UserIdentityMgr, int i) {
        this.manager = UserIdentityMgr;
        this.cid = i;
    }

    @Override
    public void onSucc(PbUserIdentity.GetUserIdentityRsp o) {
        // Restores the full retry budget so that a later fetch again gets three attempts.
        this.manager.retryCount = 3;
        this.manager.isFetchSuccess = true;
        this.manager.userIdentity = o.user_type.get();
        LogUtils.i(UserIdentityMgr.LOG_TAG, ("fetchUserIdentity success!!! mUserIdentity" + this.manager.userIdentity));
        // Replaces the manager's lists with the response's lists rather than copying elements into
        // the cleared ones.
        this.manager.courseIdentityList = (ArrayList) o.course_identity.get();
        this.manager.userIdentityList = (ArrayList) o.user_identity.get();


        // The event fires after all fields are set, so listeners read the new identity data.
        EventMgr.getInstance().notify("event_user_identity", null);
        this.manager.noticeFlutterUserIdentity();
        this.manager.printCourseIdentityList();
        this.manager.printUserIdentityList();
    }

    @Override
    public void onError(int code, String message) {
        // With the budget at 3, the first failure drops it to 2 and retries, the second drops it
        // to 1 and retries, and the third drops it to 0 and stops: three requests in all.
        LogUtils.e(UserIdentityMgr.LOG_TAG, ("errorMsg:" + message + " errorCode:" + code + "retry times:" + this.manager.retryCount));
        UserIdentityMgr userIdentityMgr2 = this.manager;
        userIdentityMgr2.retryCount = (userIdentityMgr2.retryCount - 1);
        //如果失败了重试
        if (this.manager.retryCount > 0) {
            this.manager.fetchUserIdentity(this.cid);

        }
        // Set after any retry has been issued; a later successful response sets it back to true.
        this.manager.isFetchSuccess = false;

    }
}
