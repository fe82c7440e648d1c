/*
 * Describes one video for the player monitors: vid, live-or-VOD type, local flag, term, course,
 * task name and VOD player value. It also holds a current definition and a list of available ones.
 * Instances come from the nested Builder, or from the constructor with only a vid set. After
 * creation only the definition and definition list can change.
 */
package com.tencent.k12.module.txvideoplayer.player;

import com.tencent.edu.utils.AssertUtils;

import java.util.List;

// 播放视频的信息
public class VideoInfo {
    private boolean localVideo;
    /**
     * Fixed at construction; a Builder with no setVid passes null here.
     */
    private final String vid;
    private String bizInfo;
    private PlayType playType;
    private DefinitionInfo definitionInfo;
    /**
     * Not set by the Builder; null until setDefinitionInfoList is called.
     */
    private List<DefinitionInfo> definitionInfoList;
    private int courseId;
    private int termId;
    private String taskName;
    /**
     * Placed first in every PlayerMonitor content string.
     */
    private int vodPlayer;


    /**
     * The live flag in PlayerMonitor content is set only for LIVE; VOD and null both read as not
     * live.
     */
    public enum PlayType {
        VOD, // 视频
        LIVE // 直播
    }

    public VideoInfo(String vid) {
        this.vid = vid;
    }

    /**
     * Collects values through chained setters, each returning the same Builder. Unset ints stay 0
     * and unset references stay null, except where build checks them.
     */
    public static class Builder {
        private String vid;
        private boolean localVideo;
        private String bizInfo;
        private PlayType playType;
        private DefinitionInfo definitionInfo;
        private long reservedLong;
        private float reservedFloat;
        private int courseId;
        private int termId;
        private String taskName;
        private int vodPlayer;

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder setIsLocalVideo(boolean b) {
            localVideo = b;
            return this;
        }

        public Builder setBizInfo(String bizInfo) {
            this.bizInfo = bizInfo;
            return this;
        }

        public Builder setPlayType(PlayType playType) {
            this.playType = playType;
            return this;
        }

        public Builder setDefinitionInfo(DefinitionInfo definitionInfo) {
            this.definitionInfo = definitionInfo;
            return this;
        }


        public Builder setCourseId(int id)
        {
            this.courseId = id;
            return this;
        }

        public Builder setTermId(int id)
        {
            this.termId = id;
            return this;
        }

        public Builder setTaskName(String name)
        {
            this.taskName = name;
            return this;
        }

        public Builder setVODPlayer(int player)
        {
            this.vodPlayer = player;
            return this;
        }

        /**
         * bizInfo and playType both go through AssertUtils.assertNonNull, so callers are expected
         * to set them. The builder's definitionInfo is carried over; setDefinitionInfo on the
         * result can still replace it.
         */
        public VideoInfo build() {
            VideoInfo videoInfo = new VideoInfo(vid);
            videoInfo.bizInfo = AssertUtils.assertNonNull(bizInfo);
            videoInfo.playType = AssertUtils.assertNonNull(playType);
            videoInfo.localVideo = localVideo;
            videoInfo.definitionInfo = this.definitionInfo;
            videoInfo.courseId  = this.courseId;
            videoInfo.termId = this.termId;
            videoInfo.taskName = this.taskName;
            videoInfo.vodPlayer = this.vodPlayer;
            return videoInfo;
        }
    }

    public String getVid() {
        return vid;
    }

    public boolean isLocalVideo() {
        return localVideo;
    }

    public String getBizInfo() {
        return bizInfo;
    }

    public PlayType getPlayType() {
        return playType;
    }

    /**
     * Replaces the definition copied from the Builder; the list of definitions is kept separately.
     */
    public void setDefinitionInfo(DefinitionInfo info) {
        definitionInfo = info;
    }
    public DefinitionInfo getDefinitionInfo() {
        return definitionInfo;
    }

    public void setDefinitionInfoList(List<DefinitionInfo> list){
        definitionInfoList = list;
    }

    public List<DefinitionInfo> getDefinitionInfoList(){
        return definitionInfoList;
    }
    /**
     * The term id goes both into report content and as a separate argument to the real-time
     * reports.
     */
    public int getTermId() {
        return termId;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * Read by PlayerMonitor.playPerStagesCost; the other reports use only the term id.
     */
    public int getCourseId() {
        return courseId;
    }

    public int getVODPlayer() {
        return vodPlayer;
    }
}
