/*
 * Reads a per-user string value for the async database task runner and returns it under
 * "return_string".
 */
package com.tencent.k12.kernel;

import android.os.Bundle;

final class UserValueReadTask implements UserDB.AsyncRunDBTask.IDBTaskRunnable {
    UserValueReadTask() {
    }

    @Override
    public Bundle run(String... args) {
        Bundle bd = new Bundle();
        // One argument uses the single-key read and two use the two-argument overload; any other
        // count gives an empty Bundle, which IntResultCallback turns into 0.
        if(args.length == 1) {
            String value = UserDB.readUserValue(args[0]);
            bd.putString("return_string", value);
        } else if(args.length == 2) {
            String value = UserDB.readUserValue(args[0], args[1]);
            bd.putString("return_string", value);
        }

        return bd;
    }
}
