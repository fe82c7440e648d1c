/*
 * Forwards the result Bundle of a binary-value database task to the caller's callback, and drops
 * it when the caller passed null, so async binary writes accept a null callback.
 */
package com.tencent.k12.kernel;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB.AsyncRunDBTask.IDBResultCallback;

final class BinaryCallbackWrapper implements IDBResultCallback {
    final IDBResultCallback callback;

    BinaryCallbackWrapper(IDBResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallback(Bundle result) {
        if (callback != null) {
            callback.onCallback(result);
        }
    }
}
