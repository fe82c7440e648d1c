/*
 * Turns a user-info callback into a face-URL callback: a found UserInfo yields its avatarUrl.
 */
package com.tencent.k12.module.coursemsg.userinfo;

class UserFaceAdapter implements UserInfoMgr.OnGetUserInfoListener {

    final UserInfoMgr.OnGetUserFaceListener faceListener;

    final UserInfoMgr mgr;

    UserFaceAdapter(UserInfoMgr mgr, UserInfoMgr.OnGetUserFaceListener listener) {

        this.mgr = mgr;
        faceListener = listener;
    }

    @Override
    public void onGetUserInfo(UserInfoMgr.UserInfo userInfo) {

        if (userInfo != null) {
            faceListener.onGetUserFace(userInfo.avatarUrl);
        } else {
            faceListener.onGetUserFace("drawable://2131165798");
        }

    }
}
