/*
 * Adapts an asynchronous UserDB read, delivered as a Bundle, to an IReadDBCallback by passing on
 * the string stored under "return_string", or null when no bundle arrives.
 */
package com.tencent.k12.module.note;

import android.os.Bundle;

import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.UserDB;

final class DbBundleCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final IReadDBCallback callback;

    DbBundleCallback(IReadDBCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallback(Bundle bundle) {
        // 如果为空, 回调空result
        if (bundle == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // getString returns null when the key is absent, so the callback can also get null on this
        // path.
        String value = bundle.getString("return_string");

        if (callback != null) {
            callback.onResult(value);
        }
    }
}
