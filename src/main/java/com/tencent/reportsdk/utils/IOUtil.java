package com.tencent.reportsdk.utils;

import java.io.Closeable;

class IOUtil {

    /**
     * Null and a failing close are ignored.
     */
    static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // ignore
        }
    }
}
