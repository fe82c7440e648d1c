/*
 * Forwarder for group info results that tolerates a null callback: success and failure are passed
 * on only when a callback was given. K12GroupManager wraps the caller's callback in it when
 * querying group info.
 */
package com.tencent.k12.module.studygroup;

import com.tencent.k12.module.studygroup.group.presenter.GroupInfo;

/**
 * 回调封装
 */
class GroupInfoCallbackWrapper implements K12GroupManager.GroupInfoCallback {
    K12GroupManager.GroupInfoCallback callback;
    K12GroupManager manager;

    public GroupInfoCallbackWrapper(K12GroupManager manager,K12GroupManager.GroupInfoCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(GroupInfo info) {
        if(this.callback != null){
            this.callback.onSuccess(info);
        }
    }

    @Override
    public void onFailed(int err, String msg) {
        if(this.callback != null){
            this.callback.onFailed(err,msg);
        }
    }
}
