/*
 * Subscribes one praise observer to CSPush command "211" for the controller's life. Field
 * initializers run before the constructor body, so pushObserver is already set when registered.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

/**
 * 注册和取消点赞推送监听
 */
public class PraiseController {
    private static final String TAG = "PraiseController";
    public PraiseController() {
        CSPush.register("211", pushObserver);
    }

    public void onDestroy() {
    	CSPush.unregister("211", pushObserver);
    }

    private CSPush.CSPushObserver pushObserver = new PraisePushObserver(this, new EventObserverHost());
}
