/*
 * Receives React exceptions and state codes; STATE_CONTEXT_INITIALIZED is the only code defined.
 */
package com.tencent.edu.rn;

public interface IReactStateHandler {

    int STATE_CONTEXT_INITIALIZED = 1;

    void handleException(Exception e);

    void onState(int state, String message);
}
