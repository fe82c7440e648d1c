/*
 * Completes the push path once polling ends. On success the opponent's info goes into the
 * controller's pkExamInfo; on failure the round is set up as solo. Both cases then resolve user
 * info and open Cocos.
 */
package com.tencent.k12.cocos.pk;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbStudyGroup.pbStudyGroup;

class PkPollingCallback implements PKPolling.onPkPollingListener {
    final ExamPushHandler pushHandler;

    PkPollingCallback(ExamPushHandler pushHandler) {
        this.pushHandler = pushHandler;
    }

    @Override
    public void onSuccess(pbStudyGroup.GetPkExamInfoRsp rsp) {
        // 查询到对手
        if (pushHandler.controller.pkExamInfo == null) {
            pushHandler.controller.pkExamInfo = new PkExamInfo();
        }
        pushHandler.controller.pkExamInfo.opponentUser = rsp.opponent_user.get();
        // selfUser is cleared here, so getPKSelfInfo returns an empty string until re-entry data
        // arrives.
        pushHandler.controller.pkExamInfo.selfUser = null;
        pushHandler.controller.pkExamInfo.pkId = rsp.pk_id.get();
        pushHandler.controller.pkExamInfo.pkStatus = rsp.pk_status.get();
        LogUtils.d("PKController", "查询到对手，开启cocos pk, other uin = "
                + pushHandler.controller.pkExamInfo.opponentUser.uid.get() + "  pk_status = " + pushHandler.controller.pkExamInfo.pkStatus);

        // queryUserInfo runs first so the students are resolved before openCocosProcess runs.
        pushHandler.controller.queryUserInfo();
        pushHandler.controller.openCocosProcess();
    }

    @Override
    public void onFailed() {
        // 没有对手，单人答题
        LogUtils.d("PKController", "没查询到对手，仍然开启cocos，但是自己答题");
        if (pushHandler.controller.pkExamInfo == null) {
            pushHandler.controller.pkExamInfo = new PkExamInfo();
        }
        // Solo round: no opponent, pkId 0 and pkStatus 1. selfUser keeps whatever it held, and
        // queryUserInfo takes its self-only path.
        pushHandler.controller.pkExamInfo.opponentUser = null;
        pushHandler.controller.pkExamInfo.pkId = 0;
        pushHandler.controller.pkExamInfo.pkStatus = 1;

        pushHandler.controller.queryUserInfo();
        pushHandler.controller.openCocosProcess();
    }
}
