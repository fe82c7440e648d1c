package com.tencent.k12.common.event;

/**
 * 观察者类
 */
public abstract class EventObserver {

    /**
     * @param host 持有该观察者引用的宿主，为null时不添加
     */
    public EventObserver(EventObserverHost host) {
        // Hands out this before subclass fields are initialised; the host keeps a strong
        // reference, so the observer lives as long as the host.
        if (host != null) {
            host.addEventObserver(this);
        }
    }

    public EventObserver() {
    }

    /**
     * 事件发生的回调函数
     *
     * @param eventName 事件的名称，用于标识具体的行为
     * @param data      更新的数据
     */
    public abstract void onEvent(String eventName, Object data);

}
