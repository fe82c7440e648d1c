package com.tencent.edu.utils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A set of listeners in the order they were added. get() may be iterated while listeners add or
 * remove themselves.
 */
public class ListenerBucket<T> {
    private final Set<T> listeners = new CopyOnWriteArraySet<>();

    public void add(T listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void remove(T listener) {
        listeners.remove(listener);
    }

    public Set<T> get() {
        return listeners;
    }
}
