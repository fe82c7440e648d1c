/*
 * Holds constants for the edu audio/video business, builds binary course-info blocks and renders
 * quality statistics as text. packCourseInfo writes a count followed by two type-length-value
 * entries. packEduBizExtraInfo wraps any byte array in one more header tagged with EDU_BIZ_TYPE.
 * The format methods append fixed-layout lines to the caller's StringBuilder, printing rates
 * stored in hundredths as a whole part and a two-digit fraction.
 */
package com.tencent.k12.module.audiovideo.session;

import java.nio.ByteBuffer;

public class EduAVUtils {

    // Business type and version code
    public static final int EDU_BIZ_TYPE = 13;

    public static final int VERSION_CODE = 1;

    public static final String EMPTY_ID = "";

    public static final String APP_ID = "YOUR_SDK_APP_ID";
    public static final String APP_ID_TEST = "YOUR_SDK_APP_ID";

    public static final String SCENE_TYPE = "103";

    public static void initAVEnvironment() {
    }

    public static byte[] packCourseInfo(int courseId, String courseName) {
        // A null or empty name becomes an empty value, which gives a zero-length second entry and
        // a 14-byte result.
        String info = "";

        if (courseName != null && !courseName.isEmpty()) {
            info = courseName;
        }
        /** 课程ID与课程名的TLV结构*/
        byte[] infoBytes = info.getBytes();
        // Five shorts (the count, two types and two lengths) take 10 bytes, plus 4 for courseId,
        // plus the name's bytes; for "ab" that is 10 + 4 + 2 = 16. getBytes uses the platform
        // default charset, so a non-ASCII name can need more bytes than it has characters.
        int length = 2 * 5 + 4 + infoBytes.length;
        // ByteBuffer is big-endian by default, so every short and int is written high byte first.
        ByteBuffer buffer = ByteBuffer.allocate(length);

        // 此处登记存储字段的信息，存储数值型字段后处理字符串信息
        buffer.putShort((short) 2); /*Count*/
        buffer.putShort((short) 1); /*Type*/
        buffer.putShort((short) 4); /*Length*/
        buffer.putInt(courseId);

        buffer.putShort((short) 2); /*Type*/
        // A name longer than 32767 bytes wraps to a negative length when cast to short, while all
        // its bytes are still written.
        buffer.putShort((short) infoBytes.length); /* Length */
        buffer.put(infoBytes);

        return buffer.array();
    }

    public static byte[] packEduBizExtraInfo(byte[] info) {
        // The result is a 2-byte type, a 2-byte length and then info. A null info throws
        // NullPointerException here.
        ByteBuffer buffer = ByteBuffer.allocate(4 + info.length);
        buffer.putShort((short) EDU_BIZ_TYPE);
        buffer.putShort((short) info.length);
        buffer.put(info);
        return buffer.array();
    }

    public static void formatRoomStat(StringBuilder out, EduAVQuality.AVRoomStat stat) {
        // Each rate is split with /100 and %100 and printed with %02d, so a sendLossRate of 1234
        // prints as 12.34% and 5 prints as 0.05%.
        out.append(String.format("Common:\r\n    Send: %dkbps @ %dpkt @ %d.%02d%% %d.%02d(u)\r\n"
                        + "    Recv: %dkbps @ %dpkt @ %d.%02d%% %d.%02d(d)\r\n"
                        + "    CPU:%d.%02d%% RTT:%d\r\n",
                stat.sendKbps, stat.sendPackets, stat.sendLossRate / 100, stat.sendLossRate % 100,
                stat.uplinkValue / 100, stat.uplinkValue % 100,
                stat.recvKbps, stat.recvPackets,
                stat.recvLossRate / 100, stat.recvLossRate % 100,
                stat.downlinkValue / 100, stat.downlinkValue % 100,
                stat.cpuRate / 100, stat.cpuRate % 100, stat.rtt));
    }

    public static void formatVideoSendStat(StringBuilder out,
                                           EduAVQuality.AVSendVideoStat vstat,
                                           EduAVQuality.CapSize capSize) {

        // The text begins with \r\n. After formatRoomStat's output, which ends in \r\n, this
        // leaves an empty line between the two blocks.
        out.append(String.format("\r\n    Cap: %dx%d @ %dfps FEC: %d(I) %d(SP)\r\n"
                        + "    Big: %d %dx%d %dkbps @ %dfps\r\n"
                        + "    Sml: %d %dx%d %dkbps @ %dfps\r\n    "
                        + "AvgQua: %d(a) %d(v) %d(m)\r\n"
                        + "    STnSB: %d @ %d @ %d Loss: %d\r\n",
                capSize.width, capSize.height, vstat.captureFps, vstat.fecI,
                vstat.fecSp, vstat.bigStream.streamType,
                vstat.bigStream.width, vstat.bigStream.height, vstat.bigStream.kbps, vstat.bigStream.fps,

                vstat.smallStream.streamType,
                vstat.smallStream.width, vstat.smallStream.height, vstat.smallStream.kbps, vstat.smallStream.fps,

                vstat.avgQualityAudio, vstat.avgQualityVideo, vstat.avgQualityMixed,
                vstat.stnsbHead, vstat.stnsbMid, vstat.stnsbTail, vstat.loss));
    }

    public static void formatVideoRecvStat(StringBuilder out,
                                           String uin,
                                           EduAVQuality.AVRecvVideoStat stat) {
        // Loss uses float division and remainder truncated to int, which gives the same split as
        // integer math for whole values: 1234 prints as 12.34%.
        out.append(String.format("    Uin:%s    \r\n"
                        + "    BR: %dkbps(R) %dkbps(Dec)"
                        + " Loss: %d.%02d%% Jitter: %d    \r\n"
                        + "    FPS: %dfps size:%dx%d type:%d Pkg:%d Delay:%d    \r\n"
                        + "    AvgQua:%d Free:%d\r\n",
                uin,
                stat.recvKbps, stat.decodeKbps, (int) (stat.lossRate / 100.f), (int) (stat.lossRate % 100.f), stat.jitter,
                stat.fps, stat.width, stat.height, stat.videoType, stat.packageCount, stat.delay, stat.avgQuality, stat.free));
    }
}
