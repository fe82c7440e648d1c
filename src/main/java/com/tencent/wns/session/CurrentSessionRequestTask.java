/*
 * Runnable that sends one request through the manager's current session, or queues it when that
 * session is not available. Each run also asks the manager to start the slave session before it
 * checks the session. On an available session, the first requests sent get their timeout
 * shortened. Otherwise the request's timeout is raised to the configured RequestTimeout and the
 * request is added to mCacheRequest.
 */
package com.tencent.wns.session;

import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.data.protocol.Request;
import com.tencent.wns.debug.WnsLog;

class CurrentSessionRequestTask implements Runnable {
    final SessionManager sessionManager;
    final Request request;

    CurrentSessionRequestTask(SessionManager manager, Request targetRequest) {
        this.sessionManager = manager;
        this.request = targetRequest;
    }

    public void run() {
        Session session = sessionManager.getSession();
        sessionManager.try2StartSlaveSession();
        if (session != null && session.isAvailable()) {
            WnsLog.i("SessionManager", String.format("[S:%d] ", request.getSeqNo()) + String.format("[C:%s] ", request.getCommand()) + "handleRequest: session is ready, uin = " + request.getUIN());
            // The timeout is halved only while mRequestNum is below 5, so 60000 ms becomes 30000
            // ms for those early requests and later ones keep their timeout.
            if (sessionManager.mRequestNum < 5L) {
                ++sessionManager.mRequestNum;
                request.setReqeustTimeOut(request.getReqeustTimeOut() / 2);
            }

            session.handleRequest(request);
        } else {
            WnsLog.i("SessionManager", String.format("[S:%d] ", request.getSeqNo()) + String.format("[C:%s] ", request.getCommand()) + "handleRequest: session not ready, cache request; uin = " + request.getUIN());
            // A short timeout is topped up to the setting (default 60000 ms); for example, a 20000
            // ms request gains 40000 ms.
            if (request.getReqeustTimeOut() < ConfigManager.getInstance().getSetting().getLong("RequestTimeout", 60000L)) {
                request.addTimeOut(ConfigManager.getInstance().getSetting().getLong("RequestTimeout", 60000L) - request.getReqeustTimeOut());
            }

            // wns.ping is never cached, so it is dropped when no session is ready.
            if (!"wns.ping".equals(request.getCommand())) {
                sessionManager.mCacheRequest.add(request);
            }
        }

    }
}
