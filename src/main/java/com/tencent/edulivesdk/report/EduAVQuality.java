package com.tencent.edulivesdk.report;

/**
 * Quality figures of a live room, collected every report interval.
 */
public class EduAVQuality {

    /**
     * Room-wide network figures. Loss and cpu rates are in hundredths of a percent.
     */
    public static class AVRoomStat {
        public int kbpsSend;
        public int pktpsSend;
        public int lossRateSend;
        public int jitterSend;
        public int kbpsRecv;
        public int pktpsRecv;
        public int lossRateRecv;
        public int jitterRecv;
        public int uplinkRate;
        public int downlinkRate;
        public int sysCpuRate;
        public int rtt;
    }

    /**
     * Figures of one received video stream, or their average over several users.
     */
    public static class AVRecvVideoStat {
        public int width;
        public int height;
        public int decodeType;
        public int decodeFps;
        public int recvBitrate;
        public int decodeBitrate;
        public int lossRate;
        public int jitter;
        public int recvPackets;
        public int delay;
        public int avgQuality;
        public int freeCount;
    }

    public static class AVSendStream {
        public int streamId;
        public int width;
        public int height;
        public int kbps;
        public int fps;
    }

    public static class AVSendVideoStat {
        public int captureFps;
        public int fecIFrame;
        public int fecSpFrame;
        public AVSendStream bigStream = new AVSendStream();
        public AVSendStream smallStream = new AVSendStream();
        public int avgQualityAudio;
        public int avgQualityVideo;
        public int avgQualityMixed;
        public int stnsbFirst;
        public int stnsbSecond;
        public int stnsbThird;
        public int loss;
    }

    public static class CapSize {
        public int width;
        public int height;
    }
}
