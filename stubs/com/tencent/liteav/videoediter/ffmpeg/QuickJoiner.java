package com.tencent.liteav.videoediter.ffmpeg;

/** Stand-in for the LiteAV SDK's QuickJoiner: joins recorded parts; no joiner runs here. */
public class QuickJoiner {

    public interface QuickJoinerListener {
        void onJoinerComplete(QuickJoiner joiner, int result, String message);

        void onJoinerProgress(QuickJoiner joiner, float progress);
    }

    private QuickJoinerListener listener;

    public void setListener(QuickJoinerListener listener) {
        this.listener = listener;
    }

    public void stop() {
    }

    public void release() {
    }
}
