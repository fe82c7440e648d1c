/*
 * Runnable that sends a request through one given session when that session is available.
 * Otherwise it lengthens the request's timeout to the configured RequestTimeout and queues the
 * request on the manager's mCacheRequest. Unlike CurrentSessionRequestTask, it neither starts the
 * slave session nor halves timeouts.
 */
package com.tencent.wns.session;

import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.data.protocol.Request;
import com.tencent.wns.debug.WnsLog;

class SessionRequestTask implements Runnable {
    final SessionManager sessionManager;
    final Session session;
    final Request request;

    SessionRequestTask(SessionManager manager, Session targetSession, Request targetRequest) {
        this.sessionManager = manager;
        this.session = targetSession;
        this.request = targetRequest;
    }

    public void run() {
        if (session != null && session.isAvailable()) {
            WnsLog.i("SessionManager", String.format("[S:%d] ", request.getSeqNo()) + String.format("[C:%s] ", request.getCommand()) + "handleRequest: session is ready, uin = " + request.getUIN());
            session.handleRequest(request);
        } else {
            WnsLog.i("SessionManager", String.format("[S:%d] ", request.getSeqNo()) + String.format("[C:%s] ", request.getCommand()) + "handleRequest: session not ready, cache request; uin = " + request.getUIN());
            // Only a timeout below the setting (default 60000 ms) is raised; for example, 45000
            // gains 15000. Longer timeouts are left as they are.
            if (request.getReqeustTimeOut() < ConfigManager.getInstance().getSetting().getLong("RequestTimeout", 60000L)) {
                request.addTimeOut(ConfigManager.getInstance().getSetting().getLong("RequestTimeout", 60000L) - request.getReqeustTimeOut());
            }

            // wns.ping is never cached, so an unavailable session drops it.
            if (!"wns.ping".equals(request.getCommand())) {
                sessionManager.mCacheRequest.add(request);
            }
        }

    }
}
