/*
 * Runnable that stores a customized server on the manager and persists it under the
 * "CustomizeServer" key. It then reopens the session through internalOpen unless mState is 1 or 2.
 */
package com.tencent.wns.session;

import com.tencent.base.Global;
import com.tencent.wns.data.CustomizeServer;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.ObjectStorageUtil;

class CustomServerTask implements Runnable {
    final SessionManager sessionManager;
    final CustomizeServer server;

    CustomServerTask(SessionManager manager, CustomizeServer customServer) {
        this.sessionManager = manager;
        this.server = customServer;
    }

    public void run() {
        sessionManager.mNeedReopenSession = true;
        sessionManager.mCustomServer = this.server;
        ObjectStorageUtil.saveInfoToFile(Global.getContext(), sessionManager.mCustomServer, "CustomizeServer");
        // mNeedReopenSession is set first and is cleared only when the reopen happens here, so it
        // stays true whenever mState is 1 or 2.
        if (sessionManager.mNeedReopenSession && sessionManager.mState != 2 && sessionManager.mState != 1) {
            sessionManager.mNeedReopenSession = false;
            WnsLog.i("SessionManager", "setWnsCustomServer call internalOpen()");
            sessionManager.internalOpen();
        }

    }
}
