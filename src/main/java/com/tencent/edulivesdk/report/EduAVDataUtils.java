/*
 * Turns raw quality samples into histogram indexes for reports. Each calc method passes its sample
 * to bucket with one fixed table of ascending exclusive upper bounds. A table of n bounds gives
 * valid indexes 0..n, and negative samples give n+1.
 */
package com.tencent.edulivesdk.report;

/**
 * Maps quality samples to histogram buckets. A value goes to the first bucket whose upper bound
 * it is below, or to the last bucket; a negative value gives an index past the last bucket, which
 * callers drop.
 */
final class EduAVDataUtils {
    private static final long[] ROOM_KBPS = {50, 100, 200, 400, 600, 800, 1000};
    // loss rates are in hundredths of a percent
    private static final long[] LOSS_RATE = {100, 300, 500, 1000, 2000, 3000, 5000};
    private static final long[] LOSS_MODEL = {1, 2, 3, 4, 5, 6, 7};
    private static final long[] RTT_MS = {50, 100, 200, 300, 500, 800, 1000};
    private static final long[] VIDEO_KBPS = {100, 200, 300, 500, 800, 1000, 1500};
    private static final long[] FPS = {5, 10, 15, 18, 20, 25, 30};
    /**
     * Only three bounds, so jitter indexes run 0..3 and a negative jitter gives 4.
     */
    private static final long[] JITTER_MS = {50, 100, 200};
    /**
     * Quality 0 gives index 0, and 4 or more gives index 4.
     */
    private static final long[] QUALITY = {1, 2, 3, 4};
    private static final long[] FREE_COUNT = {1, 2, 3, 5, 10, 20, 50};
    private static final long[] LOADING_SECONDS = {1, 2, 3, 5, 8, 10, 15};
    private static final long[] FRAME_INTERVAL_MS = {100, 200, 300, 500, 1000, 1500, 2000};

    private EduAVDataUtils() {
    }

    /**
     * Bounds are exclusive. With ROOM_KBPS, 49 gives 0, 50 gives 1, 150 gives 2, 1000 gives 7
     * (past every bound), and -1 gives 8.
     */
    static int bucket(long value, long[] upperBounds) {
        if (value < 0) {
            // length+1 lies one beyond the highest valid index, so negative samples never mix with
            // the top bucket.
            return upperBounds.length + 1;
        }
        for (int i = 0; i < upperBounds.length; i++) {
            if (value < upperBounds[i]) {
                return i;
            }
        }
        // Values at or above the largest bound all land in the top bucket.
        return upperBounds.length;
    }

    static int calcRoomSendKbpsIndex(int kbps) {
        return bucket(kbps, ROOM_KBPS);
    }

    static int calcRoomRecvKbpsIndex(int kbps) {
        return bucket(kbps, ROOM_KBPS);
    }

    static int calcRoomLossRateIndex(int lossRate) {
        return bucket(lossRate, LOSS_RATE);
    }

    static int calcRoomLossModelIndex(int lossModel) {
        return bucket(lossModel, LOSS_MODEL);
    }

    static int calcRoomRTTIndex(int rtt) {
        return bucket(rtt, RTT_MS);
    }

    static int calcVideoRecvKbpsIndex(int kbps) {
        return bucket(kbps, VIDEO_KBPS);
    }

    static int calcVideoSendKbpsIndex(int kbps) {
        return bucket(kbps, VIDEO_KBPS);
    }

    static int calcViewFpsIndex(int fps) {
        return bucket(fps, FPS);
    }

    static int calcRecvJiiterIndex(int jitter) {
        return bucket(jitter, JITTER_MS);
    }

    static int calcQualityIndex(int quality) {
        return bucket(quality, QUALITY);
    }

    static int calcFreeCntIndex(int count) {
        return bucket(count, FREE_COUNT);
    }

    static int calcVideoLoadingDurationIndex(long seconds) {
        return bucket(seconds, LOADING_SECONDS);
    }

    /**
     * Uses the same LOADING_SECONDS bounds as calcVideoLoadingDurationIndex, so both histograms
     * line up.
     */
    static int calcVideoLoadingWhenClosingDurationIndex(long seconds) {
        return bucket(seconds, LOADING_SECONDS);
    }

    static int calcFrameIntervalIndex(long intervalMs) {
        return bucket(intervalMs, FRAME_INTERVAL_MS);
    }
}
