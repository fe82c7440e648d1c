/*
 * Wraps a TransferTask with a request id, a date and a JSON object of extras. Size, state, path,
 * speed and similar calls pass straight through to the wrapped TransferTask. Extras are kept as a
 * JSONObject that is either parsed from text by initExtra or built up by putExtra, and the typed
 * getters read it back. Equality and hash code depend only on the request id, so two tasks with
 * the same id match even when they wrap different TransferTask objects.
 */
package com.tencent.edu.download;

import android.text.TextUtils;

import com.tencent.edu.download.transfer.TransferConstants;
import com.tencent.edu.download.transfer.TransferTask;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DownloadTask implements TransferConstants {
    private TransferTask transferTask;
    /**
     * Null until initExtra parses a non-empty string or putExtra creates it; every getter treats
     * null as having no keys.
     */
    private JSONObject extra;
    private String mReqId;
    private long date;

    /* ------------------各类下载任务构造方法------------------- */
    protected DownloadTask(DownloadTaskType downloadTaskType, String reqId, String tid, String termId) {
        // The request id is kept here, apart from the TransferTask, because it alone decides
        // equals and hashCode.
        transferTask = new TransferTask(downloadTaskType, tid, termId);
        mReqId = reqId;
    }

    protected DownloadTask(DownloadTaskType downloadTaskType, String reqId, String tid, String termId,
                           String fid) {
        transferTask = new TransferTask(downloadTaskType, tid, termId, fid);
        mReqId = reqId;
    }

    /**
     * Keeps the given reference rather than building a new TransferTask, so setters on this task
     * change that same object.
     */
    protected DownloadTask(String reqId, TransferTask task) {
        mReqId = reqId;
        transferTask = task;
    }

    public String geTransferTaskId() {
        return transferTask.getTid();
    }

    public String getReqId() {
        return mReqId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    /**
     * A null or empty string leaves the current extras as they are. Malformed JSON is printed and
     * also leaves them unchanged. Valid JSON replaces any extras set before.
     */
    public void initExtra(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                extra = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the JSON text that initExtra can parse back, or null when no extras exist.
     */
    public String getExtra() {
        return extra == null ? null : extra.toString();
    }

    /**
     * Returns the default when there are no extras, when the key is missing, or when getInt
     * throws. For example, with extras {"a":5}, ("a",0) gives 5 and ("b",7) gives 7.
     */
    public int getIntExtra(String key, int defaultValue) {
        try {
            if (extra != null && extra.has(key)) {
                defaultValue = extra.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public long getLongExtra(String key, long defaultValue) {
        try {
            if (extra != null && extra.has(key)) {
                defaultValue = extra.getLong(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public boolean getBooleanExtra(String key, boolean defaultValue) {
        try {
            if (extra != null && extra.has(key)) {
                defaultValue = extra.getBoolean(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Unlike the typed getters, this returns null when there are no extras, when the key is
     * missing, or when the lookup fails.
     */
    public String getExtra(String key) {
        try {
            if (extra != null && extra.has(key)) {
                return extra.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the extras object on first use and returns this, so calls can be chained. A
     * JSONException from put is printed and the value is not stored.
     */
    public DownloadTask putExtra(String key, Object value) {
        if (extra == null) {
            extra = new JSONObject();
        }
        try {
            extra.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so hash-based collections treat tasks with the same
        // request id as one entry.
        return mReqId.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        // Any two DownloadTask subclasses match when their request ids match, so a Vod task and a
        // Live task sharing an id are equal. Anything else falls back to Object identity.
        if (o != null && o instanceof DownloadTask) {
            DownloadTask oDlTask = (DownloadTask) o;
            ret = mReqId.equals(oDlTask.mReqId);
        } else {
            ret = super.equals(o);
        }
        return ret;
    }

    @Override
    public String toString() {
        return "mRequestId:" + mReqId + " " + super.toString();
    }

    /**
     * Package-private, so only this package can reach the wrapped TransferTask; fillTask uses it
     * to reach the other task's transfer data.
     */
    TransferTask getTransferTask() {
        return transferTask;
    }

    public String getStorageId() {
        return transferTask.getStorageId();
    }

    public void setStorageId(String storageId) {
        transferTask.setStorageId(storageId);
    }

    public void setMd5(String md5) {
        transferTask.setMd5(md5);
    }

    public void setAuthInfo(String authInfo) {
        transferTask.setAuthInfo(authInfo);
    }

    public void setTotalSize(long totalSize) {
        transferTask.setTotalSize(totalSize);
    }

    public void setOffsetSize(long offsetSize) {
        transferTask.setOffsetSize(offsetSize);
    }

    public void setState(int taskState) {
        transferTask.setState(taskState);
    }

    public void setFileAbsolutePath(String fileAbsolutePath) {
        transferTask.setFileAbsolutePath(fileAbsolutePath);
    }

    public DownloadTaskType getType() {
        return transferTask.getType();
    }

    public String getFid() {
        return transferTask.getFid();
    }

    public String getDefinition() {
        return transferTask.getDefinition();
    }

    public String getTaskUrl() {
        return transferTask.getTaskUrl();
    }

    public String getFileName() {
        return transferTask.getFileName();
    }

    public long getTotalSize() {
        return transferTask.getTotalSize();
    }

    public boolean isFinish() {
        return transferTask.isFinish();
    }

    public boolean isWaiting() {
        return transferTask.isWaiting();
    }

    public boolean isDownloading() {
        return transferTask.isDownloading();
    }

    public boolean isPause() {
        return transferTask.isPause();
    }

    public boolean isError() {
        return transferTask.isError();
    }

    /**
     * Hands the other task's TransferTask to TransferTask.fillTask; which fields move is decided
     * there.
     */
    public void fillTask(DownloadTask task) {
        transferTask.fillTask(task.getTransferTask());
    }

    public String getFileAbsolutePath() {
        return transferTask.getFileAbsolutePath();
    }

    public long getOffsetSize() {
        return transferTask.getOffsetSize();
    }

    public int getState() {
        return transferTask.getState();
    }

    public void setRelatePath(String relatePath) {
        transferTask.setRelatePath(relatePath);
    }

    public int getNormalSpeed() {
        return transferTask.getNormalSpeed();
    }

    public int getAccelerateSpeed() {
        return transferTask.getAccelerateSpeed();
    }

    /**
     * 获取下载的总速度
     */
    public int getDownloadSpeed() {
        // Adds the two speeds, so 300 normal plus 200 accelerated gives 500, in whatever unit
        // TransferTask reports.
        return transferTask.getNormalSpeed() + transferTask.getAccelerateSpeed();
    }

    public void setAlwaysTransfer(boolean isAlwaysTransfer) {
        transferTask.setAlwaysTransfer(isAlwaysTransfer);
    }
}
