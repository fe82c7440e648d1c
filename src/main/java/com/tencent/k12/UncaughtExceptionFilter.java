/*
 * Crash handler that drops two kinds of finalizer-related TimeoutException and forwards every
 * other uncaught throwable to the handler it wraps.
 */
package com.tencent.k12;

import java.util.concurrent.TimeoutException;

/**
 * app中的异常捕获，下面会将异常进行过滤
 */

class UncaughtExceptionFilter implements Thread.UncaughtExceptionHandler {

    /**
     * 上下文application
     */
    final K12Application application;
    /**
     * 默认的handler
     */
    final Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * @param application
     * @param defaultHandler 默认的handler
     */
    UncaughtExceptionFilter(K12Application application, Thread.UncaughtExceptionHandler defaultHandler) {
        this.application = application;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        //FinalizerWatchdogDaemon线程抛出的TimeoutException
        if (thread.getName().equals("FinalizerWatchdogDaemon") && throwable instanceof TimeoutException) {
            // A TimeoutException on the thread named FinalizerWatchdogDaemon is swallowed and
            // never reaches the wrapped handler.
            return; //过滤掉
        }
        //GcWatcher.finalize中抛出的TimeoutException
        if (throwable.getMessage() != null && throwable.getMessage().contains("GcWatcher.finalize") && throwable instanceof TimeoutException) {
            // On any thread, a TimeoutException whose message mentions GcWatcher.finalize is
            // swallowed too; the null check keeps contains off a missing message.
            return; //过滤
        }
        defaultHandler.uncaughtException(thread, throwable); //继续传递
    }

}
