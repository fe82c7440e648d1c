package com.tencent.trtc;


/** Stand-in for the TRTC SDK's TRTCCloudDef: the parameter and data types (field names as shipped). */
public class TRTCCloudDef {

    /** Room entry: a sdkAppId, b userId, c userSig, d roomId, f role, g streamId, i privateMapKey, j businessInfo. */
    public static class TRTCParams {
        public int a;
        public String b;
        public String c;
        public int d;
        public int f;
        public String g;
        public String i;
        public String j;
    }

    /** Switch room: a roomId, c userSig, d privateMapKey. */
    public static class TRTCSwitchRoomConfig {
        public int a;
        public String c;
        public String d;
    }

    /** a rotation, b fill mode, c mirror type. */
    public static class TRTCRenderParams {
        public int a;
        public int b;
        public int c;
    }

    /** a resolution, b resolution mode, c fps, d bitrate, f resolution adjustment. */
    public static class TRTCVideoEncParam {
        public int a;
        public int b;
        public int c;
        public int d;
        public boolean f;
    }

    public static class TRTCScreenShareParams {
    }

    /** a pixel format, b buffer type, c texture, d data, f width, g height, h timestamp, i rotation. */
    public static class TRTCVideoFrame {
        public int a;
        public int b;
        public TRTCTexture c;
        public byte[] d;
        public int f;
        public int g;
        public long h;
        public int i;
    }

    /** a texture id, c its EGL context. */
    public static class TRTCTexture {
        public int a;
        public Object c;
    }

    /** d data. */
    public static class TRTCAudioFrame {
        public byte[] d;
    }

    /** a userId, b volume. */
    public static class TRTCVolumeInfo {
        public String a;
        public int b;
    }

    /** a userId, b quality. */
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }

    public static class TRTCSpeedTestResult {
    }
}
