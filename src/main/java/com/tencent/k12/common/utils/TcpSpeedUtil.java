/*
 * Drives a speed-refresh task on the main thread while a player is buffering. The task targets a
 * LoadingPageLayoutView held through the project's WeakReference wrapper. onBuffering posts
 * TcpSpeedRefreshTask to the main looper, and onBufferComplete removes any pending posting of it.
 */
package com.tencent.k12.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.tencent.k12.common.misc.WeakReference;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;

import java.util.Random;

public class TcpSpeedUtil {

    private static final String TAG = "TcpSpeedUtil";
    /**
     * A single Runnable instance is kept so that removeCallbacks matches exactly what post queued.
     */
    Runnable speedRunnable = new TcpSpeedRefreshTask(this);
    Handler mainHandler = new Handler(Looper.getMainLooper());

    WeakReference<LoadingPageLayoutView> viewRef;
    private Random random = new Random();

    public TcpSpeedUtil(LoadingPageLayoutView view) {
        viewRef = new WeakReference<>(view);
    }

    public void onBuffering() {
        mainHandler.post(speedRunnable);
    }

    public void onBufferComplete() {
        mainHandler.removeCallbacks(speedRunnable);
    }
}
