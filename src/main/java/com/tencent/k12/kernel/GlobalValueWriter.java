/*
 * Background step of async global writes: exactly two strings are taken as key and value, and any
 * other count writes nothing.
 */
package com.tencent.k12.kernel;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB.AsyncRunDBTask.IDBTaskRunnable;

final class GlobalValueWriter implements IDBTaskRunnable {
    @Override
    public Bundle run(String... str) {
        if (str.length == 2) {
            UserDB.writeGlobalValue(str[0], str[1]);
        }
        return null;
    }
}
