/*
 * Task posted to the UI handler by ReactDelegateImpl.handleException. It passes the exception
 * first to the status listener, if one is still set and alive, then to the state handler.
 */
package com.tencent.edu.rn;

class ReactExceptionNotifier implements Runnable {
    final ReactDelegateImpl delegate;
    final Exception exception;
    ReactExceptionNotifier(ReactDelegateImpl delegate, Exception e) {
        this.delegate = delegate;
        exception = e;
    }

    @Override
    public void run() {
        if (delegate.statusListenerRef != null) {
            // The weak reference may already be cleared if the screen's listener was collected.
            IReactStatusListener statusListener = delegate.statusListenerRef.get();
            if (statusListener != null) {
                statusListener.onReactException(exception);
            }
        }
        if (delegate.stateHandler != null) {
            delegate.stateHandler.handleException(exception);
        }
    }
}
