/*
 * Background step of writeValueAsync: two strings write globally, and three are routed by uin
 * through UserDB.writeValue. A null third string therefore still writes globally.
 */
package com.tencent.k12.kernel;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB.AsyncRunDBTask.IDBTaskRunnable;

final class ValueWriter implements IDBTaskRunnable {
    @Override
    public Bundle run(String... str) {
        if (str.length == 2) {
            UserDB.writeValue(str[0], str[1]);
        } else if (str.length == 3) {
            UserDB.writeValue(str[0], str[1], str[2]);
        }
        return null;
    }
}
