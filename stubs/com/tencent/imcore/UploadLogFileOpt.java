package com.tencent.imcore;

/** Stand-in for the IM SDK core's UploadLogFileOpt: a log file to upload. */
public class UploadLogFileOpt {
    private String filePath = "";
    private String tag = "";
    private long logSize;
    private byte[] logId = new byte[0];
    private byte[] relativePath = new byte[0];

    public String getFilePath() {
        return filePath;
    }

    public String getTag() {
        return tag;
    }

    public long getLogSize() {
        return logSize;
    }

    public byte[] getLogId() {
        return logId;
    }

    public byte[] getRelativePath() {
        return relativePath;
    }
}
