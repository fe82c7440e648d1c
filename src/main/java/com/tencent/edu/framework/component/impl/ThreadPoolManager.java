/*
 * Lazily starts a single background HandlerThread named EDU_SUB and hands out one Handler bound to
 * its looper. Work posted through that Handler runs on that thread in posting order.
 */
package com.tencent.edu.framework.component.impl;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;

@SuppressWarnings("unused")
public class ThreadPoolManager extends PersistentAppComponent {

    private Handler subThreadHandler;
    private HandlerThread subThread;

    /**
     * 获取实例
     * @return
     */
    public static ThreadPoolManager getInstance() {
        return EduFramework.getAppComponent(ThreadPoolManager.class);
    }

    /**
     * 子线程Handler
     * @return
     */
    public Handler getSubThreadHandler() {
        if (subThreadHandler != null && subThread != null) {
            return subThreadHandler;
        }
        synchronized (this) {
            // Checked again under the lock so that concurrent first calls start only one thread.
            if (subThreadHandler != null && subThread != null) {
                return subThreadHandler;
            }

            // 独立子线程
            subThread = new HandlerThread("EDU_SUB");
            subThread.start();
            // getLooper() waits until the started thread has prepared its looper, which is why
            // start() must come first.
            subThreadHandler = new Handler(subThread.getLooper());

            return subThreadHandler;
        }
    }
}
