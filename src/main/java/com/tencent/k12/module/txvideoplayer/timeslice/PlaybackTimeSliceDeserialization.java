/*
 * Turns a locally stored time-slice file into a list of slice items. readPayload reads the file,
 * checks a two-byte header and strips it. parseTimeSlice decodes the remaining protobuf body and
 * copies each record's fields into a PlaybackTimeSliceItem. parsePlaybackTimeSlicePbData chains
 * the two and returns null when the file or header is rejected.
 */
package com.tencent.k12.module.txvideoplayer.timeslice;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.txvideoplayer.timeslice.model.PlaybackTimeSliceItem;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbPlaybackTimeSlice.PbPlaybackTimeSlice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 回放时间片文件解析
 */
public class PlaybackTimeSliceDeserialization {
    private static final String logTag = "PlaybackTimeSliceDeserialization";

    public static class PlaybackTimeSlice {
        public List<PlaybackTimeSliceItem> items;
    }

    /**
     * fileId is used only in log lines; the file is read from the path in fileDir.
     */
    public static PlaybackTimeSlice parsePlaybackTimeSlicePbData(String fileId, String fileDir) {
        byte[] timeSliceByte = readPayload(fileId, fileDir);
        if (timeSliceByte == null) {
            LogUtils.e(logTag, "parsePipTimeSlice not found valid pb data");
            return null;
        }
        PlaybackTimeSlice timeSliceData = parseTimeSlice(fileId, timeSliceByte);
        if (timeSliceData == null) {
            LogUtils.e(logTag, "timeSliceData is null");
            return null;
        }
        return timeSliceData;
    }

    private static byte[] readPayload(String fileId, String fileDir) {

        LogUtils.k(logTag, "PlayBackTimeSlice parseFile begin, fileId=%s", fileId);
        byte[] timeSliceData = Utils.readFile(fileDir);
        // The file must hold more than two bytes: two header bytes plus at least one body byte. A
        // file of exactly two bytes is rejected as malformed.
        if (timeSliceData != null && timeSliceData.length > 2) {
            byte protoVer = timeSliceData[0];
            byte pbVer = timeSliceData[1];
            LogUtils.d(logTag, "protocolVersion:%s, pbVersion:%s", protoVer, pbVer);
            // pb解析
            if (protoVer == 1 && pbVer == 2) {
                return Arrays.copyOfRange(timeSliceData, 2, timeSliceData.length);
            } else {
                // The two header bytes are joined as decimal text, so bytes 1 and 3 appear as
                // "13".
                LogUtils.e(logTag, "PlayBackTimeSlice parseFile error, fileId=%s, parseHead=%s, parseBody=0", fileId, "" + protoVer + pbVer);
                return null;
            }
        } else {
            LogUtils.e(logTag, "time slice data not valid");
            // 文件结构异常
            LogUtils.e(logTag, "PlayBackTimeSlice parseFile error, fileId=%s, parseHead=0, parseBody=0", fileId);
            return null;
        }
    }

    /**
     * Returns null only for null input; otherwise it always returns an object with a non-null
     * items list.
     */
    private static PlaybackTimeSlice parseTimeSlice(String fileId, byte[] timeSliceByte) {
        PlaybackTimeSlice timeSliceData;
        if (timeSliceByte == null) {
            LogUtils.d(logTag, "parsePlayback data is null");
            return null;
        }
        timeSliceData = new PlaybackTimeSlice();
        timeSliceData.items = new ArrayList<>();
        try {
            PbPlaybackTimeSlice.timeslice_file_body__easy_ver body = new PbPlaybackTimeSlice.timeslice_file_body__easy_ver();
            // mergeFrom is the only call here that can throw this exception, so on a decode
            // failure no records are added. The result then has an empty items list, and the
            // success line below is still logged.
            body.mergeFrom(timeSliceByte);
            for (PbPlaybackTimeSlice.timeslice_record o : body.records.get()) {
                PlaybackTimeSliceItem item = new PlaybackTimeSliceItem();
                item.startTime = o.out_stime_ms.get();
                item.endTime = o.out_etime_ms.get();
                item.sliceIndex = o.out_channel.get();
                // Each item takes its start, end and slice index from the record's out fields.
                // Duration is in_stime minus out_stime. offset, length, position and timestamp are
                // copied from the record's in fields.
                item.duration = o.in_stime_ms.get() - o.out_stime_ms.get();
                item.offset = o.in_stime_ms.get();
                item.length = o.in_etime_ms.get();
                item.position = o.in_uin.get();
                item.timestamp = o.in_roomid.get();
                timeSliceData.items.add(item);
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            LogUtils.e(logTag, "parse time_slice failed", e);
            // 反序列化异常
            LogUtils.e(logTag, "PlayBackTimeSlice parseFile error, fileId=%s, parseHead=0, parseBody=%s", fileId, "DeserializationFailed");
        }
        LogUtils.k(logTag, "PlayBackTimeSlice parseFile success, fileId=%s", fileId);
        return timeSliceData;
    }
}
