/*
 * Background step of async user writes: two strings write for the current account, and three write
 * for the given uin. Any other count writes nothing.
 */
package com.tencent.k12.kernel;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB.AsyncRunDBTask.IDBTaskRunnable;

final class UserValueWriter implements IDBTaskRunnable {
    @Override
    public Bundle run(String... str) {
        if (str.length == 2) {
            UserDB.writeUserValue(str[0], str[1]);
        } else if (str.length == 3) {
            UserDB.writeUserValueForId(str[0], str[1], str[2]);
        }
        return null;
    }
}
