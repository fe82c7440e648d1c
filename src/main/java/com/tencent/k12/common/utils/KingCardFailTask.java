/*
 * Shows the network tips dialog. It reads the activity, message and prompt from the
 * `KingCardFetchCallback` that created it, so those fields must still be set when it runs.
 */
package com.tencent.k12.common.utils;

class KingCardFailTask implements Runnable {
    final KingCardFetchCallback owner;

    KingCardFailTask(KingCardFetchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        KingCardFetchCallback callback = owner;
        UtilNetPrompt.showWifiTipsDialog(callback.activity, callback.message, callback.prompt);
    }
}
