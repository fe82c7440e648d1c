package com.tencent.wns.session;

import com.tencent.wns.data.protocol.OnDataSendListener;
import com.tencent.wns.data.protocol.Request;
import com.tencent.wns.service.ServerHook;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the WNS SDK's Session: the connection to the app's servers. Each request is
 * handed to ServerHook on the session's own thread, and its listener gets the answer.
 */
public class Session {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final AtomicInteger pending = new AtomicInteger();
    private volatile boolean available;

    void open() {
        available = true;
    }

    void close() {
        available = false;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isNoRequest() {
        return pending.get() == 0;
    }

    public void handleRequest(final Request request) {
        pending.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                OnDataSendListener listener = request.getListener();
                try {
                    byte[] answer = ServerHook.call(request.getCommand(), request.getBusiData());
                    if (listener != null) {
                        listener.onDataSendSuccess(request.getSeqNo(), 0, answer, false);
                    }
                } catch (ServerHook.Failure f) {
                    if (listener != null) {
                        listener.onDataSendFailed(request.getSeqNo(), f.code, f.getMessage());
                    }
                } finally {
                    pending.decrementAndGet();
                }
            }
        });
    }
}
