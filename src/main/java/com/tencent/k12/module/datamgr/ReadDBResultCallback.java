/*
 * Unwraps a user-DB read result for an IReadDBCallback: the bytes stored under return_binary, or
 * null when there is no bundle; a null callback is ignored.
 */
package com.tencent.k12.module.datamgr;

import android.os.Bundle;

import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.UserDB;

final class ReadDBResultCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final IReadDBCallback callback;

    ReadDBResultCallback(IReadDBCallback callBack) {
        this.callback = callBack;
    }

    public void onCallback(Bundle bundle) {
        if (bundle == null) {
            if (this.callback != null) {
                this.callback.onResult(null);
            }
        } else if (this.callback != null) {
            this.callback.onResult(bundle.getByteArray("return_binary"));
        }
    }
}
