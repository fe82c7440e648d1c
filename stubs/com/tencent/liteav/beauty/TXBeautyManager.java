package com.tencent.liteav.beauty;

/** Stand-in for the LiteAV SDK's TXBeautyManager: keeps the levels; no image is processed. */
public class TXBeautyManager {
    private float beautyLevel;
    private float whitenessLevel;

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    public void setWhitenessLevel(float level) {
        whitenessLevel = level;
    }
}
