/*
 * Background step of async binary writes. Two strings are a key and data for the global store, and
 * a third string adds a user id. The data is turned back into bytes with ISO-8859-1, and any other
 * count does nothing.
 */
package com.tencent.k12.kernel;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB.AsyncRunDBTask.IDBTaskRunnable;

import java.nio.charset.Charset;

final class BinaryValueWriter implements IDBTaskRunnable {
    @Override
    public Bundle run(String... str) {
        if (str.length == 2) {
            UserDB.writeBinaryGlobalValue(str[0], str[1].getBytes(Charset.forName("ISO-8859-1")));
        } else if (str.length == 3) {
            UserDB.writeBinaryUserValue(str[0], str[1].getBytes(Charset.forName("ISO-8859-1")), str[2]);
        }
        return null;
    }
}
