/*
 * Loads a native library with System.loadLibrary and swallows any Throwable instead of propagating
 * it.
 */
package com.tencent.edu.arm.common.soloader;

import android.util.Log;

import com.tencent.edu.arm.common.log.ARMLog;

final class SystemLibLoader implements ARMLibLoader{

    @Override
    public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
        try {
            System.loadLibrary(libName);
        } catch (Throwable throwable) {
            ARMLibLoaderMgr.soLoadSuccess = false;
            String msg = Log.getStackTraceString(throwable);
            ARMLog.e("ARMLibLoaderMgr", msg);
            if (ARMLibLoaderMgr.loadErrorListener != null) {
                ARMLibLoaderMgr.loadErrorListener.loadSoError(msg);
            }
        }

    }

}
