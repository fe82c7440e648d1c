/*
 * Runs when `KingCardFetchCallback` sees a positive result. It shows a fixed info toast, then
 * continues by calling the owner's `prompt.onPromptOK`, with no dialog shown.
 */
package com.tencent.k12.common.utils;

import com.tencent.k12.commonview.widget.CustomToast;

class KingCardSuccessTask implements Runnable {
    final KingCardFetchCallback owner;

    KingCardSuccessTask(KingCardFetchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CustomToast.makeTextForInfo("正在使用联通免流量服务");
        KingCardFetchCallback callback = owner;
        callback.prompt.onPromptOK();
    }
}
