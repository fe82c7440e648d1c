/*
 * Stores a nickname and face URL under the key pair that matches the current login type. Types 0
 * and 1003 use the qq_ keys, type 2 uses the user_ keys, and types 1002 and 20000 use the mobile_
 * keys. Any other type writes nothing, and empty values are always skipped.
 */
package com.tencent.k12.kernel.login.mgr;

import android.text.TextUtils;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.misc.LoginStatus;

class SaveNickAndFaceRunnable implements Runnable {
    final AccountMgr accountMgr;
    final String faceUrl;
    final String nickName;

    /**
     * Argument order is nickname then face URL, the reverse of SaveUserProfileRunnable.
     */
    SaveNickAndFaceRunnable(AccountMgr mgr, String nickName, String faceUrl) {
        this.accountMgr = mgr;
        this.nickName = nickName;
        this.faceUrl = faceUrl;

    }

    @Override
    public void run() {
        // The login type is read again for each comparison rather than once.
        if (LoginStatus.getLoginType() == 0 || LoginStatus.getLoginType() == 1003) {
            if (!TextUtils.isEmpty(this.nickName)) {
                UserDB.writeUserValue("qq_nick_name", this.nickName);
            }
            if (!TextUtils.isEmpty(this.faceUrl)) {
                UserDB.writeUserValue("qq_face_url", this.faceUrl);
            }
        } else if (LoginStatus.getLoginType() == 2) {
            if (!TextUtils.isEmpty(this.nickName)) {
                UserDB.writeUserValue("user_nick_name", this.nickName);
            }
            if (!TextUtils.isEmpty(this.faceUrl)) {
                UserDB.writeUserValue("user_face_url", this.faceUrl);
            }
        } else if (LoginStatus.getLoginType() == 1002 || LoginStatus.getLoginType() == 20000) {
            if (!TextUtils.isEmpty(this.nickName)) {
                UserDB.writeUserValue("mobile_nick_name", this.nickName);
            }
            if (!TextUtils.isEmpty(this.faceUrl)) {
                UserDB.writeUserValue("mobile_face_url", this.faceUrl);
            }
        }
    }
}
