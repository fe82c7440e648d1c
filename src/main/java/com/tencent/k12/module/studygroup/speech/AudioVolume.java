/*
 * Estimates a loudness level in decibel-like units from 16-bit little-endian PCM chunks and
 * averages it over 100 ms windows. Each call either adds the chunk's level to a running sum or,
 * once 100 ms have passed since the window opened, publishes the average and starts a new window.
 * Callers always get the last published value, so the result changes at most once per window.
 */
package com.tencent.k12.module.studygroup.speech;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioVolume {

    // 每 100ms 更新一次音量
    private volatile int volume;
    private long windowStartMs = 0;
    private long nowMs = 0;

    private int sumVolume = 0; // 累加音量值
    private int sampleCount = 0; // 采样数

    public int getVolumeInAudioData(byte[] rawData) {
        if (rawData == null) {
            return 0;
        }

        short[] shortData = toShortArray(rawData);
        if (shortData == null) {
            return 0;
        }
        return getVolumeInAudioData(shortData, shortData.length);
    }

    public int getVolumeInAudioData(short[] buffer, int size) {
        nowMs = System.currentTimeMillis();
        // After construction or reset, windowStartMs is 0, so the first call takes this branch at
        // once, publishes 0 and does not measure its chunk. Any chunk that arrives when a window
        // closes is likewise not measured.
        if (nowMs - windowStartMs >= 100) {
            // Forcing sampleCount to 1 avoids dividing by zero when no chunk was summed in the
            // window.
            sampleCount = sampleCount == 0 ? 1 : sampleCount;
            volume = sumVolume / sampleCount;
            sampleCount = 0;
            windowStartMs = nowMs;
            sumVolume = 0;
        } else {
            sampleCount++;
            sumVolume += computeVolume(buffer, size);
        }
        return volume;
    }

    private int computeVolume(short[] buffer, int size) {
        final long base = 600;
        long v = 0;
        for (int i = 0; i < buffer.length; i++) {
            v += buffer[i] * buffer[i];
        }

        // This is the mean energy per sample, floored at 1 for all-zero input, then converted as
        // 10*log10(mean/600). For example, a mean of 60000 gives 10*log10(100) = 20. Silence over
        // 1024 samples gives about -57.
        double mean = Math.max(v, 1) / (double) size;
        return (int) (10 * Math.log10(mean / base));
    }

    private short[] toShortArray(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] buffer = new byte[data.length];

        System.arraycopy(data, 0, buffer, 0, data.length);
        // A trailing odd byte is dropped by the integer division.
        short[] shortData = new short[buffer.length / 2];
        ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shortData);
        return shortData;
    }

    /**
     * Because volume is also zeroed, the next call returns 0.
     */
    public void reset() {
        windowStartMs = 0;
        nowMs = 0;
        sumVolume = 0;
        sampleCount = 0;
        volume = 0;
    }
}
