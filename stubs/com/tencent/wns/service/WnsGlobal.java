package com.tencent.wns.service;

import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the WNS SDK's WnsGlobal: the service's run state and its listeners. */
public final class WnsGlobal {

    public enum RuntimeState {
        Foreground, Background, PowerSaving
    }

    public interface RuntimeStateListener {
        void onRuntimeStateListener(RuntimeState oldState, RuntimeState newState);
    }

    private static final CopyOnWriteArrayList<RuntimeStateListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile RuntimeState state = RuntimeState.Foreground;

    public static void addListener(RuntimeStateListener listener) {
        LISTENERS.add(listener);
    }

    public static RuntimeState getRuntimeState() {
        return state;
    }

    public static void setRuntimeState(RuntimeState newState) {
        RuntimeState old = state;
        state = newState;
        if (old != newState) {
            for (RuntimeStateListener l : LISTENERS) {
                l.onRuntimeStateListener(old, newState);
            }
        }
    }
}
