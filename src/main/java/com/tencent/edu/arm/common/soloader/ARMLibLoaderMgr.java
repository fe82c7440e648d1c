/*
 * Loads the native libraries once per process, through a caller-supplied loader or the default
 * system loader. A loader reports failures back by clearing soLoadSuccess and notifying
 * loadErrorListener, which callers then read with loadSoSuccess. Set the listener before loading,
 * or earlier failures go unreported.
 */
package com.tencent.edu.arm.common.soloader;

import com.tencent.edu.arm.common.log.ARMLog;

public class ARMLibLoaderMgr {

    private static final String TAG = "ARMLibLoaderMgr";
    /**
     * Starts true and is only ever set to false, by SystemLibLoader when a load throws; no code
     * here resets it.
     */
    static boolean soLoadSuccess = true;
    private static volatile boolean librariesLoaded = false;
    private static final ARMLibLoader defaultLoader = new SystemLibLoader();
    static IOnLoadLibError loadErrorListener = null;

    /**
     * load libraries once, need call in the program once
     */
    public static void loadLibrariesOnce(ARMLibLoader libLoader) {
        // The class lock keeps concurrent first calls from loading the libraries twice.
        synchronized (ARMLibLoaderMgr.class) {
            ARMLog.i(TAG, "ARMSCREEN_AAR_VERSION:%s", "0.2.3-device_info_get_once");
            if (!librariesLoaded) {
                if (libLoader == null) {
                    libLoader = defaultLoader;
                }

                // Libraries are loaded strictly in this listed order; the first four go ahead of
                // armscreen, nginx and rtmp.
                libLoader.loadLibrary("c++_shared");
                libLoader.loadLibrary("crypto.1.1");
                libLoader.loadLibrary("ssl.1.1");
                libLoader.loadLibrary("curl");

                libLoader.loadLibrary("armscreen");
                libLoader.loadLibrary("nginx");
                libLoader.loadLibrary("rtmp");

                // Set even when some loads failed, so a later call never retries them.
                librariesLoaded = true;
            }
            ARMLog.i(TAG, "ARMSCREEN_AAR_VERSION:%s loadLibSuccess:%s", "0.2.3-device_info_get_once", soLoadSuccess);
        }
    }

    /**
     * Only failures after this call reach the listener.
     */
    public static void setLoadSoException(IOnLoadLibError loadErrorListener) {
        ARMLibLoaderMgr.loadErrorListener = loadErrorListener;
    }

    public static boolean loadSoSuccess() {
        return soLoadSuccess;
    }

    public interface IOnLoadLibError {
        void loadSoError(String message);
    }
}
