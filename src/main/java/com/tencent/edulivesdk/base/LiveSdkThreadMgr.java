/*
 * Provides one shared set of Android handlers: a main-thread handler and lazily started worker
 * threads for general, file and long-running work. Each getter builds its HandlerThread and
 * Handler on first use under a lock on the instance. The handler fields are volatile so other
 * threads see the finished handler. The static post helpers and the execute methods all go through
 * these getters. stopHandler quits the sub and file loopers and clears their handlers, so the next
 * getter call starts a fresh thread.
 */
package com.tencent.edulivesdk.base;

import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class LiveSdkThreadMgr {
    public final boolean enabled = false;

    private static volatile LiveSdkThreadMgr instance;
    private Handler uiThreadHandler;

    private volatile Handler subThreadHandler;
    private HandlerThread subThread;

    private volatile Handler fileThreadHandler;
    private HandlerThread fileThread;

    private volatile Handler longTaskThreadHandler;
    private HandlerThread longTaskThread;

    public Handler getFileThreadHandler() {
        // Checked again under the lock so two racing callers cannot each start a thread.
        if (fileThreadHandler == null) {
            synchronized (this) {
                if (fileThreadHandler == null) {
                    fileThread = new HandlerThread("QQ_FILE_RW");
                    // The thread must be started before getLooper, which waits until the looper is
                    // ready.
                    fileThread.start();
                    fileThreadHandler = new Handler(fileThread.getLooper());
                }
            }
        }

        return fileThreadHandler;
    }

    public Handler getLongTaskThreadHandler() {
        if (longTaskThreadHandler == null) {
            synchronized (this) {
                if (longTaskThreadHandler == null) {
                    longTaskThread = new HandlerThread("QQ_LONG_TASK");
                    longTaskThread.start();
                    longTaskThreadHandler = new Handler(longTaskThread.getLooper());
                }
            }
        }
        return longTaskThreadHandler;
    }

    public Thread getSubThread() {
        // subThread is created inside getSubThreadHandler, so that call fills it in on first use.
        if (subThread == null) {
            getSubThreadHandler();
        }
        return subThread;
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

    public Looper getSubThreadLooper() {
        return getSubThreadHandler().getLooper();
    }

    public Handler getUIThreadHandler() {
        if (uiThreadHandler == null) {
            synchronized (this) {
                if (uiThreadHandler == null) {
                    uiThreadHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        return uiThreadHandler;
    }

    public void executeOnUiThread(Runnable runnable) {
        Thread uiThread = Looper.getMainLooper().getThread();
        Thread currentThread = Thread.currentThread();
        // On the main thread the runnable runs at once and synchronously; on any other thread it
        // is queued and runs later.
        if (currentThread != uiThread) {
            getUIThreadHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    public void executeOnSubThread(Runnable runnable) {
        Handler subThreadHandler = getSubThreadHandler();
        subThreadHandler.post(runnable);
    }

    public void stopHandler() {
        if (subThreadHandler != null) {
            // Quitting drops pending messages, and nulling the field lets the next getter create a
            // new thread rather than reuse the stopped one.
            subThreadHandler.getLooper().quit();
            subThreadHandler = null;
        }
        if (fileThreadHandler != null) {
            fileThreadHandler.getLooper().quit();
            fileThreadHandler = null;
        }
        // The main looper is not quit; only the handler is dropped and rebuilt on next use.
        uiThreadHandler = null;
    }

    public static LiveSdkThreadMgr getInstance() {
        if (instance == null) {
            synchronized (LiveSdkThreadMgr.class) {
                if (instance == null) {
                    instance = new LiveSdkThreadMgr();
                }
            }
        }
        return instance;
    }

    public static boolean postToUIThread(Runnable r) {
        // Returns Handler.post's result, which is false when the target looper is quitting.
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

    /**
     * Instances come from getInstance; the constructor is not public.
     */
    protected LiveSdkThreadMgr() {
    }

    /**
     * Handler thread that drives its message queue by reflection and dispatches each message itself.
     */
    @SuppressWarnings("all")
    private static class MessageLoopThread extends HandlerThread {
        public MessageLoopThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            try {
                Method method = MessageQueue.class.getDeclaredMethod("next");
                method.setAccessible(true);
                MessageQueue queue = Looper.myQueue();
                Binder.clearCallingIdentity();
                Binder.clearCallingIdentity();
                while (true) {
                    // next blocks until a message is due and returns null once the queue has quit,
                    // which ends this method.
                    Message msg = (Message) method.invoke(queue);
                    if (msg != null) {
                        if (msg.getCallback() != null) {
                            msg.getCallback().run();
                        } else {
                            // Dispatch order follows Handler: the message's runnable, else the
                            // handler's mCallback, else handleMessage. Here handleMessage runs
                            // only when mCallback is null, whatever mCallback returns.
                            Handler target = msg.getTarget();
                            Field callback = Handler.class.getDeclaredField("mCallback");
                            callback.setAccessible(true);
                            Handler.Callback mCallback = (Handler.Callback) callback.get(target);
                            if (mCallback != null) {
                                mCallback.handleMessage(msg);
                            } else {
                                target.handleMessage(msg);
                            }
                        }
                        Binder.clearCallingIdentity();
                        // Recycled after dispatch so the Message returns to the shared pool.
                        msg.recycle();
                    } else {
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception, from reflection or from a handler, is printed and stops the loop
                // for good.
                e.printStackTrace();
            }

        }
    }
}
