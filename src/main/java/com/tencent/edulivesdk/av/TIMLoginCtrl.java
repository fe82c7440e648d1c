/*
 * Manages the IM login that the live session depends on. registerListeners subscribes to IM user
 * status and account changes, loginTim logs in unless the same uin is already logged in, and
 * destroy logs out and unsubscribes. IM status callbacks become offline reasons 1, 2 or 3 for the
 * UserOfflineListener given at construction.
 */
package com.tencent.edulivesdk.av;

import android.text.TextUtils;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.account.IAccountChangeListener;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserStatusListener;

public class TIMLoginCtrl implements IAccountChangeListener, TIMUserStatusListener {

    private static final String TAG = "EduLive.TIMLoginCtrl";
    private static final int MAX_RETRY_COUNT = 3;
    int retryCount = 0;
    private final UserOfflineListener offlineListener;

    public TIMLoginCtrl(UserOfflineListener listener) {
        this.offlineListener = listener;
    }

    final void registerListeners() {
        TIMManager.getInstance().getUserConfig().setUserStatusListener(this);
        EduFramework.getAccountManager().addAccountChangeListener(this);
    }

    /**
     * Logs out first, then undoes both registrations made by registerListeners.
     */
    public void destroy() {
        EduLog.i(TAG, "destroy--tim logout()");
        logout();

        TIMManager.getInstance().getUserConfig().setUserStatusListener(null);
        EduFramework.getAccountManager().removeAccountChangeListener(this);
    }

    public void logout(){
        TIMManager.getInstance().logout(new EmptyTimCallback(this));
    }

    /**
     * The already-logged-in check runs first and compares the config's uin, not identifier, with
     * the current IM user, so it reports code 0 even when identifier or userSig are empty.
     * Otherwise empty credentials report -1 without calling the IM SDK. TimLoginCallback receives
     * the result together with the arguments.
     */
    void loginTim(ILiveConfig context, int sdkAppid, String identifier, String userSig, LoginCallback callback) {
        if( isLogin(context.getUin()) ){
            callback.onComplete(0, "skip, already login");
            return;
        }

        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            EduLog.e(TAG, "loginTim err:" + identifier + " sig:" + userSig);
            callback.onComplete(-1, "identifier or userSig is empty");
            return;
        }

        TIMManager.getInstance().login(identifier, userSig, new TimLoginCallback(this, context, sdkAppid, identifier, userSig, callback));
    }

    /**
     * A null or empty IM login user counts as not logged in; otherwise the comparison is exact and
     * case-sensitive.
     */
    public boolean isLogin(String uid) {
        String imUid = TIMManager.getInstance().getLoginUser();
        EduLog.d(TAG, "isTimLoginUid:" + imUid + ",uid:" + uid);

        return !TextUtils.isEmpty(imUid) && imUid.equals(uid);
    }

    /**
     * Reasons passed on are 1 for logout, 2 for force offline and 3 for an expired signature.
     */
    @Override
    public void onLogout() {
        EduLog.e(TAG, "onLogout");
        offlineListener.onUserOffline(1, "logout");
    }

    @Override
    public void onForceOffline() {
        EduLog.e(TAG, "onForceOffline");
        offlineListener.onUserOffline(2, "tim force offline");
    }

    @Override
    public void onUserSigExpired() {
        EduLog.e(TAG, "onUserSigExpired");
        offlineListener.onUserOffline(3, "tim user gig expired");
    }

    @Override
    public void onLogin(String userName) {

    }

    interface LoginCallback {
        void onComplete(int code, final String message);
    }

    interface UserOfflineListener {
        void onUserOffline(int reason, String message);
    }
}
