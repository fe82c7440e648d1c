/*
 * Builds the binary course-info payload sent as business extra data, and formats audio/video
 * quality statistics into readable text. packEduBizExtraInfo(planId, courseId) first packs the
 * course info, then wraps it in a type-13 header. The format methods append to the caller's
 * StringBuilder without clearing it.
 */
package com.tencent.edulivesdk.util;

import com.tencent.edulivesdk.report.EduAVQuality;

import java.nio.ByteBuffer;

public class EduAVUtils {

    //IMSDK Application ID
    public static final String appId = "YOUR_IM_SDK_APP_ID";
    //IMSDK Application ID
    public static final String sdkAppId = "YOUR_IM_SDK_APP_ID";

    public static final String EMPTY = "";
    // 业务ID
    public static final String BUSINESS_ID = "103";

    //协议版本
    public static final int PROTOCOL_VERSION = 1;

    //包头类型
    private static class TypeIds {
        public static final int TYPE_ONE  = 0x1;
        public static final int TYPE_TWO = 0x2;
    }
    /*
     * 业务扩展信息类型
     */
    public static final int EDU_BIZ_EXTRA_TYPE                  = 13;

    public static void initAVEnvironment() {
    }


    /**
     * Packs two big-endian records, which is ByteBuffer's default order. The first is a header of
     * id 2, version 1 and length 4, followed by the 4-byte planId. The second is id 2 with the
     * course ID's byte length, then its bytes. The buffer is exactly 14 bytes plus that length, so
     * array() returns it full. For courseId "abc" the result is 17 bytes, and a null courseId
     * packs as an empty string in 14 bytes.
     */
    public static byte[] packCourseInfo( int planId,String courseId){
        if (courseId == null) courseId = EMPTY;
        // getBytes() uses the platform default charset, so non-ASCII IDs can have more bytes than
        // characters. A length above 32767 wraps negative in the signed short length field.
        byte[] cId = courseId.getBytes();
        ByteBuffer body = ByteBuffer.allocate(2 + 2 + 2 + 4 + 2 + 2 + cId.length);
        body.putShort((short) TypeIds.TYPE_TWO); // id
        body.putShort((short) PROTOCOL_VERSION); // 版本
        body.putShort((short) 4); //数据长度
        body.putInt(planId);
        body.putShort((short) TypeIds.TYPE_TWO);
        body.putShort((short) cId.length);
        body.put(cId);
        return body.array();
    }

    public static byte[] packEduBizExtraInfo(byte[] packInfo) {

        // Prefixes the payload with a 2-byte type of 13 and a 2-byte length, so a 17-byte course
        // payload becomes 21 bytes. A null packInfo throws NullPointerException, and the length
        // wraps if it exceeds 32767.
        ByteBuffer body = ByteBuffer.allocate(2 + 2 + packInfo.length);
        body.putShort((short) (EDU_BIZ_EXTRA_TYPE));
        body.putShort((short) (packInfo.length));
        body.put(packInfo);
        return body.array();
    }

    public static byte[] packEduBizExtraInfo( int planId,String courseId){
        return packEduBizExtraInfo(packCourseInfo(planId,courseId));
    }
    /**
     * 格式化roomStat
     */
    public static void formatRoomStat(StringBuilder sb, EduAVQuality.AVRoomStat quaStat) {
        // These rates are read as hundredths. The cast binds before / and %, so integer division
        // splits each rate into a whole part and a two-digit part: lossRateSend 1234 prints
        // 12.34%. Lines end with \r\n.
        sb.append(String.format("Common:\r\n    Send: %dkbps @ %dpkt @ %d.%02d%% %d.%02d(u)\r\n" +
                        "    Recv: %dkbps @ %dpkt @ %d.%02d%% %d.%02d(d)\r\n    CPU:%d.%02d%% " +
                "RTT:%d\r\n",
                (int) quaStat.kbpsSend,
                (int) quaStat.pktpsSend,
                (int) quaStat.lossRateSend / 100,
                (int) quaStat.lossRateSend % 100,
                (int) quaStat.uplinkRate / 100,
                (int) quaStat.uplinkRate % 100,
                (int) quaStat.kbpsRecv,
                (int) quaStat.pktpsRecv,
                (int) quaStat.lossRateRecv / 100,
                (int) quaStat.lossRateRecv % 100,
                (int) quaStat.downlinkRate / 100,
                (int) quaStat.downlinkRate % 100,
                (int) quaStat.sysCpuRate / 100,
                (int) quaStat.sysCpuRate % 100,
                (int) quaStat.rtt
        ));
    }

    /**
     * 格式化videoSendStat
     */
    public static void formatVideoSendStat(StringBuilder sb, EduAVQuality.AVSendVideoStat quaStat, EduAVQuality.CapSize capSize) {
        // Every value is cast to int, so fractions are truncated. The text covers the capture size
        // from capSize, the big and small streams, the average qualities and the three STnSB
        // values.
        sb.append(String.format("\r\n    Cap: %dx%d @ %dfps FEC: %d(I) %d(SP)\r\n" +
                        "    Big: %d %dx%d %dkbps @ %dfps\r\n    Sml: %d %dx%d %dkbps @ " +
                        "%dfps\r\n    AvgQua: %d(a) %d(v) %d(m)\r\n    STnSB: %d @ %d @ %d " +
                "Loss: %d\r\n",
                (int) capSize.width,
                (int) capSize.height,
                (int) quaStat.captureFps,
                (int) quaStat.fecIFrame,
                (int) quaStat.fecSpFrame,
                (int) quaStat.bigStream.streamId,
                (int) quaStat.bigStream.width,
                (int) quaStat.bigStream.height,
                (int) quaStat.bigStream.kbps,
                (int) quaStat.bigStream.fps,
                (int) quaStat.smallStream.streamId,
                (int) quaStat.smallStream.width,
                (int) quaStat.smallStream.height,
                (int) quaStat.smallStream.kbps,
                (int) quaStat.smallStream.fps,
                (int) quaStat.avgQualityAudio,
                (int) quaStat.avgQualityVideo,
                (int) quaStat.avgQualityMixed,
                (int) quaStat.stnsbFirst,
                (int) quaStat.stnsbSecond,
                (int) quaStat.stnsbThird,
                (int) quaStat.loss
        ));
    }

    /**
     * 格式化videoRecvStat
     */
    public static void formatVideoRecvStat(StringBuilder sb, String identifier, EduAVQuality.AVRecvVideoStat quaStat) {
        // Here lossRate is split with float arithmetic before the cast. For 1234, dividing gives
        // 12.34, which truncates to 12, and 1234 % 100.0f gives 34, so it prints 12.34%.
        sb.append(String.format("    Uin:%s    \r\n    BR: %dkbps(R) %dkbps(Dec) Loss: " +
                        "%d.%02d%% Jitter: %d    \r\n    FPS: %dfps size:%dx%d type:%d Pkg:%d " +
                        "Delay:%d    \r\n    AvgQua:%d Free:%d\r\n",
                identifier,
                (int) quaStat.recvBitrate,
                (int) quaStat.decodeBitrate,
                (int) (quaStat.lossRate / 100.0f),
                (int) (quaStat.lossRate % 100.0f),
                (int) quaStat.jitter,
                (int) quaStat.decodeFps,
                (int) quaStat.width,
                (int) quaStat.height,
                (int) quaStat.decodeType,
                (int) quaStat.recvPackets,
                (int) quaStat.delay,
                (int) quaStat.avgQuality,
                (int) quaStat.freeCount
        ));
    }

}
