/*
 * Handles the result of a card-status lookup and moves the follow-up onto the UI thread. A
 * positive result posts `KingCardSuccessTask` and submits a report event; a negative one posts
 * `KingCardFailTask`. Both tasks read this object's fields, so the prompt, activity and message
 * are shared with them rather than copied.
 */
package com.tencent.k12.common.utils;

import android.app.Activity;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.kingcard.KingCardMgr;

/**
 * 文件作用：王卡（联通流量）状态获取回调
 * 功能说明：是王卡则展示提示并上报埋点，否则展示网络提示对话框。
 * 持有信息：提示回调、Activity引用、消息文本。
 */
final class KingCardFetchCallback implements KingCardMgr.IFetchKingCardListener {
    final UtilNetPrompt.OnPrompt prompt;
    final Activity activity;
    final String message;

    KingCardFetchCallback(UtilNetPrompt.OnPrompt prompt, Activity activity, String message) {
        this.prompt = prompt;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onFetched(int errorCode, boolean isKingCard) {
        if (isKingCard) {
            ThreadMgr.postToUIThread(new KingCardSuccessTask(this));
            // The report is sent only on the positive branch, with fixed module, action, target
            // and event names.
            Report.k12Builder().setModuleName("dawangka").setAction(Report.Action.JUDGE).setTarget("success")
                    .submit("dawangka_judge_success");
        } else {
            ThreadMgr.postToUIThread(new KingCardFailTask(this));
        }
    }
}
