package com.tencent.edu.http;

/**
 * Called on a worker thread with the response, or with the error when none arrived.
 */
public interface Callback {
    void onSuccess(Response response);

    void onFailure(Throwable error);
}
