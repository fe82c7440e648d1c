package com.google.code.http4j.utils;

import java.io.Closeable;

/**
 * Stand-in for http4j's IOUtils: closes quietly.
 */
public final class IOUtils {
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
