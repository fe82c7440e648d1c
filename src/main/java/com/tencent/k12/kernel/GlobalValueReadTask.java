/*
 * Reads one global string value for the async database task runner and returns it under
 * "return_string".
 */
package com.tencent.k12.kernel;

import android.os.Bundle;

final class GlobalValueReadTask implements UserDB.AsyncRunDBTask.IDBTaskRunnable {
    GlobalValueReadTask() {
    }

    @Override
    public Bundle run(String... args) {
        Bundle bd = new Bundle();
        // Only a single key is read; any other argument count returns an empty Bundle with no
        // "return_string" entry.
        if(args.length == 1) {
            String value = UserDB.readGlobalValue(args[0]);
            bd.putString("return_string", value);
        }

        return bd;
    }
}
