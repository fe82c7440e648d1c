/*
 * Handles the telephone-user check that follows a login. The error code and the response are
 * ignored. It always runs the activity's guide check and delayed task, opens a password-setting
 * page at most once while the activity's pendingFlag is set, and ends with a login-success toast.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.module.welfare.UserTelephoneMgr;
import com.tencent.pbbindmobile.PbBindMobile;

class CheckUserFetchCallback implements UserTelephoneMgr.ITaskCheckUserCallback {
    final LoginActivity activity;

    CheckUserFetchCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode code, PbBindMobile.CheckUserInfoRsp checkUserInfoRsp) {
        activity.checkGuide();
        activity.scheduleDelayedTask();
        // The page opens only while MobileLoginManager reports it not yet shown, and pendingText
        // is appended to the page path.
        if (activity.pendingFlag && !MobileLoginManager.hasShowPswSetting()) {
            LocalUri.openPage("https://app.example/login.html?overlay=1&_bid=2379&_skip=1#/set_phone_pwd/action/pwdIsNoSet/phone/" +
                    activity.pendingText);
            // Recording the page as shown keeps later callbacks from opening it again.
            MobileLoginManager.setShownPswSetting(true);
            MobileLoginManager.markCleared = true;
        }
        activity.customView.LoginToast(activity.getString(R.string.login_success));
    }
}
