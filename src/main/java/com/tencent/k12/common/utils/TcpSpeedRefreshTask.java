/*
 * Reads the current buffering speed from the view held by `TcpSpeedUtil`, formats it, writes it
 * back, then reposts `speedUtil.speedRunnable` on `mainHandler` after 500 ms.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：定时刷新缓冲速度到 UI 的任务
 * 功能说明：每隔 500ms 从 LoadingPageLayoutView 取当前缓冲速度，格式化后刷新显示。
 * 持有信息：TcpSpeedUtil 引用。
 */
class TcpSpeedRefreshTask implements Runnable {
    final TcpSpeedUtil speedUtil;

    TcpSpeedRefreshTask(TcpSpeedUtil speedUtil) {
        this.speedUtil = speedUtil;
    }

    @Override
    public void run() {
        // The refresh loop stops once the reference or its target is gone, because only this
        // branch reposts.
        if ((speedUtil.viewRef != null) && (speedUtil.viewRef.get() != null)) {
            long downloadSpeed = speedUtil.viewRef.get().getBufferingSpeed();
            // `MiscUtils.getFileSizeStr` turns the raw byte count into a size string, and "/s" is
            // appended to show a rate.
            String str = MiscUtils.getFileSizeStr(downloadSpeed) + "/s";
            speedUtil.viewRef.get().setBufferingSpeed(str);
            LogUtils.d("TcpSpeedUtil", "setTcpSpeed:%s, downloadSpeed:%s", str, downloadSpeed);
            // `speedRunnable` is posted, not `this`, so the loop continues only while that field
            // runs this refresh again.
            speedUtil.mainHandler.postDelayed(speedUtil.speedRunnable, 500);
        } else {
            LogUtils.i("TcpSpeedUtil", "mVodLoadingViewRef is null");
        }
    }
}
