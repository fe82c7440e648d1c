/*
 * Forwards a result to the wrapped callback when one was given, so callers can pass a null
 * callback.
 */
package com.tencent.k12.kernel;

import android.os.Bundle;

final class ResultCallbackDelegate implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final UserDB.AsyncRunDBTask.IDBResultCallback callback;

    ResultCallbackDelegate(UserDB.AsyncRunDBTask.IDBResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallback(Bundle bd) {
        // A null callback makes the result be ignored; a null Bundle is still passed on unchanged.
        if(this.callback != null) {
            this.callback.onCallback(bd);
        }

    }
}
