/*
 * Owns one background HandlerThread and a Handler bound to its looper. The thread is started in
 * the constructor so getLooper() returns a live looper. Tasks posted through postDelayed run one
 * at a time on that thread until removed by cancel.
 */
package com.tencent.edu.proto.push.trust;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class MessageThread {

    private final HandlerThread handlerThread = new HandlerThread("EDU_PUSH", Process.THREAD_PRIORITY_BACKGROUND);

    private final Handler handler;

    public MessageThread() {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    public void postDelayed(Runnable run, long delayMilliseconds) {
        handler.postDelayed(run, delayMilliseconds);
    }

    public void cancel(Runnable run) {
        handler.removeCallbacks(run);
    }

}
