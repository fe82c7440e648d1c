/*
 * Holds a one-way cancelled flag for a request chain and forwards cancellation to the most
 * recently registered Cancellable. Registration and cancel take the same lock, so they never
 * interleave.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

public abstract class ServiceCallbackBase {
    private boolean cancelled;
    private Cancellable lastCancellable;
    private final Object cancelLock = new Object();

    public abstract void onFailure(int playerID, int what, int extra, String response, Throwable throwable);

    /**
     * A Cancellable registered after cancel() is cancelled at once; registering the same object
     * again does nothing.
     */
    final void setCancellable(Cancellable cancellable) {
        synchronized (this.cancelLock) {
            if (cancellable != this.lastCancellable) {
                this.lastCancellable = cancellable;
                if (this.cancelled) {
                    cancellable.cancel();
                }
            }
        }
    }

    protected boolean isCancelled() {
        boolean result;
        synchronized (this.cancelLock) {
            result = this.cancelled;
        }
        return result;
    }

    /**
     * Returns true if already cancelled or nothing is registered; otherwise returns the registered
     * object's cancel result.
     */
    protected boolean cancel() {
        synchronized (this.cancelLock) {
            boolean cancelResult = true;
            if (!this.cancelled) {
                this.cancelled = true;
                if (this.lastCancellable != null) {
                    cancelResult = this.lastCancellable.cancel();
                }
            }
            return cancelResult;
        }
    }
}
