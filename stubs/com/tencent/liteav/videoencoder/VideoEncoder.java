package com.tencent.liteav.videoencoder;

/** Stand-in for the LiteAV SDK's VideoEncoder: no frame is encoded here. */
public class VideoEncoder {
    private VideoEncoderListener listener;

    public void setListener(VideoEncoderListener listener) {
        this.listener = listener;
    }

    public void stop() {
    }
}
