package com.tencent.liteav.beauty;

/** Stand-in for the LiteAV SDK's video preprocessor: no frame is processed here. */
public class TXCVideoPreprocessor {
    public void release() {
    }
}
