/*
 * Maps the enter-class hands-up reply to a single status for the logged-in user. The status is 2
 * when the user's uin is on the podium. It is 1, with the server rank, when the first question
 * entry is the user and has a non-negative rank. Every other case gives 0 with rank -1: a non-zero
 * result code, an empty account id, an empty question list or a transport error. Each path
 * notifies the listener once, if it is set, and logs the reason with the term id.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.text.TextUtils;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.pbhandsupenterclass.PbHandsupEnterClass;

import java.util.List;

final class LastHandsupStatusCallback implements Callback<PbHandsupEnterClass.RspBody> {
    final BaseHandsUpCSHelper.IHandsupStatusChangeListener listener;
    final int termId;

    LastHandsupStatusCallback(BaseHandsUpCSHelper.IHandsupStatusChangeListener listener, int termId) {
        this.listener = listener;
        this.termId = termId;
    }

    @Override
    public void onSucc(PbHandsupEnterClass.RspBody rspBody) {
        if (rspBody.int32_result.get() == 0) {
            PbHandsupEnterClass.SubCmd0x1RspCurrentInfo currentInfo = (PbHandsupEnterClass.SubCmd0x1RspCurrentInfo) rspBody.msg_subcmd0x1_rsp_currentinfo.get();
            List<Long> podiums = currentInfo.rpt_uint64_uins_on_podium.get();
            List handsUps = currentInfo.rpt_msg_question_info.get();
            String curUin = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
            // With no account id there is nothing to match, so the user is treated as not raising
            // a hand.
            if (TextUtils.isEmpty(curUin)) {
                if (this.listener != null) {
                    this.listener.onHandsupStatusChange(0, this.termId, -1);
                }
                LogUtils.i("HandsupFetcher", "get last handsup status exception: termId is %d, cur uin is null", new Object[]{Integer.valueOf(this.termId)});
                return;
            }
            long curUinInt = Utils.parseLong(curUin, 0);
            // Podium membership comes first: a uin on the podium gives status 2 whatever the
            // question list holds.
            if (podiums.isEmpty() || !podiums.contains(Long.valueOf(curUinInt))) {
                PbHandsupEnterClass.QuestionInfo questionInfo;
                if (handsUps.isEmpty()) {
                    questionInfo = null;
                } else {
                    // Only the first entry, in the order the server returned, is checked; the user
                    // counts as waiting only when at its head.
                    questionInfo = (PbHandsupEnterClass.QuestionInfo) handsUps.get(0);
                }
                if (questionInfo != null) {
                    long uin = questionInfo.uint64_uin.get();
                    int rank = questionInfo.uint32_rank.get();
                    if (uin != curUinInt) {
                        if (this.listener != null) {
                            this.listener.onHandsupStatusChange(0, this.termId, -1);
                        }
                        LogUtils.i("HandsupFetcher", "get last handsup status exception: termId is %d, cur uin is not in handsup list", new Object[]{Integer.valueOf(this.termId)});
                    } else if (rank < 0) {
                        if (this.listener != null) {
                            this.listener.onHandsupStatusChange(0, this.termId, -1);
                        }
                        LogUtils.i("HandsupFetcher", "get last handsup status: termId is %d, status is not handsup", new Object[]{Integer.valueOf(this.termId)});
                    } else {
                        if (this.listener != null) {
                            // Only this path passes the server rank; for example, rank 3 gives
                            // onHandsupStatusChange(1, termId, 3).
                            this.listener.onHandsupStatusChange(1, this.termId, rank);
                        }
                        LogUtils.i("HandsupFetcher", "get last handsup status: termId is %d, status is wait in handsup, rank is %d", new Object[]{Integer.valueOf(this.termId), Integer.valueOf(rank)});
                    }
                } else {
                    if (this.listener != null) {
                        this.listener.onHandsupStatusChange(0, this.termId, -1);
                    }
                    LogUtils.i("HandsupFetcher", "get last handsup status: termId is %d, status is not handsup", new Object[]{Integer.valueOf(this.termId)});
                }
            } else {
                if (this.listener != null) {
                    this.listener.onHandsupStatusChange(2, this.termId, -1);
                }
                LogUtils.i("HandsupFetcher", "get last handsup status: termId is %d, status is on stage", new Object[]{Integer.valueOf(this.termId)});
            }
        } else {
            if (this.listener != null) {
                this.listener.onHandsupStatusChange(0, this.termId, -1);
            }
            LogUtils.i("HandsupFetcher", "get last handsup status failed: termId is %d, errorCode is %d", new Object[]{Integer.valueOf(this.termId), Integer.valueOf(rspBody.int32_result.get())});
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // A failed request also resets the listener to status 0 with rank -1.
        if (this.listener != null) {
            this.listener.onHandsupStatusChange(0, this.termId, -1);
        }
        LogUtils.i("HandsupFetcher", "get last handsup status failed: termId is %d, errorCode is %d, errorMsg is %s", new Object[]{Integer.valueOf(this.termId), Integer.valueOf(errCode), errMsg});
    }
}
