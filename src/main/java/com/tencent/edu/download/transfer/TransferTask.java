/*
 * Holds one download task's identity, file location, state and progress as a mutable record that
 * the manager, the engines and the database pass around. Identity comes from getTid, which is
 * derived from the file id and definition on first use and then cached; equality and hashing
 * follow it. The state is an int that the predicates read as 0 waiting, 1 downloading, 2 paused, 3
 * finished and 4 error. fillTask copies all fields from another task into this one, which is how
 * the manager merges caller or engine copies with its mapped instance.
 */
package com.tencent.edu.download.transfer;

import android.net.Uri;

import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.utils.AssertUtils;

/**
 * 传输任务
 */
public class TransferTask implements TransferConstants, Cloneable {

    /**
     * Both ids must be non-empty. The URL uses the scheme "txv", so getProtocol returns "txv" for
     * tasks built here; the file id and definition are inserted as given, without escaping. The
     * file name stays null until resolveFilePath sets it.
     */
    public TransferTask(DownloadTaskType type, String fileId, String definition) {
        mType = type;
        mFId = AssertUtils.assertStringNonEmpty(fileId);
        mDefinition = AssertUtils.assertStringNonEmpty(definition);
        mTaskUrl = String.format("%s://%s/?vid=%s&mDefinition=%s", "txv", "video.lessons.example", fileId, definition);
    }

    /**
     * mDefinition stays null here. For types other than MATERIAL, getTid therefore yields the id
     * followed by ".null".
     */
    public TransferTask(DownloadTaskType downloadTaskType, String tid, String taskUrl, String fileName) {
        mType = downloadTaskType;
        mFId = AssertUtils.assertStringNonEmpty(tid);
        mTaskUrl = AssertUtils.assertStringNonEmpty(taskUrl);
        mFileName = fileName;
    }

    public void setTid(String tid) {
        // Replaces the derived tid. getTid derives one only while this field is null.
        mTid = tid;
    }

    public String getTid() {
        // The result is cached on the first call, so a later setFid or setDefinition does not
        // change it. Example: fid "f1" with definition "hd" gives "f1.hd", and a MATERIAL task
        // with fid "m7" gives "m7".
        if (mTid == null) {
            if (mType == DownloadTaskType.MATERIAL) {
                mTid = mFId;
            } else {
                mTid = mFId + "." + mDefinition;
            }
        }
        return mTid;
    }

    /**
     * TransferTask的所属设备id
     */
    public String getStorageId() {
        return mStorageId;
    }

    /**
     * TransferTask的数据相对路径
     */
    public String getRelatePath() {
        return mRelatePath;
    }

    public void setRelatePath(String path) {
        this.mRelatePath = path;
    }

    public void setStorageId(String id) {
        this.mStorageId = id;
    }

    public DownloadTaskType getType() {
        return mType;
    }

    public void setType(DownloadTaskType type) {
        this.mType = type;
    }

    public String getFid() {
        return mFId;
    }

    public void setFid(String fid) {
        this.mFId = fid;
    }

    public String getDefinition() {
        return mDefinition;
    }

    public void setDefinition(String definition) {
        this.mDefinition = definition;
    }

    public String getTaskUrl() {
        return mTaskUrl;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getOffsetSize() {
        return offsetSize;
    }

    public void setOffsetSize(long offsetSize) {
        this.offsetSize = offsetSize;
    }

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        this.mDate = date;
    }

    public String getFileAbsolutePath() {
        return mFileAbsolutePath;
    }

    public void setFileAbsolutePath(String fileAbsolutePath) {
        this.mFileAbsolutePath = fileAbsolutePath;
    }

    public String getAuthInfo() {
        return mAuthInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.mAuthInfo = authInfo;
    }

    /**
     * 获取该任务常速下载速度
     */
    public int getNormalSpeed() {
        return mNormalSpeed;
    }

    public void setNormalSpeed(int speed) {
        this.mNormalSpeed = speed;
    }

    /**
     * 获取该任务的云端加速下载速度
     */
    public int getAccelerateSpeed() {
        return mAccelerateSpeed;
    }

    public void setAccelerateSpeed(int speed) {
        this.mAccelerateSpeed = speed;
    }

    public void fillTask(TransferTask task) {
        // Direction: a.fillTask(b) overwrites a with b's values. Every field is copied, including
        // the cached tid, the state and mDownloadId, so the receiver takes on the argument's
        // identity as well.
        mDownloadId = task.mDownloadId;
        mStorageId = task.mStorageId;
        mTid = task.mTid;
        mType = task.mType;
        mFId = task.mFId;
        mDefinition = task.mDefinition;
        mTaskUrl = task.mTaskUrl;
        mFileName = task.mFileName;
        mFileAbsolutePath = task.mFileAbsolutePath;
        md5 = task.md5;
        mState = task.mState;
        totalSize = task.totalSize;
        offsetSize = task.offsetSize;
        mDate = task.mDate;
        mAuthInfo = task.mAuthInfo;
        mRelatePath = task.mRelatePath;
        mNormalSpeed = task.mNormalSpeed;
        mAccelerateSpeed = task.mAccelerateSpeed;
        mAlwaysTransfer = task.mAlwaysTransfer;
    }

    public void setAlwaysTransfer(boolean transfer) {
        mAlwaysTransfer = transfer;
    }

    public boolean alwaysTransfer() {
        return mAlwaysTransfer;
    }

    /**
     * Equality and hash follow getTid only. Two tasks with the same tid are equal whatever their
     * state, matching the taskMap key.
     */
    @Override
    public int hashCode() {
        return getTid().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // For null or any other type this falls back to Object.equals, which then returns false.
        if (o != null && o instanceof TransferTask) {
            return getTid().equals(((TransferTask) o).getTid());
        } else {
            return super.equals(o);
        }
    }

    @Override
    public String toString() {
        return " mStorageId:" + mStorageId + " mType:" + mType + " mState:" + mState + " mFileName:" + mFileName
                + " mFileAbsolutePath:" + mFileAbsolutePath + " mFId:" + mFId + " mTaskUrl:" + mTaskUrl
                + " mOffsetSize:" + offsetSize + " mTotalSize:" + totalSize;
    }

    /**
     * These predicates cover the state values 0 to 4. Any other value makes all five return false.
     */
    public boolean isWaiting() {
        return mState == 0;
    }

    public boolean isDownloading() {
        return mState == 1;
    }

    public boolean isPause() {
        return mState == 2;
    }

    public boolean isFinish() {
        return mState == 3;
    }

    public boolean isError() {
        return mState == 4;
    }

    /**
     * 浅拷贝
     */
    @Override
    public TransferTask clone() {
        // Every field is a primitive, a string or an enum, so this shallow copy shares no mutable
        // state with the original. The catch cannot trigger because the class implements
        // Cloneable.
        try {
            return (TransferTask) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从任务url中获取其对应的协议scheme
     */
    public String getProtocol() {
        String uri = getTaskUrl();
        // A null URL gives null, and so does a URL with no scheme, through Uri.getScheme.
        return uri == null ? null : Uri.parse(uri).getScheme();
    }

    // 所属存储设备ID
    private String mStorageId;
    /**
     * Filled lazily by getTid or set directly by setTid; fillTask also copies it.
     */
    private String mTid;
    // 传输文件相对路径
    private String mRelatePath;

    // 任务类型
    private DownloadTaskType mType;
    // 视频 fileid
    private String mFId;
    // 点播清晰度标识
    private String mDefinition;
    // 下载链接
    private String mTaskUrl;

    // 文件名，只包含文件名字，不包含所在目录
    private String mFileName;
    //文件绝对路径
    private String mFileAbsolutePath;

    private String md5;
    /**
     * Values 0 to 4, as the is* predicates read them. The manager writes it through setState and
     * updateStatus.
     */
    private int mState;

    //该任务当前的常速下载速度
    private int mNormalSpeed;

    //该任务当前的云端加速下载速度
    private int mAccelerateSpeed;

    //任务提交时间
    private long mDate;

    //任务是否自动续传
    private boolean mAlwaysTransfer;

    //文件的总大小
    private long totalSize;

    //已下载文件大小
    private long offsetSize;

    //获取下载地址时的颁发的加密串
    private String mAuthInfo;

    /**
     * Has no accessor and is only copied by fillTask.
     */
    private long mDownloadId;
}
