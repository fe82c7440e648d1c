// Stand-in for the tinylog protocol client (com.tencent.tinylogPb): asks for a log upload URL and
// reports an uploaded log over the tiny channel.
package com.tencent.tinylogPb;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.tiny.ITinyChannel;
import com.tencent.tiny.TinyReqListener;

import java.util.Map;

public class TinylogPb {

    static final String PRESIGN_URL_CMD = "tinylog.get_presignurl";
    static final String REPORT_STATE_CMD = "tinylog.report_state";
    /** Codes as TinyLogin uses them: no channel, and an answer that does not parse. */
    static final int ERROR_NO_CHANNEL = 2001;
    static final int ERROR_PARSE = 2002;

    private ITinyChannel tinyChannel;

    public void setTinyChannel(ITinyChannel channel) {
        tinyChannel = channel;
    }

    /** The object key of a log file: the file name under its sub-path. */
    public static String getkey(String subPath, String fileName) {
        if (subPath == null || subPath.isEmpty()) {
            return fileName;
        }
        return subPath.endsWith("/") ? subPath + fileName : subPath + "/" + fileName;
    }

    public void reqUploadUrl(String key, Map<String, String> tags, final ITinylogCallback callback) {
        PbTinylog.PresignUrlReq.Builder req = PbTinylog.PresignUrlReq.newBuilder().setKey(key);
        if (tags != null) {
            for (Map.Entry<String, String> tag : tags.entrySet()) {
                req.addTags(PbTinylog.Tag.newBuilder().setName(tag.getKey())
                        .setValue(tag.getValue() != null ? tag.getValue() : "").build());
            }
        }
        if (tinyChannel == null) {
            callback.onError(ERROR_NO_CHANNEL, "TinyChannel is null");
            return;
        }
        tinyChannel.sendMsg(PRESIGN_URL_CMD, "", req.build().toByteArray(), new TinyReqListener() {
            @Override
            public void onMessage(long seqNo, String cmd, byte[] reqData, byte[] rspData) {
                PbTinylog.PresignUrlRsp rsp;
                try {
                    rsp = PbTinylog.PresignUrlRsp.parseFrom(rspData);
                } catch (InvalidProtocolBufferException e) {
                    callback.onError(ERROR_PARSE, e.getMessage());
                    return;
                }
                callback.onSuccess(rsp);
            }

            @Override
            public void onError(long seqNo, String cmd, int channelCode, int errorCode, String errorMsg, byte[] reqData, byte[] rspData) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    public void logStateReport(PbTinylog.LogStateReportReq req, final ILogStateReportCallback callback) {
        if (tinyChannel == null) {
            callback.onError(ERROR_NO_CHANNEL, "TinyChannel is null");
            return;
        }
        tinyChannel.sendMsg(REPORT_STATE_CMD, "", req.toByteArray(), new TinyReqListener() {
            @Override
            public void onMessage(long seqNo, String cmd, byte[] reqData, byte[] rspData) {
                callback.onSuccess();
            }

            @Override
            public void onError(long seqNo, String cmd, int channelCode, int errorCode, String errorMsg, byte[] reqData, byte[] rspData) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }
}
