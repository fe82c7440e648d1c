package com.tencent.edu.protocol;

import android.os.Handler;

/**
 * Routes requests to the executor registered for their protocol. A null handler calls the listener
 * on the thread that has the result.
 */
public interface IProtocolManager {
    void registerExecutor(String protocol, IRequestExecutor executor);

    <T> void execute(ICSRequest<T> request, ICSRequestListener<T> listener, Handler handler);

    <T> void executeWithCache(ICSRequest<T> request, ICSRequestListener<T> listener, Handler handler, long cacheSeconds);

    <T> void executeOffline(ICSRequest<T> request, ICSRequestListener<T> listener, Handler handler);
}
