/*
 * Reads a string value for the async database task runner and returns it under "return_string".
 */
package com.tencent.k12.kernel;

import android.os.Bundle;

final class ValueReadTask implements UserDB.AsyncRunDBTask.IDBTaskRunnable {
    ValueReadTask() {
    }

    @Override
    public Bundle run(String... args) {
        Bundle bd = new Bundle();
        // One or two arguments choose the matching overload; any other count returns an empty
        // Bundle with no "return_string" entry.
        if(args.length == 1) {
            String value = UserDB.readValue(args[0]);
            bd.putString("return_string", value);
        } else if(args.length == 2) {
            String value = UserDB.readValue(args[0], args[1]);
            bd.putString("return_string", value);
        }

        return bd;
    }
}
