/*
 * Holds static network-quality state that the presenter's polling task reads and QualityUpdateTask
 * writes. getAvQuality samples the live SDK's local quality into maxQualityLevel and schedules a
 * second sample 2000 ms later on a new Handler. It returns the networkStatus set by an earlier
 * delayed sample, so each returned value reflects the previous poll's samples rather than the
 * current one. onDestroy cancels the most recently scheduled sample.
 */
package com.tencent.k12.module.audiovideo.network;

import android.os.Handler;

import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.edulivesdk.adapt.AVQuality;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.k12.common.utils.LogUtils;

public class NetWorkStatusMgr {
    private final static String TAG = "NetWorkStatusMgr";

    public final static int NETWORK_GOOD = 0;
    public final static int NETWORK_FAIR = 1;
    public final static int NETWORK_POOR = 2;

    private static IEduLive eduLive = null;
    static AVQuality avQuality = null;
    static AVQuality.Quality localQuality;
    static int maxQualityLevel;
    static int networkStatus = NETWORK_GOOD;

    private static Handler handler;
    private static Runnable qualityTask;

    public static int getAvQuality() {
        eduLive = EduLiveManager.getInstance().getEduLive();
        if (eduLive != null) {
            avQuality = eduLive.getAVQuality();
            // A missing quality object gives -1, which the presenter ignores because it drops
            // negative levels.
            if (avQuality == null) {
                return -1;
            }
            localQuality = avQuality.getLocalQuality();
            if (localQuality != null) {
                LogUtils.i(TAG, "1  mQuality" + localQuality.quality);
                // Resets the worst-level tracker to this first sample; QualityUpdateTask later
                // keeps the larger of it and the second sample.
                maxQualityLevel = localQuality.quality;
            } else {
                LogUtils.i(TAG, "mQuality is null");
            }

            // 2s 后再次读取本地质量，并更新 networkStatus
            handler = new Handler();
            qualityTask = new QualityUpdateTask();
            handler.postDelayed(qualityTask, 2000);
        }

        // When eduLive is null, no sample is scheduled and the last stored status is returned
        // unchanged.
        return networkStatus;
    }

    public static void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(qualityTask);
        }
    }


}
