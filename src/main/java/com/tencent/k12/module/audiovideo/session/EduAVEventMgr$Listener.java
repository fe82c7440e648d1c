package com.tencent.k12.module.audiovideo.session;

/**
 * removeListener(host) compares this host by identity to drop listeners in bulk.
 */
public abstract class EduAVEventMgr$Listener {
    EduAVEventMgr$ListenerHost host;

    public EduAVEventMgr$Listener(EduAVEventMgr$ListenerHost host) {
        this.host = host;
    }

    public abstract void onEvent(Object payload);
}
