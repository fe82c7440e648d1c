/*
 * Holds upload-log options copied from a native UploadLogFileOpt: file path, tag, log id, relative
 * path and size. Fields start as empty strings and zero. The string setters ignore empty values,
 * so earlier values stay. convertFrom decodes the byte-array fields as UTF-8.
 */
package com.tencent;

import android.text.TextUtils;

import com.tencent.imcore.UploadLogFileOpt;

import java.io.UnsupportedEncodingException;

public class IMCoreUploadLogFileOpt {

    private String filePath;   //保存日志文件的本地文件路径
    private String tag;
    private String logId;   //日志ID
    private String relativePath;    //相对路径
    private long logSize; //日志大小

    public IMCoreUploadLogFileOpt() {

        this.filePath = "";
        this.tag = "";
        this.logId = "";
        this.relativePath = "";
        this.logSize = 0;
    }

    public static IMCoreUploadLogFileOpt convertFrom(UploadLogFileOpt opt) {
        IMCoreUploadLogFileOpt ret = new IMCoreUploadLogFileOpt();
        ret.setFilePath(opt.getFilePath());
        ret.setTag(opt.getTag());
        ret.setLogSize(opt.getLogSize());
        try {
            // Log id and relative path arrive as bytes and are decoded as UTF-8. If decoding
            // throws, the trace is printed and both fields keep their empty defaults.
            ret.setLogId(new String(opt.getLogId(), "utf-8"));
            ret.setRelativePath(new String(opt.getRelativePath(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLogId() {
        return logId;
    }

    public long getLogSize() {
        return logSize;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public String getTag() {
        return tag;
    }

    public void setFilePath(String filePath) {
        // Null or empty input leaves the previous value, so this setter cannot clear a field back
        // to empty.
        if (!TextUtils.isEmpty(filePath))
            this.filePath = filePath;
    }

    public void setLogId(String logId) {
        if (!TextUtils.isEmpty(logId))
            this.logId = logId;
    }

    public void setLogSize(long logSize) {
        // Non-positive sizes are replaced with 10: for example, 0 or -5 store 10, while 2048 is
        // stored as is. Since convertFrom always calls this, its result never keeps the
        // constructor's 0.
        if (logSize > 0)
            this.logSize = logSize;
        else
            this.logSize = 10;
    }

    public void setRelativePath(String relativePath) {
        if (!TextUtils.isEmpty(relativePath))
            this.relativePath = relativePath;
    }

    public void setTag(String tag) {
        if (!TextUtils.isEmpty(tag))
            this.tag = tag;
    }
}
