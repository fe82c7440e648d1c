package com.tencent.k12.module;

import com.facebook.react.bridge.ReadableMap;

/**
 * 向JS层分发事件的接口
 */
public interface JSEventCenter
{
    /**
     * 发送事件给JS
     */
    public boolean sendJSEvent(String eventName, ReadableMap data);
}
