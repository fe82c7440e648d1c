package com.tencent.k12.common.applife;

/**
 * ApplicationLife holds added listeners weakly, so callers must keep a strong reference
 * themselves.
 */
public interface ILifeCycleListener {

    /**
     * Add LifeCycleListener.
     *
     * @param listener LifeCycleListener.
     */
    void addLifeCycleListener(LifeCycleListener listener);

    /**
     * Remove LifeCycleListener.
     *
     * @param listener LifeCycleListener.
     */
    void delLifeCycleListener(LifeCycleListener listener);
}
