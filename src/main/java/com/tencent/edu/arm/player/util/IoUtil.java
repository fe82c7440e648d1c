/*
 * Helper for cleanup paths: an IOException from close is dropped, so the caller can't tell whether
 * close succeeded.
 */
package com.tencent.edu.arm.player.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {
    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
