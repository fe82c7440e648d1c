/*
 * Per-screen callback told of React exceptions, posted through EduFramework's UI handler.
 */
package com.tencent.edu.rn;

public interface IReactStatusListener {
    void onReactException(Exception exception);
}
