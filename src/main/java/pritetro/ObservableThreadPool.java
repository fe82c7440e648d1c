/*
 * Extends ThreadPoolExecutor so that an optional listener is told before and after each task runs,
 * and adds a submit call that reports failure as a boolean. The hooks run on the worker thread,
 * and each calls the superclass hook first.
 */
package pritetro;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ObservableThreadPool extends ThreadPoolExecutor {
    private ExecuteListener listener = null;

    public ObservableThreadPool(int corePoolSize, int maximumPoolSize,
                                long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue,
                                RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public void setListener(ExecuteListener executeListener) {
        listener = executeListener;
    }

    /**
     * Returns false instead of throwing when execute throws, for example on a null command or when
     * the rejection handler itself throws.
     */
    public boolean tryExecute(Runnable command) {
        try {
            super.execute(command);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // With no listener set, the hooks behave exactly like the base class.
        if (listener != null) {
            listener.afterExecute(r, t);
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        if (listener != null) {
            listener.beforeExecute(t, r);
        }
    }

    public interface ExecuteListener {
        public void afterExecute(Runnable r, Throwable t);

        public void beforeExecute(Thread t, Runnable r);
    }
}
