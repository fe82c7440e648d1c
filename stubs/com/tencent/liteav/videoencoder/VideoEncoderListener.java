package com.tencent.liteav.videoencoder;

/** Stand-in for the LiteAV SDK's VideoEncoderListener. */
public interface VideoEncoderListener {
}
