package com.tencent.base.os;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Messenger;

/** Stand-in for the WNS base library's HandlerThreadEx: a started HandlerThread with its handler. */
public class HandlerThreadEx {

    private final HandlerThread thread;
    private final Handler handler;

    public HandlerThreadEx(String name, boolean daemon, int priority, Handler.Callback callback) {
        thread = new HandlerThread(name, priority);
        thread.setDaemon(daemon);
        thread.start();
        handler = new Handler(thread.getLooper(), callback);
    }

    public Handler getHandler() {
        return handler;
    }

    public Thread getThread() {
        return thread;
    }

    public Messenger getMessenger() {
        return new Messenger(handler);
    }
}
