/*
 * Holds everything known about one download task: its type, progress counters, course and lesson
 * details, and the URLs, checksums and local paths of the payload it carries (course material, an
 * HTTP attachment, playback video, time slice or playback signal). getDownloadTaskId and toString
 * read only the field group that matches taskType, and the other groups stay at their defaults.
 * The task id is built lazily from that group and then cached. equals and hashCode both go through
 * the id, so two objects with the same type and key fields count as one task in sets and map keys.
 * Progress state is a plain int that the isWaiting-style predicates compare against fixed codes.
 */
package com.tencent.edu.download;

import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.utils.EduLog;

public class DownloadTaskInfo {
    /**
     * Defaults to false, and this class only stores it and returns it through setAlwaysTransfer
     * and alwaysTransfer().
     */
    private boolean alwaysTransfer = false;

    /**
     * Kept by reference and left out of the id, equals and hashCode, so swapping the runnable
     * never changes the task's identity.
     */
    private IDownloadRunnable downloadRunnable;

    /**
     * Filled once by getDownloadTaskId and kept from then on. Later changes to the type or key
     * fields do not alter it unless setDownloadTaskId replaces it or resets it to null.
     */
    private String downloadTaskId;// downloadTaskId = taskType + "." + taskMark (materialTaskId + materialFileId, 或 txc视频 id + definition)

    private String storageId;
    private boolean autoPause;

    //***********************课件资料下载信息 ****************************//
    private long materialTaskId;// 是套课件的任务id
    private String materialTeacherName;
    /**
     * Together with materialTaskId this forms the MATERIAL task id; for example, task 100 and file
     * 7 give "1.100.7".
     */
    private int materialFileId; // 每个课件ppt的fileId
    private String materialFileUrl;
    private String materialFileMd5;
    private String materialFileName;//保存在本地的文件名
    private String materialFileAbsolutePath;
    private String materialFileRelatePath;

    //***********************附件下载信息（附件、HTTP任务）**************************//
    private String annexFileUrl; //附件下载地址
    /**
     * toString subtracts this from totalSize to get the main video's size for all three video
     * types, so video tasks read it even though it sits in the attachment group.
     */
    private long annexFileSize;//附件大小
    /**
     * Serves as the key of HTTP_TASK ids, and getAnnexFileName also returns it, so it doubles as
     * the attachment's local file name.
     */
    private String annexFileMd5;//附件MD5
    /**
     * Whatever is stored here is replaced by annexFileMd5 on the next getAnnexFileName call.
     */
    private String annexFileName;//保存在本地的文件名
    private String annexFileAbsolutePath;
    private String annexFileRelatePath;
    private String annexIndexFileUrl;
    private String annexIndexFileAbsolutePath;
    private String annexSegmentFileDir;
    private String annexIndexFileUrlFileAbsolutePath;
    private long annexAllSegmentSize; // 片段文件的总大小

    //***********************回放视频信息*******************************//
    private boolean includeSubVideo = false;
    /**
     * Key of TXV_PlaybackVideo ids, used together with definition.
     */
    private String mainVid;
    /**
     * Second key part of the ids of all three video types; a null value appears as the text "null"
     * inside the id.
     */
    private String definition;
    private String subVid;
    /**
     * Together with annexFileSize, this is subtracted from totalSize when toString reports the
     * main video's size.
     */
    private long subVideoSize;
    /**
     * Defaults to "hd" until setSubVideoDefinition changes it, whereas the main video's definition
     * has no default.
     */
    private String subVideoDefinition = "hd";
    /**
     * Key of TXC_PlaybackVideo and ARM_QCloud_PlaybackVideo ids, and also the first key part of
     * PIP_TIME_SLICE and PLAYBACK_SIGNAL ids, so those tasks need it set too.
     */
    private String txcFid;
    private String txcSubFid;

    private String mainVidFileName;
    private String mainVidAbsolutePath;
    private String subVidFileName;
    private String subVidAbsolutePath;
    private boolean encryptQCloud;

    private String txcPlayPath;
    private String txcSubPlayPath;

    //***********************时间片信息*******************************//
    private String timeSliceUrl;
    private long timeSliceFileSize;
    private String timeSliceFileMd5;
    private String timeSliceFileAbsolutePath;
    private String timeSliceFileRelatePath;
    private String timeSliceFileName;

    //********************* 录制信号 ********************************//
    private String playbackSignalUrl;
    private long playbackSignalFileSize;
    private String playbackSignalFileMd5;
    private String playbackSignalFileAbsolutePath;
    private String playbackSignalFileRelatePath;
    private String playbackSignalFileName;

    //***********************必要下载信息********************************//
    private DownloadTaskType taskType;
    /**
     * Holds one of the codes read by isWaiting through isError; any value outside 0 to 4 makes all
     * five predicates return false.
     */
    private int state;
    private long offsetSize;
    /**
     * For video tasks, toString treats this as main video plus sub video plus attachment, since it
     * subtracts the other two to print the main size.
     */
    private long totalSize;
    /**
     * Added to accelerateSpeed by getDownloadSpeed.
     */
    private int normalSpeed;
    private int accelerateSpeed;
    private int courseType;
    private long lessonInfoTaskId;
    private String taskName;
    /**
     * Starts at 0, and every setCourseMode call logs before it changes this value.
     */
    private int courseMode = 0;

    //***********************课程信息，创建任务时需要填写******************//
    private long date;
    private int courseId;
    private String courseName;
    private int termId;
    private int subTermId;
    private long lessonId;
    private int lessonIndex;
    private String lessonName;
    private long teacherId;
    private String teacherName;
    private int showCourseColor;
    private String groupName;

    public String getMaterialTeacherName() {
        return materialTeacherName;
    }

    public void setMaterialTeacherName(String materialTeacherName) {
        this.materialTeacherName = materialTeacherName;
    }

    public String getTxcPlayPath() {
        return txcPlayPath;
    }

    public void setTxcPlayPath(String txcPlayPath) {
        this.txcPlayPath = txcPlayPath;
    }

    public String getTxcSubPlayPath() {
        return txcSubPlayPath;
    }

    public void setTxcSubPlayPath(String txcSubPlayPath) {
        this.txcSubPlayPath = txcSubPlayPath;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return this.date;
    }

    /**
     * Named getType although its setter is setTaskType. It returns null if no type was ever set,
     * and getDownloadTaskId then builds no id.
     */
    public DownloadTaskType getType() {
        return taskType;
    }

    /**
     * Set this before the first getDownloadTaskId call, because the id is built from the type at
     * that moment and kept afterwards.
     */
    public void setTaskType(DownloadTaskType type) {
        taskType = type;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int id) {
        courseId = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String name) {
        courseName = name;
    }

    public int getTermId() {
        return termId;
    }

    public void setTermId(int id) {
        termId = id;
    }

    public int getSubTermId() {
        return subTermId;
    }

    public void setSubTermId(int id) {
        subTermId = id;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long id) {
        lessonId = id;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    public void setLessonIndex(int index) {
        this.lessonIndex = index;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String name) {
        this.lessonName = name;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long id) {
        teacherId = id;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String name) {
        teacherName = name;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long size) {
        totalSize = size;
    }

    public int getShowCourseColor() {
        return showCourseColor;
    }

    public void setShowCourseColor(int color) {
        showCourseColor = color;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public long getLessonInfoTaskId() {
        return lessonInfoTaskId;
    }

    public void setLessonInfoTaskId(long id) {
        lessonInfoTaskId = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String name) {
        taskName = name;
    }

    public int getMaterialFileId() {
        return materialFileId;
    }

    public void setMaterialFileId(int id) {
        materialFileId = id;
    }

    public String getMaterialFileUrl() {
        return materialFileUrl;
    }

    public void setMaterialFileUrl(String url) {
        materialFileUrl = url;
    }

    public String getMaterialFileMd5() {
        return materialFileMd5;
    }

    public void setMaterialFileMd5(String md5) {
        materialFileMd5 = md5;
    }

    public String getAnnexFileUrl() {
        return annexFileUrl;
    }

    public void setAnnexFileUrl(String url) {
        annexFileUrl = url;
    }

    public String getAnnexFileMd5() {
        return annexFileMd5;
    }

    public void setAnnexFileMd5(String md5) {
        annexFileMd5 = md5;
    }

    public long getAnnexFileSize() {
        return annexFileSize;
    }

    public void setAnnexFileSize(long size) {
        annexFileSize = size;
    }

    public boolean isIncludeSubVideo() {
        return includeSubVideo;
    }

    public void setIncludeSubVideo(boolean includeSubVideo) {
        this.includeSubVideo = includeSubVideo;
    }

    public String getMainVid() {
        return mainVid;
    }

    public void setMainVid(String vid) {
        mainVid = vid;
    }

    public String getDefinition() {
        return this.definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getSubVid() {
        return subVid;
    }

    public void setSubVid(String vid) {
        subVid = vid;
    }

    public String getTxcFid() {
        return txcFid;
    }

    public void setTxcFid(String fid) {
        this.txcFid = fid;
    }

    public String getTxcSubFid() {
        return txcSubFid;
    }

    public void setTxcSubFid(String fid) {
        this.txcSubFid = fid;
    }

    public String getSubVideoDefinition() {
        return subVideoDefinition;
    }

    public void setSubVideoDefinition(String defn) {
        subVideoDefinition = defn;
    }

    public long getSubVideoSize() {
        return subVideoSize;
    }

    public void setSubVideoSize(long size) {
        subVideoSize = size;
    }

    public long getMaterialTaskId() {
        return materialTaskId;
    }

    public void setMaterialTaskId(long id) {
        materialTaskId = id;
    }

    public String getMaterialFileName() {
        return materialFileName;
    }

    public void setMaterialFileName(String name) {
        materialFileName = name;
    }

    /**
     * Whatever setAnnexFileName stored is ignored here: the method first copies annexFileMd5 into
     * annexFileName and then returns it. The result is therefore the MD5, or null when no MD5 is
     * set.
     */
    public String getAnnexFileName() {
        annexFileName = annexFileMd5;
        return annexFileName;
    }

    /**
     * The stored name lasts only until the next getAnnexFileName call, which overwrites it with
     * the MD5.
     */
    public void setAnnexFileName(String name) {
        annexFileName = name;
    }

    public String getAnnexFileAbsolutePath() {
        return annexFileAbsolutePath;
    }

    public void setAnnexFileAbsolutePath(String path) {
        annexFileAbsolutePath = path;
    }

    public String getAnnexFileRelatePath() {
        return annexFileRelatePath;
    }

    public void setAnnexFileRelatePath(String path) {
        annexFileRelatePath = path;
    }

    public String getAnnexIndexFileAbsolutePath() {
        return annexIndexFileAbsolutePath;
    }

    public void setAnnexIndexFileAbsolutePath(String path) {
        annexIndexFileAbsolutePath = path;
    }

    public String getAnnexIndexFileUrlFileAbsolutePath() {
        return annexIndexFileUrlFileAbsolutePath;
    }
    public void setAnnexIndexFileUrlFileAbsolutePath(String path) {
        annexIndexFileUrlFileAbsolutePath = path;
    }
    public String getAnnexSegmentFileDir() {
        return annexSegmentFileDir;
    }

    public void setAnnexSegmentFileDir(String annexSegmentFileDir) {
        this.annexSegmentFileDir = annexSegmentFileDir;
    }

    public String getAnnexIndexFileUrl() {
        return annexIndexFileUrl;
    }

    public void setAnnexIndexFileUrl(String annexIndexFileUrl) {
        this.annexIndexFileUrl = annexIndexFileUrl;
    }

    public long getAnnexAllSegmentSize() {
        return annexAllSegmentSize;
    }

    public void setAnnexAllSegmentSize(long annexAllSegmentSize) {
        this.annexAllSegmentSize = annexAllSegmentSize;
    }



    public String getMainVidFileName() {
        return mainVidFileName;
    }

    public void setMainVidFileName(String name) {
        mainVidFileName = name;
    }

    public String getMainVidAbsolutePath() {
        return mainVidAbsolutePath;
    }

    public void setMainVidAbsolutePath(String path) {
        mainVidAbsolutePath = path;
    }

    public String getSubVidFileName() {
        return subVidFileName;
    }

    public void setSubVidFileName(String name) {
        subVidFileName = name;
    }

    public String getSubVidAbsolutePath() {
        return subVidAbsolutePath;
    }

    public void setSubVidAbsolutePath(String path) {
        subVidAbsolutePath = path;
    }

    public String getMaterialFileAbsolutePath() {
        return materialFileAbsolutePath;
    }

    public void setMaterialFileAbsolutePath(String path) {
        materialFileAbsolutePath = path;
    }

    public String getMaterialFileRelatePath() {
        return materialFileRelatePath;
    }

    public void setMaterialFileRelatePath(String path) {
        materialFileRelatePath = path;
    }

    public int getState() {
        return state;
    }

    /**
     * Stores the code without a range check, so a value outside 0 to 4 is kept and every state
     * predicate returns false for it.
     */
    public void setState(int state) {
        this.state = state;
    }

    public long getOffsetSize() {
        return offsetSize;
    }

    public void setOffsetSize(long size) {
        offsetSize = size;
    }

    public int getNormalSpeed() {
        return normalSpeed;
    }

    public void setNormalSpeed(int speed) {
        normalSpeed = speed;
    }

    public int getAccelerateSpeed() {
        return accelerateSpeed;
    }

    public void setAccelerateSpeed(int speed) {
        accelerateSpeed = speed;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public boolean isAutoPause() {
        return autoPause;
    }
    public void setAutoPause(boolean autoPause) {
        this.autoPause = autoPause;
    }
    // 状态值：0 等待，1 下载中，2 暂停，3 完成，4 出错
    public boolean isWaiting() {
        return state == 0;
    }

    public boolean isDownloading() {
        return state == 1;
    }

    public boolean isPause() {
        return state == 2;
    }

    public boolean isFinish() {
        return state == 3;
    }

    public boolean isError() {
        return state == 4;
    }

    /**
     * Returns the sum of the two speeds; for example, normal 300 and accelerate 200 give 500.
     */
    public int getDownloadSpeed() {
        return normalSpeed + accelerateSpeed;
    }

    public void setAlwaysTransfer(boolean transfer) {
        alwaysTransfer = transfer;
    }

    public boolean alwaysTransfer() {
        return alwaysTransfer;
    }

    /**
     * Stored by reference only, and it takes no part in the id or in equality.
     */
    public void setDownloadRunnable(IDownloadRunnable runnable) {
        downloadRunnable = runnable;
    }

    public IDownloadRunnable getDownloadRunnable() {
        return downloadRunnable;
    }

    /**
     * Builds the id on the first call from taskType.intValue() and the type's key fields joined by
     * dots, then caches it. For example, ARM_QCloud_PlaybackVideo (7) with txcFid "f" and
     * definition "hd" gives "7.f.hd". Null key fields become the text "null". For a null type,
     * UNKNOWN, LIVE, VOD or ANNEX_TASK no branch matches, so the method returns null unless
     * setDownloadTaskId supplied an id.
     */
    public String getDownloadTaskId() {
        // The id is built only while the cache is null, so key fields changed afterwards leave it
        // unchanged. Call setDownloadTaskId(null) to force a rebuild from the current fields.
        if (downloadTaskId == null) {
            // Each branch starts with the type's single-digit code, so ids built here for
            // different types differ in their leading digit even when the key fields match.
            if (taskType == DownloadTaskType.MATERIAL) {
                downloadTaskId = taskType.intValue() + "." + materialTaskId + "." + materialFileId;
            } else if (taskType == DownloadTaskType.HTTP_TASK) {
                downloadTaskId = taskType.intValue() + "." + annexFileMd5;
            } else if (taskType == DownloadTaskType.TXV_PlaybackVideo) {
                downloadTaskId = taskType.intValue() + "." + mainVid + "." + definition;
            } else if (taskType == DownloadTaskType.TXC_PlaybackVideo || taskType == DownloadTaskType.ARM_QCloud_PlaybackVideo) {
                downloadTaskId = taskType.intValue() + "." + txcFid + "." + definition;
            } else if (taskType == DownloadTaskType.PIP_TIME_SLICE) {
                downloadTaskId = taskType.intValue() + "." + txcFid + "." + timeSliceUrl;
            } else if (taskType == DownloadTaskType.PLAYBACK_SIGNAL) {
                downloadTaskId = taskType.intValue() + "." + txcFid + "." + playbackSignalUrl;
            }
        }
        return downloadTaskId;
    }

    /**
     * Replaces the lazily built id. Passing null makes the next getDownloadTaskId rebuild the id
     * from the current fields. Changing the id while the object is in a hash set or is a map key
     * breaks lookups, because hashCode follows the id.
     */
    public void setDownloadTaskId(String id) {
        this.downloadTaskId = id;
    }

    public boolean isEncryptQCloud() {
        return encryptQCloud;
    }

    public void setEncryptQCloud(boolean encryptQCloud) {
        this.encryptQCloud = encryptQCloud;
    }

    public String getTimeSliceUrl() {
        return timeSliceUrl;
    }
    public void setTimeSliceUrl(String timeSliceUrl) {
        this.timeSliceUrl = timeSliceUrl;
    }

    public long getTimeSliceFileSize() {
        return timeSliceFileSize;
    }
    public void setTimeSliceFileSize(long timeSliceFileSize) {
        this.timeSliceFileSize = timeSliceFileSize;
    }

    public String getTimeSliceFileName() {
        return timeSliceFileName;
    }
    public void setTimeSliceFileName(String timeSliceFileName) {
        this.timeSliceFileName = timeSliceFileName;
    }

    public String getTimeSliceFileAbsolutePath() {
        return timeSliceFileAbsolutePath;
    }
    public void setTimeSliceFileAbsolutePath(String timeSliceFileAbsolutePath) {
        this.timeSliceFileAbsolutePath = timeSliceFileAbsolutePath;
    }

    public String getTimeSliceFileRelatePath() {
        return timeSliceFileRelatePath;
    }
    public void setTimeSliceFileRelatePath(String timeSliceFileRelatePath) {
        this.timeSliceFileRelatePath = timeSliceFileRelatePath;
    }

    public String getPlaybackSignalUrl() {
        return playbackSignalUrl;
    }
    public void setPlaybackSignalUrl(String playbackSignalUrl) {
        this.playbackSignalUrl = playbackSignalUrl;
    }

    public long getPlaybackSignalFileSize() {
        return playbackSignalFileSize;
    }
    public void setPlaybackSignalFileSize(long playbackSignalFileSize) {
        this.playbackSignalFileSize = playbackSignalFileSize;
    }

    public String getPlaybackSignalFileName() {
        return playbackSignalFileName;
    }
    public void setPlaybackSignalFileName(String playbackSignalFileName) {
        this.playbackSignalFileName = playbackSignalFileName;
    }

    public String getPlaybackSignalFileAbsolutePath() {
        return playbackSignalFileAbsolutePath;
    }
    public void setPlaybackSignalFileAbsolutePath(String playbackSignalFileAbsolutePath) {
        this.playbackSignalFileAbsolutePath = playbackSignalFileAbsolutePath;
    }

    public String getPlaybackSignalFileRelatePath() {
        return playbackSignalFileRelatePath;
    }
    public void setPlaybackSignalFileRelatePath(String playbackSignalFileRelatePath) {
        this.playbackSignalFileRelatePath = playbackSignalFileRelatePath;
    }

    public String getPlaybackSignalFileMd5() {
        return playbackSignalFileMd5;
    }
    public void setPlaybackSignalFileMd5(String playbackSignalFileMd5) {
        this.playbackSignalFileMd5 = playbackSignalFileMd5;
    }

    public int getCourseMode() {
        return courseMode;
    }

    public void setCourseMode(int courseMode) {
        // Logs on every call, even when the mode does not change, and records lessonId as it is at
        // the time of the call.
        EduLog.i("DownloadTaskInfo", " lesson id %s course mode %s", lessonId, courseMode);

        this.courseMode = courseMode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public int hashCode() {
        return getDownloadTaskId().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Two tasks are equal when their ids match, whatever their other fields hold. This
        // object's id must be non-null, since equals is called on it.
        if (o != null && o instanceof DownloadTaskInfo) {
            DownloadTaskInfo info = (DownloadTaskInfo) o;
            return getDownloadTaskId().equals(info.getDownloadTaskId());
        }
        // Reached for null and for objects that are not a DownloadTaskInfo; the identity
        // comparison is always false for these.
        return super.equals(o);
    }

    @Override
    public String toString() {
        // Chooses the output format by taskType. Material, HTTP and the three video types print
        // the id, state and file details, while time slice and signal tasks print only a prefix
        // and their URL.
        if (taskType == DownloadTaskType.MATERIAL) /*课件型任务*/ {
            return "taskType: Material, downloadTaskId:" + getDownloadTaskId() + ", state:" + getState() + ", materialFileName:" +
                   getMaterialFileName() + ", materialMd5:" + getMaterialFileMd5() + ", absolutePath:" + getMaterialFileAbsolutePath() + ", " + "" +
                   "materialOffset" + getOffsetSize() + ", materialFileSize:" + getTotalSize();

        } else if (taskType == DownloadTaskType.HTTP_TASK) /*HTTP任务*/ {
            // Calls getAnnexFileName, so printing an HTTP task also resets annexFileName to the
            // MD5.
            return "taskType: HTTP_TASK, " + "downloadTaskId:" + getDownloadTaskId() + ", state:" + getState() + ", annexFileName:" + getAnnexFileName() +
                   ", annexMd5" + ":"
                   + "" + getAnnexFileMd5() + ", absolutePath:" + getAnnexFileAbsolutePath() + ", annexOffset" + getOffsetSize() + ", annexFileSize:" +
                   getTotalSize() + ""
                   + ", annexIndexFilePath:" + getAnnexIndexFileAbsolutePath() + ", annexSegmentDirPath:" + getAnnexSegmentFileDir() + ", annexIndexFileUrl:" + getAnnexIndexFileUrl()
                   + "，course mode " + getCourseMode() + ", group name " + getGroupName();
        } else if (taskType == DownloadTaskType.TXV_PlaybackVideo) /*腾讯云点播回放视频任务*/ {
            // The main video size is derived, not stored: totalSize 1000 with subVideoSize 300 and
            // annexFileSize 50 prints 650.
            return "taskType: TxyPlaybackVideo, downloadTaskId:" + getDownloadTaskId() + ", state:" + getState() + ", mainVidTaskSize:" + String
                    .valueOf(getTotalSize() - getSubVideoSize() - getAnnexFileSize()) + ", annexFileUrl:" + getAnnexFileUrl() + ", annexFileMd5:" +
                                                                                                                                     getAnnexFileMd5() + ", annexFileSize:" + getAnnexFileSize() +
                                                                                                                                     ", includeSubVideo:" + isIncludeSubVideo() + ", subVid:" + getSubVid() + ", subVidTaskSize" + ":" + ""
                   + getSubVideoSize() + ", offsetSize:" + getOffsetSize() + ", totalSize:" + getTotalSize() + ", annexIndexFilePath:" +
                   getAnnexIndexFileAbsolutePath() + ", " + "annexSegmentDirPath:" + getAnnexSegmentFileDir() + ", annexIndexFileUrl:" + getAnnexIndexFileUrl()
                   + "，course mode " + getCourseMode() + ", group name " + getGroupName();
        } else if (taskType == DownloadTaskType.TXC_PlaybackVideo) {
            // Prints the same derived main size as the TXV branch, but shows the sub video's txc
            // file id instead of subVid.
            return "taskType: TxcPlaybackVideo, downloadTaskId:" + getDownloadTaskId() + ", state:" + getState() + ", mainTxcVideoSize:" + String
                    .valueOf(getTotalSize() - getSubVideoSize() - getAnnexFileSize()) + ", annexFileUrl:" + getAnnexFileUrl() + ", annexFileMd5:" +
                                                                                                                                     getAnnexFileMd5() + ", annexFileSize:" + getAnnexFileSize() +
                                                                                                                                     ", includeSubVideo:" + isIncludeSubVideo() + ", subTxcFileId:" + getTxcSubFid()
                   + ", subVidTaskSize:" + getSubVideoSize() + ", offsetSize:" + getOffsetSize() + ", totalSize:" + getTotalSize() + ", " + "annexIndexFilePath:" + getAnnexIndexFileAbsolutePath() + ", annexSegmentDirPath:" +
                   getAnnexSegmentFileDir() + ", annexIndexFileUrl:" + getAnnexIndexFileUrl() + "，course mode " + getCourseMode() + ", group name "
                   + getGroupName();
        } else if (taskType == DownloadTaskType.ARM_QCloud_PlaybackVideo) {
            return "taskType: ARMQCloudVideo, downloadTaskId:" + getDownloadTaskId() + ", state:" + getState() + ", mainTxcVideoSize:" + String
                    .valueOf(getTotalSize() - getSubVideoSize() - getAnnexFileSize()) + ", annexFileUrl:" + getAnnexFileUrl() + ", annexFileMd5:" +
                   getAnnexFileMd5() + ", annexFileSize:" + getAnnexFileSize() + ", includeSubVideo:" + isIncludeSubVideo() + ", subTxcFileId:" + getTxcSubFid()
                   + ", subVidTaskSize:" + getSubVideoSize() + ", offsetSize:" + getOffsetSize() + ", totalSize:" + getTotalSize() + ", " +
                   "annexIndexFilePath:" +
                   getAnnexIndexFileAbsolutePath() + ", annexSegmentDirPath:" + getAnnexSegmentFileDir() + ", annexIndexFileUrl:" +
                   getAnnexIndexFileUrl() + "，course mode " + getCourseMode() + ", group name " + getGroupName();
        } else if (taskType == DownloadTaskType.PIP_TIME_SLICE) {
            // Unlike the id, this text leaves out the type number and txcFid.
            return "timeSlice" + "." + timeSliceUrl;
        } else if (taskType == DownloadTaskType.PLAYBACK_SIGNAL) {
            return "playbackSignal" + "." + playbackSignalUrl;
        } else {
            // Reached for a null type, UNKNOWN, LIVE, VOD and ANNEX_TASK.
            return "Unknown type!";
        }
    }

    public void setTimeSliceFileMd5(String md5) {
        this.timeSliceFileMd5 = md5;
    }
    public String getTimeSliceFileMd5() {
        return timeSliceFileMd5;
    }
}
