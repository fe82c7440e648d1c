/*
 * A single shared front for native collectors of video stutter, audio stutter and AV event
 * metrics. Each enable method passes its on/off flag and a callback to a native method and throws
 * away the int result it returns. Video and audio callbacks receive arrays of message records,
 * while the event callback gets one message at a time, made of a main code, a sub code and an
 * untyped Object payload. The integer constants list the main and sub codes, and four plain field
 * holders sit beside the event message.
 */
package com.tencent.av.internal;

/**
 * AV 内部数据指标收集
 */
public class AVCollectorCtrl {

    /**
     * Created on the first getInstance call. Because getInstance is synchronized, only one
     * instance is ever made.
     */
    private static AVCollectorCtrl instance = null;

    public static synchronized AVCollectorCtrl getInstance() {
        if (instance == null) {
            instance = new AVCollectorCtrl();
        }
        return instance;
    }

    //-----视频卡顿---------
    public interface AVVideoStuttesCallback {
        /**
         * Each call hands over a batch of records as an array, not one record at a time.
         */
        void OnVideoStuttes(AVVideoStuttesMessage[] arrMessageInfo);
    }

    /**
     * Needs a native library that provides this method to be loaded first; otherwise the call
     * throws UnsatisfiedLinkError.
     */
    private native int nativeEnableVideoStuttersCollector(boolean bCollector, AVVideoStuttesCallback callback);

    public void enableVideoStuttersCollector(boolean bCollector, AVVideoStuttesCallback callback) {
        // The native return code is dropped, so a caller cannot tell from here whether enabling or
        // disabling worked.
        nativeEnableVideoStuttersCollector(bCollector, callback);
    }

    /**
     * All fields are public and mutable; this class has no methods that fill or check them.
     */
    public static class AVVideoStuttesMessage{
        public long _timeStamp;  //时间戳
        public int  _frameLength;// 帧大小
        public int _isSmallVideo;//是否是小流
        public int _isSubChannel;//是否是其他通道
    }

    //-----音频卡顿---------
    public interface AVAudioStuttesCallback {
        void OnAudioStuttes(AVAudioStuttesMessage[] arrMessageInfo);
    }

    private native int nativeEnableAudioStuttersCollector(boolean bCollector, AVAudioStuttesCallback callback);

    public void enableAudioStuttersCollector(boolean bCollector, AVAudioStuttesCallback callback) {
        nativeEnableAudioStuttersCollector(bCollector, callback);
    }

    public static class AVAudioStuttesMessage{
        public long _timeStamp;  //时间戳
        public int  _frameLength;// 帧大小
    }

    //-----AVEvent 指标收集---------
    public interface AVEventStuttesCallback {
        /**
         * Unlike the stutter callbacks, this one receives a single message on each call.
         */
        void OnAVEventStuttes(AVEventStuttesMessage messageInfo);
    }

    private native int nativeEnableAVEventStuttersCollector(boolean bCollector, AVEventStuttesCallback callback);

    public void enableAVEventStuttersCollector(boolean bCollector, AVEventStuttesCallback callback) {
        nativeEnableAVEventStuttersCollector(bCollector, callback);
    }

    /**
     * 事件大类型
     */
    public static final int EVENT_MAIN_MSG_TYPE_SPEAR = 0;//请求spear
    /**
     * The main codes jump from 2 to 256, so a check such as mainEvent <= 2 picks out the first
     * three codes.
     */
    public static final int EVENT_MAIN_MSG_TYPE_ROOM = 1;//请求进房
    public static final int EVENT_MAIN_MSG_TYPE_CODEC = 2;//请求解码器
    public static final int EVENT_MAIN_MSG_TYPE_ROOM_SUCC = 256;//进房成功
    public static final int EVENT_MAIN_MSG_TYPE_ROOM_INFO_CHANGE = 257;//房间内信息变化,如分辨率，角色

    /**
     * 事件子类型
     */
    public static final int EVENT_SUB_MSG_TYPE_SPEAR_SUCC = 0;//spear请求成功
    public static final int EVENT_SUB_MSG_TYPE_SPEAR_FAIL = 1;//spear请求失败
    /**
     * Sub codes are a separate range from main codes: value 0 is EVENT_MAIN_MSG_TYPE_SPEAR as a
     * main code and EVENT_SUB_MSG_TYPE_SPEAR_SUCC as a sub code, so read each value against its
     * own field.
     */
    public static final int EVENT_SUB_MSG_TYPE_CODEC_HARDWARE_DEC = 512;//硬解码
    public static final int EVENT_SUB_MSG_TYPE_CODEC_SOFT_DEC = 513;//软解码
    public static final int EVENT_SUB_MSG_TYPE_CODEC_HARDWARE_ENC = 514;//硬编码
    public static final int EVENT_SUB_MSG_TYPE_CODEC_SOFT_ENC = 515;//软编码

    public static class AVEventStuttesMessage {
        /**
         * Declared long while the constants are int, so comparisons widen the constant, for
         * example mainEvent == 256L.
         */
        public long mainEvent;
        public long subEvent;
        /**
         * Untyped, so the reader has to cast it to one of the holder classes below.
         */
        public Object eventData;
    }

    public static class AVEventSpearStuttesCollectorMessage {
        public int retCode;
        public String retSpear;
    }

    public static class AVEventRoomStuttesCollectorMessage {
        public long roomid;
        public int connectionType;
    }

    public static class AVEventRoleStuttesCollectorMessage {
        public long roomid;
        public String rolename;
        public int width;
        public int height;
    }

    public static class AVEventCodecStuttesCollectorMessage {
        public int retcode;
        public String retdesc;
    }
}
