/*
 * Runs submitted work on an ObservableThreadPool created in onCreate, which must run before any
 * execute call because executor starts as null. Each command is wrapped in a NamedTask that
 * carries a name and a priority. This class is registered as the pool's listener and applies both
 * to the worker thread in beforeExecute, just before the task runs.
 */
package pritetro;

import android.content.Context;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager2 extends ComponentBase
        implements ObservableThreadPool.ExecuteListener, TaskProvider {
    protected ObservableThreadPool executor = null;

    public boolean executeNamed(Runnable cmd, String name) {
        return executor.tryExecute(new NamedTask(cmd, name));
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable t) {}

    public boolean executeHighPriority(Runnable cmd, String name) {
        NamedTask task = new NamedTask(cmd, name);
        // Other tasks get Thread.NORM_PRIORITY.
        task.info.priority = Thread.MAX_PRIORITY;
        return executor.tryExecute(task);
    }

    @Override
    public void beforeExecute(Thread thread, Runnable r) {
        // Plain runnables leave the thread with whatever name and priority the previous NamedTask
        // set, since afterExecute restores nothing.
        if (r instanceof NamedTask) {
            NamedTask task = (NamedTask) r;
            thread.setName(task.info.name);
            thread.setPriority(task.info.priority);
        }
    }

    @Override
    public void onCreate(Context context) {
        // Up to 4 core threads, 6 in total and 20 queued tasks, so with 6 running and 20 queued
        // the next submission goes to RejectHandler. Idle threads, core ones included, end after 3
        // seconds.
        executor = new ObservableThreadPool(4, 6, 3L,
                                            TimeUnit.SECONDS, new ArrayBlockingQueue<>(20),
                                            new RejectHandler(this));
        executor.allowCoreThreadTimeOut(true);
        executor.setListener(this);
    }

    class NamedTask implements Runnable {
        private TaskProvider.TaskInfo info = new TaskProvider.TaskInfo();

        public NamedTask(Runnable cmd, String name) {
            // A null or empty name falls back to the wrapped command's class name.
            info.name = (name == null || name.length() == 0) ?
                         cmd.getClass().getName() : name;
            info.index = 1;
            info.priority = Thread.NORM_PRIORITY;
            info.runnable = cmd;
            info.createTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            if (info != null && info.runnable != null) {
                info.runnable.run();
            }
        }
    }
}
