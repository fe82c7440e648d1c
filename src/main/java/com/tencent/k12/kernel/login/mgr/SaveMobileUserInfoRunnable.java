/*
 * Writes the login type, face URL and nickname of a mobile login to per-user UserDB keys. Each
 * value is written only when it is non-empty.
 */
package com.tencent.k12.kernel.login.mgr;

import android.text.TextUtils;

import com.tencent.k12.kernel.UserDB;

class SaveMobileUserInfoRunnable implements Runnable {
    final AccountMgr accountMgr;
    final String faceUrl;
    final String loginType;
    final String nickName;

    SaveMobileUserInfoRunnable(AccountMgr mgr, String loginType, String faceUrl, String nickName) {
        this.accountMgr = mgr;
        this.loginType = loginType;
        this.faceUrl = faceUrl;
        this.nickName = nickName;

    }

    @Override
    public void run() {
        // An empty or null argument leaves any earlier stored value in place; for example, an
        // empty faceUrl updates only the login type and nickname.
        if (!TextUtils.isEmpty(this.loginType)) {
            UserDB.writeUserValue("mobile_login_type", this.loginType);
        }
        if (!TextUtils.isEmpty(this.faceUrl)) {
            UserDB.writeUserValue("mobile_face_url", this.faceUrl);
        }
        if (!TextUtils.isEmpty(this.nickName)) {
            UserDB.writeUserValue("mobile_nick_name", this.nickName);
        }
    }
}
