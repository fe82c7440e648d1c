/*
 * Passes only the event value to sendPhotoProgress. The key is not checked, so every event
 * delivered here is treated as photo progress.
 */
package com.tencent.k12.module.webapi;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

/**
 * WebOpenUrlEventObserver 把事件数据转交给页面的图片进度处理
 */
class WebOpenUrlEventObserver extends EventObserver {
    final WebOpenUrlActivity activity;

    WebOpenUrlEventObserver(WebOpenUrlActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object value) {
        activity.sendPhotoProgress(value);
    }
}
