/*
 * Loads the player's native libraries once per process, under a lock on the class. It keeps two
 * flags that the JNI wrappers in ARMDownload check: one says loading was attempted, the other
 * stays true until the built-in loader catches a failure. Failures are logged and passed to an
 * optional callback instead of being thrown, so later libraries are still attempted.
 */
package com.tencent.edu.arm.player;

import android.util.Log;

import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.arm.player.misc.HttpsBlacklist;

public class ARMLibLoaderMgr {
    private static final String TAG          = "ARMLibLoaderMgr";
    /**
     * Volatile so loadSo() can read it without the lock and still see the value written inside the
     * synchronized block.
     */
    private static volatile boolean sIsLibLoaded = false;
    /**
     * Starts true and is cleared only by the built-in loader below; a caller-supplied loader does
     * not change it here.
     */
    static          boolean sLoadLibSuccess = true;
    static          IOnLoadLibError sOnLoadLibError;

    public static void loadLibrariesOnce(ARMLibLoader armLibLoader) {
        ARMLog.i(TAG, "ARMPLAYER_AAR_VERSION:%s", "5.4.600.7-cache-brand-model");

        synchronized (ARMLibLoaderMgr.class) {
            if (!sIsLibLoaded) {
                // A null loader selects the built-in loader, which swallows failures instead of
                // throwing.
                if (armLibLoader == null) {
                    armLibLoader = sLocalLibLoader;
                }

                // The libraries are loaded one by one in this fixed order; with the built-in
                // loader, one failure does not stop the rest.
                armLibLoader.loadLibrary("marsxlog");
                armLibLoader.loadLibrary("crypto.1.1");
                armLibLoader.loadLibrary("ssl.1.1");
                armLibLoader.loadLibrary("curl");
                armLibLoader.loadLibrary("armffmpeg");
                armLibLoader.loadLibrary("armplayer");
                // Set even when a library failed, so loadSo() reports that loading was attempted,
                // not that it succeeded.
                sIsLibLoaded = true;
            }
        }

        ARMLog.i(TAG, "ARMPLAYER_AAR_VERSION:%s loadLibSuccess:%s name:%s",
                 "5.4.600.7-cache-brand-model", sLoadLibSuccess, HttpsBlacklist.getMachineName());
    }

    private static final ARMLibLoader sLocalLibLoader = new ARMLibLoader() {
        @Override
        public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
            // Catches Throwable, including UnsatisfiedLinkError, so the failure is recorded in
            // sLoadLibSuccess instead of propagating to ARMDownload's constructor.
            try {
                System.loadLibrary(libName);
            } catch (Throwable e) {
                sLoadLibSuccess = false;
                final String file = Log.getStackTraceString(e);
                ARMLog.e(TAG, file);
                if (sOnLoadLibError != null) {
                    sOnLoadLibError.loadSoError(file);
                }
            }
        }
    };

    /**
     * Must be set before ARMDownload is first used, since its class initialisation performs the
     * loading that reports errors here.
     */
    public static void setLoadSoException(IOnLoadLibError onLoadLibError) {
        sOnLoadLibError = onLoadLibError;
    }

    public interface IOnLoadLibError {
        void loadSoError(String e);
    }

    public static boolean loadSo() {
        return sIsLibLoaded;
    }

    public static boolean loadSoSuccess() {
        return sLoadLibSuccess;
    }
}
