/*
 * Subclasses override only the hooks they need, since each hook has an empty body; passing a Host
 * to the constructor registers the new listener with it at once.
 */
package com.tencent.k12.common.applife;

import android.app.Activity;
import android.content.Intent;

import java.util.LinkedList;

/**
 * Activity 生命周期监听者。ApplicationLife 和 BaseActivity 只弱引用它，
 * 所以由 Host 或调用者自己持有强引用。
 */
public abstract class LifeCycleListener {

    /**
     * @param host 持有该监听者引用的宿主，为null时不添加
     */
    public LifeCycleListener(Host host) {
        if (host != null) {
            // This runs before the subclass constructor body, so subclass fields are not yet set
            // when the host receives the listener.
            host.addLifeCycleListener(this);
        }
    }

    public LifeCycleListener() {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * 监听者的宿主，强引用它持有的监听者
     */
    public static class Host {
        private LinkedList<LifeCycleListener> listeners = new LinkedList<>();

        public void addLifeCycleListener(LifeCycleListener listener) {
            // push adds at the head; the same listener can be added twice, and nothing removes it.
            listeners.push(listener);
        }
    }
}
