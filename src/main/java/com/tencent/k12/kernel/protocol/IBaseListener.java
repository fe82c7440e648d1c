/*
 * Receives a failure code and message, as passed by CSExceptionHelper.
 */
package com.tencent.k12.kernel.protocol;

public interface IBaseListener {
    void onFailed(int code, String message);
}
