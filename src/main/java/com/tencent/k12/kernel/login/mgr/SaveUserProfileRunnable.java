/*
 * Writes a face URL and nickname to the user_face_url and user_nick_name keys when run.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.kernel.UserDB;

class SaveUserProfileRunnable implements Runnable {
    final AccountMgr accountMgr;
    final String faceUrl;
    final String nickName;

    /**
     * Argument order is face URL then nickname, the reverse of SaveNickAndFaceRunnable.
     */
    SaveUserProfileRunnable(AccountMgr mgr, String faceUrl, String nickName) {
        this.accountMgr = mgr;
        this.faceUrl = faceUrl;
        this.nickName = nickName;

    }

    @Override
    public void run() {
        // Both keys are written unconditionally, whatever the login type and even when a value is
        // empty.
        UserDB.writeUserValue("user_face_url", this.faceUrl);
        UserDB.writeUserValue("user_nick_name", this.nickName);
    }
}
