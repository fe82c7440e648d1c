/*
 * Keeps references to the observers tied to it; each new one is pushed to the front of the list.
 */
package com.tencent.k12.common.event;

import java.util.LinkedList;

/**
 * 观察者管理
 */
public class EventObserverHost {
    private LinkedList<EventObserver> observers = new LinkedList<>();

    public void addEventObserver(EventObserver observer) {
        observers.push(observer);
    }

}
