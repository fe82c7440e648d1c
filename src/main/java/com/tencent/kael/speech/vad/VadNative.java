/*
 * Declares the detector's result codes and the native entry points that operate on a handle
 * returned by vadCreate. The static initializer loads the tvad library first and tVadNative only
 * if that succeeded, so isLoadSuccess is true only when both loads returned 0. VadManager checks
 * that flag before every native call and treats a zero handle as a failed creation.
 */
package com.tencent.kael.speech.vad;

import com.tencent.ai.tvs.util.LibraryUtils;

/**
 * VAD java native
 */
public class VadNative {

    public static final int RESULT_NONE     = 0;
    public static final int RESULT_START    = 1;
    public static final int RESULT_CONTINUE = 2;
    public static final int RESULT_PAUSE    = 3;
    public static final int RESULT_RESUME   = 4;
    public static final int RESULT_SILENCE  = 5;
    public static final int RESULT_END      = 6;
    public static final int RESULT_TIMEOUT  = 7;
    public static final int RESULT_ERROR    = 255;

    /**
     * Set once in the static block and never changed afterwards.
     */
    private static boolean loaded;

    static {
        loaded = LibraryUtils.loadLibraryCatched("tvad") == 0;
        if (loaded) {
            loaded = LibraryUtils.loadLibraryCatched("tVadNative") == 0;
        }
    }

    public static boolean isLoadSuccess() {
        return loaded;
    }

    public native long vadCreate(String modelPath, int bufferSize);

    public native int vadDelete(long handle);

    public native int vadInputVoiceData(long handle, byte[] data, int length);

    public native int vadGetCacheMseconds(long handle);

    public native int vadCancel(long handle);

    public native int vadOpenlog(long handle, boolean open);
}
