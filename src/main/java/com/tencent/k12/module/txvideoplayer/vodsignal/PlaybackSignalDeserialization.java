/*
 * Reads a downloaded playback signal file, checks and strips its two-byte version header, and
 * parses the rest as a PbVodSignal.PlaybackSignalFile. parsePlaybackSignalPbData runs getPbData
 * and then parsePbData. Either step returns null on failure and logs a line with fileId, parseHead
 * and parseBody, so a null result means no usable signal data. All methods are static and the
 * class keeps no state.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbvodsignal.PbVodSignal;

import java.util.Arrays;

/**
 * 回放信令文件解析
 */
public class PlaybackSignalDeserialization {
    private final static String TAG = "PlaybackSignalDeserialization";

    /**
     * Returns null when the file is missing, too short, has an unexpected header or fails protobuf
     * parsing. Callers learn the reason only from the logs.
     */
    public static PbVodSignal.PlaybackSignalFile parsePlaybackSignalPbData(String fileId,String signalFilePath){
        byte[] data = getPbData(fileId, signalFilePath);
        if (data == null) {
            LogUtils.e(TAG, "parsePlaybackSignalPbData not found valid pb data");
            return null;
        }
        PbVodSignal.PlaybackSignalFile playbackSignalFile = parsePbData(fileId,data);
        if (playbackSignalFile == null) {
            LogUtils.e(TAG, "playbackSignalFile is null");
            return null;
        }

        return playbackSignalFile;
    }

    /**
     * 获取 pbvodsignal 结构真实的 bytes 数值
     * 文件数据协议为：[ver:8u | subVer:8u | 数据]， 所以对应到这里，
     * 要判断 ver 及 subVer 与 proto 解析 ver 是否相同,再将头部删除，既可以将 data 传入 proto 解析
     */
    public static byte[] getPbData(String fileId,String signalFilePath) {
        // 首先判断版本
        LogUtils.verboseLocal(TAG, "PlaybackSignal parseFile begin, fileId=%s",fileId);
        byte[] buff = Utils.readFile(signalFilePath);
        // At least three bytes are required: the two header bytes plus one payload byte. A file of
        // exactly 2 bytes is rejected.
        if (null == buff || buff.length <= 2) {
            // 错误
            LogUtils.e(TAG, "playback signal data not valid");
            LogUtils.e(TAG, "PlaybackSignal parseFile error, fileId=%s, parseHead=0, parseBody=0",fileId);
            return null;
        } else {
            // Java bytes are signed, but the accepted values 1 and 2 compare the same either way.
            byte protocolVersion = buff[0];
            byte pbVersion = buff[1];
            LogUtils.d(TAG, "protocolVersion:%s, pbVersion:%s", protocolVersion, pbVersion);
            if (protocolVersion == 1 && pbVersion == 2) {
                // 去掉头
                return Arrays.copyOfRange(buff, 2, buff.length);
            } else {
                // Joins the two byte values as decimal text for the log; header bytes 1 and 3, for
                // example, give "13".
                String parseHead = "" + protocolVersion + pbVersion;
                LogUtils.e(TAG, "PlaybackSignal parseFile error, fileId=%s, parseHead=%s, parseBody=0",fileId, parseHead);
                return null;
            }
        }
    }

    /**
     * 调用 PB 解析数据
     *
     * @param fileId key
     * @param data   pb 真实数据
     */
    public static PbVodSignal.PlaybackSignalFile parsePbData(String fileId,byte[] data) {
        if (data == null) {
            LogUtils.d(TAG, "parsePlayback data is null");
            return null;
        }
        PbVodSignal.PlaybackSignalFile vodSignal = new PbVodSignal.PlaybackSignalFile();
        try {
            // Merges into a freshly created message, so every field comes from this data alone. On
            // InvalidProtocolBufferMicroException the partly filled object is dropped.
            vodSignal.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "parse vodSignal failed", e);
            String parseBody = "DeserializationFailed";
            LogUtils.e(TAG, "PlaybackSignal parseFile error, fileId=%s, parseHead=0, parseBody=%s", fileId, parseBody);
            return null;
        }

        LogUtils.verboseLocal(TAG, "PlaybackSignal parseFile success, fileId=%s", fileId);
        return vodSignal;
    }
}
