package com.tencent.edu.http;

/**
 * Handle of a queued request.
 */
public interface Request {
    boolean isCanceled();

    void cancel();
}
