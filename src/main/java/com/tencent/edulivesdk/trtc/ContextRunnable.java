/*
 * Runnable that, when run, makes the held context enter its room through enterRoomInternal.
 */
package com.tencent.edulivesdk.trtc;

class ContextRunnable implements Runnable {
    final TRTCContext context;
    ContextRunnable(TRTCContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        context.enterRoomInternal();
    }
}
