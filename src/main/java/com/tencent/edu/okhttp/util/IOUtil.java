package com.tencent.edu.okhttp.util;

import java.io.Closeable;

public class IOUtil {

    /**
     * Null and a failing close are ignored.
     */
    public static void close(Closeable closeable) {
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
