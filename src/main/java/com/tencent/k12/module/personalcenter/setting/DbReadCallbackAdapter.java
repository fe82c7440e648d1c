/*
 * Turns a database task's result Bundle into a boolean for an IReadDBCallback. The result is true
 * only when the bundle is non-null and its return_int entry equals 1.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.os.Bundle;

import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.UserDB;

final class DbReadCallbackAdapter implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final IReadDBCallback callback;

    DbReadCallbackAdapter(IReadDBCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallback(Bundle data) {
        // A missing return_int reads as 0 and is reported as false. A null callback receives
        // nothing in either branch.
        if (data != null && 1 == data.getInt("return_int")) { // success
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }
}
