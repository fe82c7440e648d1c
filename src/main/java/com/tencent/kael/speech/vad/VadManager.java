/*
 * Wraps one native voice-activity detector handle and feeds it PCM chunks while tracking how many
 * milliseconds of audio have arrived. initVad must run first to create the handle and derive the
 * pre-buffer size; vadStart then resets per-session state before vadInputVoiceData is called
 * repeatedly. The fields handle, lastResult and duringTime are shared across these calls, and a
 * latched end result or an elapsed silent timeout short-circuits further native calls until the
 * next vadStart. Negative returns mean -3 for native libraries not loaded and -1 for no handle.
 */
package com.tencent.kael.speech.vad;

import com.tencent.ai.tvs.util.LogUtil;

public class VadManager {

    public static final String TAG = "VadImpl";
    private long handle = 0;
    private int preBufferSize = 0;
    private byte[] buffer = null;
    private int lastResult;
    private VadNative nativeVad = new VadNative();

    private int duringTime;
    /**
     * Milliseconds of audio allowed after vadStart before a timeout is reported; -1 disables the
     * check.
     */
    private int silentTimeout = 10000;

    public VadManager() {

    }

    public int initVad(String modelPath, int bufferSize) {
        if (!VadNative.isLoadSuccess()) {
            return -3;
        }
        if (handle == 0) {
            // Double-checked under the class lock so only one caller creates the native handle.
            synchronized (VadManager.class) {
                if (handle == 0) {
                    buffer = new byte[bufferSize];
                    handle = nativeVad.vadCreate(modelPath, bufferSize);
                }
            }
        }
        if (handle != 0) {
            // Converts the native cache length from milliseconds to bytes, e.g. 200 ms gives 6400
            // bytes.
            preBufferSize = nativeVad.vadGetCacheMseconds(handle) * 32;
            LogUtil.d(TAG, "init Vad model success!");
        }
        return (handle != 0) ? 0 : -1;
    }

    public int vadStart() {
        if (!VadNative.isLoadSuccess()) {
            return -3;
        }
        if (handle == 0) {
            LogUtil.d(TAG, "vadStart, vad初始化失败!");
            return -1;
        }
        nativeVad.vadCancel(handle);
        // Clears any latched end (-2) so that input reaches the native detector again.
        lastResult = -1;

        duringTime = 0;
        LogUtil.d(TAG, "startVad, mDuringTime:" + duringTime);
        return 0;
    }

    public int vadInputVoiceData(byte[] data, int length) {
        if (!VadNative.isLoadSuccess()) {
            return -3;
        }
        // Counted before the handle check, so the elapsed time grows even when input is rejected.
        duringTime += length / 32; // 32 bytes of audio per millisecond
        if (handle == 0) {
            LogUtil.d(TAG, "vadInputVoiceData, vad初始化失败!");
            return -1;
        }
        // -2 marks that the end of speech has already been detected
        if (lastResult == -2) {
            LogUtil.d(TAG, "vad detect end, return.");
            return VadNative.RESULT_END;
        }
        if (data == null) {
            LogUtil.d(TAG, "vadInputVoiceData, data is null!!!");
            return -2;
        }
        // The timeout is only checked when the previous chunk returned exactly RESULT_START.
        // duringTime counts from vadStart, so with the default 10000 ms and 3200-byte chunks (100
        // ms each), the 101st chunk reaches 10100 ms and gets RESULT_TIMEOUT.
        if (lastResult == VadNative.RESULT_START) {
            if (checkSilentTimeout()) {
                return VadNative.RESULT_TIMEOUT;
            }
        }
        int ret;
        // The reusable buffer only ever grows; length must not exceed data.length or arraycopy
        // throws.
        if (buffer == null || length > buffer.length) {
            buffer = new byte[length];
        }
        System.arraycopy(data, 0, buffer, 0, length);
        ret = nativeVad.vadInputVoiceData(handle, buffer, length);
        // Latches the end so later calls return RESULT_END without calling native code.
        lastResult = (ret == VadNative.RESULT_END) ? -2 : ret;
        return ret;

    }

    public int getPreBufferSize() {
        if (handle == 0) {
            LogUtil.d(TAG, "getPreBuffer, vad初始化失败!");
            return 0;
        }
        return preBufferSize;
    }

    public int cancel() {
        if (!VadNative.isLoadSuccess()) {
            return -3;
        }
        if (handle == 0) {
            LogUtil.d(TAG, "cancel, vad初始化失败!");
            return -1;
        }
        duringTime = 0;
        return nativeVad.vadCancel(handle);
    }

    public int release() {
        if (!VadNative.isLoadSuccess()) {
            return -3;
        }
        if (handle == 0) {
            LogUtil.d(TAG, "release, vad初始化失败!");
            return -1;
        }
        int ret = nativeVad.vadDelete(handle);
        if (ret == 0) {
            // The handle is kept when deletion fails, so release can be retried.
            handle = 0;
        }
        duringTime = 0;
        return ret;
    }

    public int setSilentTimeout(int timeout) {
        int ret = -1;
        // Accepts only -1 or values above 3000 ms; for example 3000 is rejected, leaving the
        // previous timeout in place.
        if (timeout == -1 || timeout > 3000) {
            silentTimeout = timeout;
            ret = 0;
        }
        return ret;
    }

    private boolean checkSilentTimeout() {
        LogUtil.d(TAG, "checkSilentTimeout, mSilentTimeout = " + silentTimeout + ", mDuringTime = "
                + duringTime);
        return silentTimeout != -1 && duringTime > silentTimeout;
    }
}
