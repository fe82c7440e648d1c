package com.tencent.qapmsdk.common.util;

/**
 * Stand-in for QAPM's native library loader: System.loadLibrary, false when it can't be loaded.
 */
public class LibraryLoader {
    public static boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
