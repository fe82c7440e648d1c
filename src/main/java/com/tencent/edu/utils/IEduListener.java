package com.tencent.edu.utils;

/**
 * Result of an asynchronous edu operation.
 */
public interface IEduListener<T> {
    void onComplete(int code, T result);

    void onError(int code, String msg);
}
