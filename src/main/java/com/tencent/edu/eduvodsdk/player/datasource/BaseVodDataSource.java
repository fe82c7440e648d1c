/*
 * Mutable bean holding the fields shared by on-demand video sources: source type, local and
 * encrypted flags, term, course and task ids, requested definition and a direct play path. The
 * fields are protected, so subclasses such as SingleVodDataSource can read them directly, as its
 * toString does.
 */
package com.tencent.edu.eduvodsdk.player.datasource;

import com.tencent.edu.eduvodsdk.EduVodDataSourceType;

/**
 * <pre>
 * 点播Vod数据源基类
 * </pre>
 */
public class BaseVodDataSource {
    /**
     * Null until set, so code reading the type must handle a source that was never configured.
     */
    protected EduVodDataSourceType vodDataSourceType;
    protected boolean localVideo;
    protected int     termId;
    protected int     courseId;
    /**
     * The task id is a long while the term and course ids are ints, so only task values may exceed
     * int range.
     */
    protected long    taskId;
    protected String  videoDefinition;
    protected boolean encryptQCloud;
    /**
     * Null unless set; nothing here ties it to localVideo or to the source type.
     */
    protected String  directPlayPath;

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public EduVodDataSourceType getVodDataSourceType() {
        return vodDataSourceType;
    }

    public void setVodDataSourceType(EduVodDataSourceType vodDataSourceType) {
        this.vodDataSourceType = vodDataSourceType;
    }

    public boolean isLocalVideo() {
        return localVideo;
    }

    public void setLocalVideo(boolean localVideo) {
        this.localVideo = localVideo;
    }

    public String getVideoDefinition() {
        return videoDefinition;
    }

    public void setVideoDefinition(String videoDefinition) {
        this.videoDefinition = videoDefinition;
    }

    public boolean isEncryptQCloud() {
        return encryptQCloud;
    }

    public void setEncryptQCloud(boolean encryptQCloud) {
        this.encryptQCloud = encryptQCloud;
    }

    public String getDirectPlayPath() {
        return directPlayPath;
    }

    public void setDirectPlayPath(String directPlayPath) {
        this.directPlayPath = directPlayPath;
    }


}
