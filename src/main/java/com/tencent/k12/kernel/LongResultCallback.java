/*
 * Converts a string result into a long for the wrapped callback, which reads it under
 * "return_long".
 */
package com.tencent.k12.kernel;

import android.os.Bundle;

final class LongResultCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final UserDB.AsyncRunDBTask.IDBResultCallback callback;

    LongResultCallback(UserDB.AsyncRunDBTask.IDBResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallback(Bundle bd) {
        // On a null Bundle the wrapped callback is not called at all.
        if(bd == null) {
            return;
        }

        // An absent or null string defaults to "0"; "1500" becomes 1500L, and text that is not a
        // number throws NumberFormatException.
        long result = Long.parseLong(bd.getString("return_string", "0"));
        bd = new Bundle();
        bd.putLong("return_long", result);
        this.callback.onCallback(bd);
    }
}
