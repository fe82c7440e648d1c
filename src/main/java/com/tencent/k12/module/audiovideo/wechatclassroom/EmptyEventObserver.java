/*
 * Event observer that holds an AddWechatPresent and a host but whose onEvent ignores every message
 * and payload, so it handles nothing itself.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class EmptyEventObserver extends EventObserver {
    final AddWechatPresent presenter;
    EmptyEventObserver(AddWechatPresent presenter, EventObserverHost host) {
        super(host);
        this.presenter = presenter;
    }

    @Override
    public void onEvent(String msg, Object object) {

    }
}
