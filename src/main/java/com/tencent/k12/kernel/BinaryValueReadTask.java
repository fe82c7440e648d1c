/*
 * Reads a stored byte array for the async database task runner and returns it in a Bundle under
 * "return_binary". The number of arguments picks a global or a per-user lookup.
 */
package com.tencent.k12.kernel;

import android.os.Bundle;

final class BinaryValueReadTask implements UserDB.AsyncRunDBTask.IDBTaskRunnable {
    BinaryValueReadTask() {
    }

    @Override
    public Bundle run(String... args) {
        // A single argument is the key of a global value.
        if(args.length == 1) {
            byte[] result = UserDB.readBinaryGlobalValue(args[0]);
            Bundle bd = new Bundle();
            bd.putByteArray("return_binary", result);
            return bd;
        } else if(args.length == 2) {
            // With two arguments, both go to the per-user binary read in the order given.
            byte[] result = UserDB.readBinaryUserValue(args[0], args[1]);
            Bundle bd = new Bundle();
            bd.putByteArray("return_binary", result);
            return bd;
        } else {
            // Any other argument count, including none, returns null rather than an empty Bundle.
            return null;
        }
    }
}
