/*
 * Passes a result Bundle on to the wrapped callback, but only when that Bundle is not null.
 */
package com.tencent.k12.kernel;

import android.os.Bundle;

final class NullCheckedCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final UserDB.AsyncRunDBTask.IDBResultCallback callback;

    NullCheckedCallback(UserDB.AsyncRunDBTask.IDBResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallback(Bundle bd) {
        // A null result is silently dropped here, unlike the plain forwarders, which pass null
        // through.
        if(bd == null) {
            return;
        }

        this.callback.onCallback(bd);
    }
}
