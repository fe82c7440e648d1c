/*
 * Closes a stream or other Closeable in one call, so cleanup code needs no try block of its own.
 */
package com.tencent.edu.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Null and a failing close are ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
