package com.tencent.ai.tvs.util;

/**
 * Stand-in for the voice SDK's native library loader: System.loadLibrary, 0 on success, -1 when
 * the library can't be loaded.
 */
public class LibraryUtils {
    public static int loadLibraryCatched(String name) {
        try {
            System.loadLibrary(name);
            return 0;
        } catch (Throwable e) {
            LogUtil.e("LibraryUtils", "load " + name + " failed: " + e);
            return -1;
        }
    }
}
