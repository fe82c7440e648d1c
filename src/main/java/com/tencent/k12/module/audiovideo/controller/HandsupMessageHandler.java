/*
 * Handler callback for HandsupController's timer messages: what 1000 adds 1000 to waitingCount,
 * and 1001 advances the talk-dot animation.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.os.Handler;
import android.os.Message;

class HandsupMessageHandler implements Handler.Callback {
    final HandsupController controller;

    HandsupMessageHandler(HandsupController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                this.controller.waitingCount = this.controller.waitingCount + 1000;
                break;
            case 1001:
                this.controller.animateTalkDots();
                break;
        }
        // Returns true for every message, unknown codes included, so no further handling runs.
        return true;
    }
}
