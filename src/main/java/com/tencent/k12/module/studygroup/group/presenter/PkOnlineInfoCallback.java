/*
 * Passes an online PK reply straight through to a GroupRequester.PkOnlineInfoListener. A null
 * reply becomes onFailed with code -1, and transport errors are forwarded unchanged.
 */
package com.tencent.k12.module.studygroup.group.presenter;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbStudyGroup.pbStudyGroup;

class PkOnlineInfoCallback implements Callback<pbStudyGroup.GetOnlinePkInfoRsp> {
    final GroupRequester.PkOnlineInfoListener listener;
    final GroupRequester requester;
    PkOnlineInfoCallback(GroupRequester requester, GroupRequester.PkOnlineInfoListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(pbStudyGroup.GetOnlinePkInfoRsp rspData) {
        // A null reply is reported as -1 with the same message text PkExamInfoCallback uses, so
        // onSuccess never sees null.
        if(null==rspData)
        {
            listener.onFailed(-1,"fetchPKInfo rsp is null");
            return;
        }
        listener.onSuccess(rspData);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        listener.onFailed(errorCode, errorMsg);
    }
}
