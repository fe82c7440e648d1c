/*
 * Turns the current-info reply for the user's own hands-up state into one status callback. On a
 * zero result it sorts the question entries by rank and finds the entry whose uin equals the
 * logged-in account id. It reports that entry's status and rank to the listener, upgrading status
 * 1 to 4 when the account is also on the podium. A non-zero result goes to onFailed, and when no
 * entry matches nothing is reported.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.util.Log;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.pbtxcloudhandsup.pbtxcloudhandsup;

import java.util.Collections;
import java.util.List;

final class CurrentInfoCallback implements Callback<pbtxcloudhandsup.TxcloudHandsupRspBody> {
    final BaseHandsUpCSHelper.IHandsupStatusChangeListener listener;
    final int termId;

    CurrentInfoCallback(BaseHandsUpCSHelper.IHandsupStatusChangeListener listener, int termId) {
        this.listener = listener;
        this.termId = termId;
    }

    @Override
    public void onSucc(pbtxcloudhandsup.TxcloudHandsupRspBody rsp) {
        int result = rsp.int32_result.get();
        LogUtils.d("educourse", "getMyHansUpState_onReceived_result:" + result);
        if (result == 0) {
            List<pbtxcloudhandsup.TxQuestionInfo> infos = rsp.msg_subcmd0x8_rsp_currentinfo.rpt_msg_question_info.get();
            // Sorts the list in place by ascending rank, so the loop below counts the entries
            // ahead of the user.
            Collections.sort(infos, new RankComparator(this));
            int waitNum = 0;
            pbtxcloudhandsup.TxQuestionInfo myInfo = null;
            long accountId = 0;
            // With no account id, accountId stays 0, the loop is skipped and myInfo stays null, so
            // the listener gets no call.
            if (AccountMgr.getInstance().getCurrentAccountData().getAccountId() != null) {
                accountId = Long.parseLong(AccountMgr.getInstance().getCurrentAccountData().getAccountId());
                for (pbtxcloudhandsup.TxQuestionInfo ele : infos) {
                    if (accountId == ele.uint64_uin.get()) {
                        myInfo = ele;
                        break;
                    }
                    // waitNum counts the entries before the match; for example, ranks 1, 2, 3 with
                    // the user at rank 3 give waitNum 2. It is only logged.
                    waitNum++;
                }
            }
            LogUtils.d("educourse", "getMyHansUpState_onReceived_myInfo:" + myInfo + " waitNum:" + waitNum);
            if (myInfo != null) {
                int status = myInfo.uint32_status.get();
                int rank = myInfo.uint32_rank.get();
                LogUtils.d("educourse", "getMyHansUpState_onReceived_status:" + status);
                if (status == 1) {
                    // accepted and already on the podium is reported as status 4
                    if (rsp.msg_subcmd0x8_rsp_currentinfo.rpt_uint64_uins_on_podium.size() > 0 && rsp.msg_subcmd0x8_rsp_currentinfo.rpt_uint64_uins_on_podium.get().contains(accountId)) {
                        listener.onHandsupStatusChange(4, this.termId, rank);
                    } else {
                        listener.onHandsupStatusChange(status, this.termId, rank);
                    }
                } else {
                    // Every status other than 1 passes through unchanged with the entry's rank.
                    listener.onHandsupStatusChange(status, this.termId, rank);
                }
            }
        } else {
            listener.onFailed(result, "");
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Transport errors are only logged; unlike a non-zero result code, they never reach the
        // listener.
        Log.e("", errCode + errMsg);
    }
}
