/*
 * Passes a PK exam reply straight through to a GroupRequester.PkExamInfoListener. A null reply
 * becomes onFailed with code -1, and transport errors are forwarded unchanged.
 */
package com.tencent.k12.module.studygroup.group.presenter;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbStudyGroup.pbStudyGroup;

class PkExamInfoCallback implements Callback<pbStudyGroup.GetPkExamInfoRsp> {
    final GroupRequester.PkExamInfoListener listener;
    final GroupRequester requester;
    PkExamInfoCallback(GroupRequester requester, GroupRequester.PkExamInfoListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(pbStudyGroup.GetPkExamInfoRsp rspData) {
        // Turning a null reply into error -1 means the listener's onSuccess is never called with
        // null.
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
