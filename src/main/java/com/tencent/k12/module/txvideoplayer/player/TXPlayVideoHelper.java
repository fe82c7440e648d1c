/*
 * Keeps the playback list and the entry for the video now playing, both as PlayVideoInfo records.
 * The current entry is matched to the list by videoId alone, which index lookup and moving to the
 * next video rely on. copy rebuilds the list from another helper with fresh records and copies the
 * other current entry into this one's existing object. Outside holders of currentPlayVideoInfo
 * therefore see the new values.
 */
package com.tencent.k12.module.txvideoplayer.player;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.ArrayList;

public class TXPlayVideoHelper {


    /**
     * Mutable record of one playable video. Fields are public and default to zero, false, empty
     * strings and HD_KEY for definition, while the object and enum fields stay null.
     */
    public static class PlayVideoInfo {
        public int courseId = 0;
        public int termId = 0;
        public long beginPos = 0;
        public long endPos = 0;
        public String videoId = "";
        public String bizInfo = "";
        public String taskName = "";
        public boolean isLocal = false;
        public String definition = HD_KEY;
        public String url = "";
        public String backupUrl = "";
        public long duration = 0;
        public String token = "";
        public int vodType = 0;
        public long startTime = 0;
        public PbLessonInfo.PlayBackVideoInfo playBackVideoInfo;
        public EduVodDataSourceType dataSourceType;
        public boolean isOnline;
        public @EduCourseMode int courseMode;
        static public final String MP4_KEY = "mp4"; // mp4清晰度标志
        static public final String MSD_KEY = "msd";   // 极速
        static public final String SD_KEY = "sd";    // 标清
        static public final String HD_KEY = "hd";  // 高清
        static public final String SHD_KEY = "shd";   // 超清
        static public final String FHD_KEY = "fhd";   // 全高清

        public PlayVideoInfo(){

        }
        /**
         * Sets only the listed fields, and beingPos lands in beginPos. videoId, url, backupUrl,
         * token, duration, bizInfo, isLocal and dataSourceType keep their defaults.
         */
        public PlayVideoInfo(PbLessonInfo.PlayBackVideoInfo playBackVideoInfo, int courseId, String taskName, int termId, long beingPos, int vodType, long endPos, String definition,  boolean isOnline, long startTime, @EduCourseMode int courseMode) {
            this.playBackVideoInfo = playBackVideoInfo;
            this.courseId = courseId;
            this.taskName = taskName;
            this.termId = termId;
            this.beginPos = beingPos;
            this.vodType = vodType;
            this.definition = definition;
            this.isOnline = isOnline;
            this.endPos = endPos;
            this.startTime = startTime;
            this.courseMode = courseMode;
        }

        /**
         * Copies field by field and leaves vodType and courseMode unchanged; playBackVideoInfo and
         * dataSourceType become shared references.
         */
        void copyFrom(PlayVideoInfo from) {
            courseId = from.courseId;
            termId = from.termId;
            beginPos = from.beginPos;
            endPos = from.endPos;
            videoId = from.videoId;
            bizInfo = from.bizInfo;
            taskName = from.taskName;
            isLocal = from.isLocal;
            definition = from.definition;
            url = from.url;
            backupUrl = from.backupUrl;
            duration = from.duration;
            token = from.token;
            dataSourceType = from.dataSourceType;
            playBackVideoInfo = from.playBackVideoInfo;
            isOnline = from.isOnline;
            startTime = from.startTime;
        }
    }

    private ArrayList<PlayVideoInfo> playBackVideoList = new ArrayList<>();
    private PlayVideoInfo currentPlayVideoInfo = new PlayVideoInfo();

    public void copy(TXPlayVideoHelper new_playVideoInfo) {
        // 拷贝属性
        playBackVideoList.clear();
        for (PlayVideoInfo info : new_playVideoInfo.getPlayBackVideoList()) {
            PlayVideoInfo playVideoInfo = new PlayVideoInfo();
            playVideoInfo.copyFrom(info);
            playBackVideoList.add(playVideoInfo);
        }
        currentPlayVideoInfo.copyFrom(new_playVideoInfo.getCurrentPlayVideoInfo());
    }

    public PlayVideoInfo getCurrentPlayVideoInfo() {
        return currentPlayVideoInfo;
    }

    /**
     * Replaces the object itself, so the caller and this helper now share one record.
     */
    public void setCurrentPlayVideoInfo(PlayVideoInfo currentPlayVideoInfo) {
        this.currentPlayVideoInfo = currentPlayVideoInfo;
    }

    /**
     * Updates the existing record in place. courseId, termId, positions, bizInfo, taskName,
     * isLocal, definition, vodType and courseMode keep their current values.
     */
    public void setCurrentPlayVideoInfo(String videoId, PlayVideoInfo videoInfo) {
        currentPlayVideoInfo.videoId = videoId;
        currentPlayVideoInfo.url = videoInfo.url;
        currentPlayVideoInfo.duration = videoInfo.duration;
        currentPlayVideoInfo.backupUrl = videoInfo.backupUrl;
        currentPlayVideoInfo.token = videoInfo.token;
        currentPlayVideoInfo.dataSourceType = videoInfo.dataSourceType;
        currentPlayVideoInfo.playBackVideoInfo = videoInfo.playBackVideoInfo;
        currentPlayVideoInfo.isOnline = videoInfo.isOnline;
        currentPlayVideoInfo.startTime = videoInfo.startTime;
    }

    public ArrayList<PlayVideoInfo> getPlayBackVideoList() {
        return playBackVideoList;
    }

    public void setPlayBackVideoList(ArrayList<PlayVideoInfo> playBackVideoList) {
        this.playBackVideoList = playBackVideoList;
    }

    // 获取当前视频
    public int getCurrentVideoIndex() {
        // Linear search by videoId, where TextUtils.equals treats two nulls as equal. With ids a,
        // b, c and current b the result is 1. A missing match, a null list or a null current entry
        // also gives 0, the same as a match at the first slot.
        int index = 0;
        if (playBackVideoList != null && currentPlayVideoInfo != null) {
            for (PlayVideoInfo videoInfo :playBackVideoList) {
                if (TextUtils.equals( videoInfo.videoId, currentPlayVideoInfo.videoId)) {
                    return  index;
                }
                index++;
            }
        }
        return 0;
    }

    // 切换到列表中的下一个视频
    public boolean moveToNextVideo() {
        if (playBackVideoList != null && currentPlayVideoInfo != null) {
            int index = getCurrentVideoIndex();
            // Example: current at index 2 of three entries gives 3, which is not below the size,
            // so nothing changes and false is returned. A current id not in the list starts from 0
            // and moves to index 1.
            int tmpIndex = index+1;

            if (tmpIndex < playBackVideoList.size()) {
                // Only videoId changes; url, token and the other fields still describe the
                // previous video until updated.
                currentPlayVideoInfo.videoId = playBackVideoList.get(tmpIndex).videoId;
                return true;
            }
        }
        return false;
    }
}
