/*
 * Runs auto-login and logout tasks one at a time from a FIFO queue. autoLogin and logout enqueue a
 * task. addTask starts it at once only when nothing is running. Each task reports back through
 * onTaskEnd, which clears runningTask and starts the next queued task. The tasks list lock guards
 * both the queue and runningTask, and run() is called after the lock is released, so the lock is
 * not held while a task works.
 */
package com.tencent.k12.kernel.login2;

import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;

import java.util.LinkedList;

/**
 * Tiny 通道的登录管理. 自动登录与退出按顺序执行，上一个收到结果后才执行下一个.
 */
public class TinyLoginMgr {
    private static final String TAG = "K12ChannelTinyLoginMgr";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TinyLoginMgr instance;

    private final LinkedList<Runnable> tasks = new LinkedList<>();
    private Runnable runningTask;
    // ApplicationLife keeps weak references, so the listener is held here.
    private final LifeCycleListener lifeCycleListener = new TinyLoginLifeCycleListener(this, null);

    /**
     * The listener is registered here, and the constructor runs once per process because of the
     * singleton.
     */
    private TinyLoginMgr() {
        AppRunTime.getInstance().getAppLife().addLifeCycleListener(lifeCycleListener);
    }

    public static TinyLoginMgr getInstance() {
        if (instance == null) {
            synchronized (TinyLoginMgr.class) {
                if (instance == null) {
                    instance = new TinyLoginMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Only logs the failure and does not touch the task queue.
     */
    public static void onLoginFail(int errType, int errCode, String errMsg) {
        LogUtils.e(TAG, "login fail type %s code %s msg %s", errType, errCode, errMsg);
    }

    public void autoLogin() {
        addTask(new TinyAutoLoginTask(this));
    }

    public void logout() {
        addTask(new TinyLogoutTask(this));
    }

    private void addTask(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
            if (runningTask != null) {
                return;
            }
        }
        runNext();
    }

    void onTaskEnd(Runnable task) {
        synchronized (tasks) {
            // An end report from a task that is not the running one is ignored, so a duplicate or
            // late report cannot start two tasks.
            if (task != runningTask) {
                return;
            }
            runningTask = null;
        }
        runNext();
    }

    private void runNext() {
        Runnable next;
        synchronized (tasks) {
            // Rechecked under the lock, because addTask and onTaskEnd call this after releasing it
            // and another thread may already have started a task.
            if (runningTask != null || tasks.isEmpty()) {
                return;
            }
            next = tasks.poll();
            runningTask = next;
        }
        next.run();
    }
}
