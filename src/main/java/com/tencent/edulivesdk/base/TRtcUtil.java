package com.tencent.edulivesdk.base;

/**
 * Converts between the Edu source types (1 camera, 2 screen) and the TRTC stream types
 * (0 big, 1 small, 2 sub).
 */
public class TRtcUtil {
    public static final int EDU_SRC_TYPE_CAMERA = 1;
    public static final int EDU_SRC_TYPE_SCREEN = 2;
    public static final int TRTC_STREAM_TYPE_BIG = 0;
    public static final int TRTC_STREAM_TYPE_SMALL = 1;
    public static final int TRTC_STREAM_TYPE_SUB = 2;

    public static int changeEduVideoType2TRtc(int eduSrcType) {
        return eduSrcType == EDU_SRC_TYPE_SCREEN ? TRTC_STREAM_TYPE_SUB : TRTC_STREAM_TYPE_BIG;
    }

    public static int changeTRtcVideoType2Edu(int tRtcStreamType) {
        return tRtcStreamType == TRTC_STREAM_TYPE_SUB ? EDU_SRC_TYPE_SCREEN : EDU_SRC_TYPE_CAMERA;
    }
}
