/*
 * Receives the WebRTC SDK's player callbacks for the demo activity, logs them and writes results
 * to the activity's stats view. It reads and changes state owned by the activity: retryCount,
 * frameCount, mainHandler, webRtcView and statsView. A connect failure restarts playback on the
 * main handler while retries remain, and a successful connect sets the count back to zero.
 */
package com.tencent.k12.module.personalcenter.setting.qwebrtc;

import android.util.Log;

import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCEvents;
import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCStatsReport;

/**
 * Player events of the demo. A failed connection is retried up to three times; stats and the
 * rendered resolution are shown in statsView. SDK callbacks arrive off the main thread.
 */
class WebRtcEventsListener implements LEBWebRTCEvents {
    private static final String TAG = "WebRTCDemoActivity";
    /**
     * Number of restarts allowed in a row before a failure is shown instead.
     */
    private static final int MAX_RETRY = 3;

    final LEBWebRTCDemoActivity activity;

    WebRtcEventsListener(LEBWebRTCDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventOfferCreated(String sdp) {
        Log.d(TAG, "offer created");
    }

    @Override
    public void onEventConnected() {
        Log.d(TAG, "connected");
        // Resetting here gives a later drop a full set of retries instead of what is left from
        // earlier failures.
        activity.retryCount = 0;
    }

    @Override
    public void onEventConnectFailed(ConnectionState state) {
        Log.d(TAG, "connect failed: " + state);
        // With MAX_RETRY 3, the first three failures in a row each restart playback; the fourth
        // shows the failure text and stops retrying.
        if (activity.retryCount >= MAX_RETRY) {
            showStats("连接失败: " + state);
            return;
        }
        activity.retryCount++;
        // stopPlay and startPlay are posted to the main handler because this callback does not run
        // on the main thread.
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.webRtcView.stopPlay();
                activity.webRtcView.startPlay();
            }
        });
    }

    @Override
    public void onEventDisconnect() {
        Log.d(TAG, "disconnect");
    }

    @Override
    public void onEventFirstPacketReceived(int mediaType) {
        Log.d(TAG, "first packet, media type " + mediaType);
    }

    @Override
    public void onEventFirstFrameRendered() {
        // Counts first-frame callbacks, one per call.
        activity.frameCount++;
        Log.d(TAG, "first frame rendered");
    }

    @Override
    public void onEventResolutionChanged(int width, int height) {
        // Shares the one stats text view with the stats reports, so whichever arrives last is what
        // is shown.
        showStats(String.format("resolution %dx%d", width, height));
    }

    @Override
    public void onEventStatsReport(LEBWebRTCStatsReport report) {
        showStats(String.format("stats %d / %.1f / %d", report.a, report.c, report.d));
    }

    /**
     * Posts to mainHandler so setText runs on the main thread; text is final so the Runnable can
     * capture it.
     */
    private void showStats(final String text) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.statsView.setText(text);
            }
        });
    }
}
