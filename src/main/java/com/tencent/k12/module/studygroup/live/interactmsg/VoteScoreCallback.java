/*
 * Handles the GetGroupScoreInfo reply for a vote, passing the best student's uid as a string and
 * that student's index as the ranking to the vote controller's listener.
 */
package com.tencent.k12.module.studygroup.live.interactmsg;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbStudyGroup.pbStudyGroup;

class VoteScoreCallback implements Callback<pbStudyGroup.GetGroupScoreInfoRsp> {
    final SGVoteController controller;

    VoteScoreCallback(SGVoteController controller) {
        this.controller = controller;
    }

    @Override
    public void onSucc(pbStudyGroup.GetGroupScoreInfoRsp rsp) {
        long uin = rsp.best_user.uid.get();
        int index = rsp.best_user.index.get();
        LogUtils.d("SGVoteController", "best student uin %s index %s", uin, index);
        // With no listener set, the result is logged and then dropped.
        if (controller.resultListener == null) {
            return;
        }
        controller.resultListener.onBestStudentCome(String.valueOf(uin), index);
    }

    @Override
    public void onError(int errCode, String msg) {
        // Errors are only logged; no retry is attempted.
        LogUtils.e("SGVoteController", "GetGroupScoreInfo error code %s  msg %s", errCode, msg);
    }

}
