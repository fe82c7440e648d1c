/*
 * Hands out lazily created background HandlerThreads, each reached through its Handler, plus a
 * main-thread Handler, and offers post helpers on top of them. Each getter builds its thread on
 * first use under a lock on this object, checking the handler field before and after locking so
 * only one thread is started. The single instance comes from AppCore, and onTerminate drops it so
 * the next getInstance fetches a new one. stopHandler quits the sub, file and log loopers and
 * nulls their handlers, so the next getter call starts fresh threads.
 */
package com.tencent.k12.common.core;

import android.annotation.TargetApi;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * This is Thread Manager.
 */
public final class ThreadMgr extends AppMgrBase {
    private static volatile ThreadMgr instance;

    /**
     * Set only by the constructor, which always makes it false.
     */
    public final boolean enabled;

    private HandlerThread fileThread;
    private volatile Handler fileThreadHandler;

    private HandlerThread longTaskThread;
    private volatile Handler longTaskHandler;

    private HandlerThread subThread;
    private volatile Handler subThreadHandler;

    private HandlerThread subThread1;
    private volatile Handler subThreadHandler1;

    private HandlerThread logThread;
    private HandlerThread csThread;
    private volatile Handler csThreadHandler;
    private Handler logThreadHandler;

    private Handler uiThreadHandler;

    /**
     * 获取非阻塞操作文件线程, 注意，如果有阻塞线程，请另开别的线程
     *
     * @return Handler
     */
    public Handler getFileThreadHandler() {
        // Double-checked creation: the first check skips the lock once the handler is set, and the
        // second stops two racing callers from each starting a thread.
        if (fileThreadHandler == null) {
            synchronized (this) {
                if (fileThreadHandler == null) {
                    fileThread = new HandlerThread("QQ_FILE_RW");
                    fileThread.start();
                    // getLooper() blocks until the new thread has prepared its Looper, so the
                    // Handler is tied to that thread.
                    fileThreadHandler = new Handler(fileThread.getLooper());
                }
            }
        }

        return fileThreadHandler;
    }

    /**
     * 后台长时间任务
     *
     * @return Handler
     */
    public Handler getLongTaskThreadHandler()     {
        if (longTaskHandler == null) {
            synchronized (this) {
                if (longTaskHandler == null) {
                    longTaskThread = new HandlerThread("QQ_LONG_TASK");
                    longTaskThread.start();
                    longTaskHandler = new Handler(longTaskThread.getLooper());
                }
            }
        }

        return longTaskHandler;
    }

    public Thread getSubThread() {
        // Calls the handler getter only to create the thread; once it exists, the same
        // HandlerThread object is returned.
        if (null == subThread) {
            getSubThreadHandler();
        }
        return subThread;
    }

    public Thread getLogThread() {
        if (null == logThread) {
            getLogThreadHandler();
        }
        return logThread;
    }

    public Handler getSubThreadHandler() {
        if (subThreadHandler == null) {
            synchronized (this) {
                if (subThreadHandler == null) {
                    subThread = new HandlerThread("QQ_SUB");
                    subThread.start();
                    subThreadHandler = new Handler(subThread.getLooper());
                }
            }
        }

        return subThreadHandler;
    }

    public Handler getSubThreadHandler1() {
        if (subThreadHandler1 == null) {
            synchronized (this) {
                if (subThreadHandler1 == null) {
                    subThread1 = new HandlerThread("QQ_SUB1");
                    subThread1.start();
                    subThreadHandler1 = new Handler(subThread1.getLooper());
                }
            }
        }

        return subThreadHandler1;
    }

    public Handler getLogThreadHandler() {
        if (logThreadHandler == null) {
            synchronized (this) {
                if (logThreadHandler == null) {
                    logThread = new HandlerThread("K12LOG_THREAD");
                    logThread.start();
                    logThreadHandler = new Handler(logThread.getLooper());
                }
            }
        }
        return logThreadHandler;
    }

    /**
     * 收发后台协议（CS）的线程
     *
     * @return Handler
     */
    public Handler getCSThreadHandler() {
        if (csThreadHandler == null) {
            synchronized (this) {
                if (csThreadHandler == null) {
                    csThread = new HandlerThread("QQ_CS");
                    csThread.start();
                    csThreadHandler = new Handler(csThread.getLooper());
                }
            }
        }
        return csThreadHandler;
    }

    public Looper getSubThreadLooper() {
        return getSubThreadHandler().getLooper();
    }

    public Looper getSubThreadLooper1() {
        return getSubThreadHandler1().getLooper();
    }

    public Handler getUIThreadHandler() {
        if (uiThreadHandler == null) {
            synchronized (this) {
                if (uiThreadHandler == null) {
                    // Bound to the main Looper, so posted work runs on the UI thread whichever
                    // thread calls this.
                    uiThreadHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        return uiThreadHandler;
    }

    public void executeOnUiThread(Runnable run) {
        // Runs the task inline when already on the main thread, so it finishes before this method
        // returns; from any other thread it is queued and runs later.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            getUIThreadHandler().post(run);
        } else {
            run.run();
        }
    }

    public void executeOnSubThread(Runnable run) {
        getSubThreadHandler().post(run);
    }

    public void executeOnSubThread1(Runnable run) {
        getSubThreadHandler1().post(run);
    }

    /**
     * 停止Handler
     */
    public void stopHandler() {
        // Quitting a looper ends its HandlerThread, and nulling the handler lets the matching
        // getter build a new thread on its next call. The long-task, CS and second sub threads are
        // not touched here.
        if (subThreadHandler != null) {
            subThreadHandler.getLooper().quit();
            subThreadHandler = null;
        }

        if (fileThreadHandler != null) {
            fileThreadHandler.getLooper().quit();
            fileThreadHandler = null;
        }

        if (logThreadHandler != null) {
            logThreadHandler.getLooper().quit();
            logThreadHandler = null;
        }

        // The UI handler is only dropped, since the main looper is not quit; getUIThreadHandler
        // recreates it on demand.
        uiThreadHandler = null;
    }

    @Override
    protected void onTerminate() {
        // AppCore clears its map after calling each manager's onTerminate, so the next getInstance
        // gets a newly built ThreadMgr.
        instance = null;
    }

    protected ThreadMgr() {
        enabled = false;
    }

    public static ThreadMgr getInstance() {
        if (null == instance) {
            synchronized (ThreadMgr.class) {
                if (null == instance) {
                    // AppCore creates the manager by reflection on first request and caches it by
                    // class, which is how the protected constructor gets called.
                    instance = getAppCore().getAppMgr(ThreadMgr.class);
                }
            }
        }
        return instance;
    }

    public static boolean postToUIThread(Runnable r) {
        // Returns Handler.post's result, which is false when the looper is exiting.
        return getInstance().getUIThreadHandler().post(r);
    }

    public static boolean postToUIThread(Runnable r, long delayMillis) {
        return getInstance().getUIThreadHandler().postDelayed(r, delayMillis);
    }

    public static boolean postToSubThread(Runnable r) {
        return getInstance().getSubThreadHandler().post(r);
    }

    public static boolean postToSubThread(Runnable r, long delayMillis) {
        return getInstance().getSubThreadHandler().postDelayed(r, delayMillis);
    }

    public static boolean postToFileThread(Runnable r) {
        return getInstance().getFileThreadHandler().post(r);
    }

    public static boolean postToFileThread(Runnable r, long delayMillis) {
        return getInstance().getFileThreadHandler().postDelayed(r, delayMillis);
    }

    /**
     * a MessagePumpThread.
     */
    @TargetApi(11)
    private static class MessagePumpThread extends HandlerThread {
        /**
         * MessagePumpThread.
         *
         * @param name thread name.
         */
        public MessagePumpThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            try {
                Method method_next = MessageQueue.class.getDeclaredMethod("next");
                method_next.setAccessible(true);

                MessageQueue queue = Looper.myQueue();
                Binder.clearCallingIdentity();
                Binder.clearCallingIdentity();
                while (true) {
                    Message m = (Message) method_next.invoke(queue);
                    // next() yields null once the queue has quit, which ends this loop.
                    if (null == m) {
                        return;
                    }
                    if (null != m.getCallback()) {
                        m.getCallback().run();
                    } else {
                        Handler h = m.getTarget();
                        // The field lookup and setAccessible run again for every message that has
                        // no Runnable.
                        Field field_mCallback = Handler.class.getDeclaredField("mCallback");
                        field_mCallback.setAccessible(true);
                        Handler.Callback cb = (Handler.Callback) field_mCallback.get(h);
                        if (cb != null) {
                            cb.handleMessage(m);
                        } else {
                            h.handleMessage(m);
                        }
                    }
                    Binder.clearCallingIdentity();
                    m.recycle();
                }
            } catch (Exception e) {
                // Any reflective or dispatch failure prints the trace and stops pumping.
                e.printStackTrace();
                return;
            }
        }
    }
}
