/*
 * Ordered playlist for one course, lesson and task that tracks the current entry by vid rather
 * than by index; moveToNextVideo advances currentVid using the index found by
 * getCurrentVideoIndex.
 */
package com.tencent.k12.module.txvideoplayer;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 类 PlayVideoList.java的实现描述：有序的视频列表
 */
public class PlayVideoList {
    private static final String mp4Format = "mp4";// 标清
    private static final String msdFormat = "msd";// 流畅
    private static final String sdFormat = "sd";// 标清
    private static final String hdFormat = "hd";// 高清
    private static final String shdFormat = "shd";// 超清
    private static final String fhdFormat = "fhd";// 蓝光
    public long courseId;
    public long lessonId;
    public long taskId;
    public String currentVid;
    public boolean isLive;
    public ArrayList<PlayBackVideoInfo> videoList;
    String defaultFormat;

    public PlayVideoList() {
        courseId = 0;
        lessonId = 0;
        taskId = 0;
        currentVid = "";
        isLive = false;
        videoList = new ArrayList<>();
        defaultFormat = mp4Format;// 默认播放格式：mp4
    }

    /**
     * Example: three entries with currentVid equal to the second vid gives index 1, moves to index
     * 2 and returns true; on the last entry it returns false and leaves currentVid unchanged. If
     * currentVid matches nothing, index 0 is assumed, so it moves to the second entry.
     */
    public boolean moveToNextVideo() {
        int curVideoIndex = getCurrentVideoIndex();
        if (curVideoIndex + 1 < videoList.size()) {
            ++curVideoIndex;
            currentVid = videoList.get(curVideoIndex).vid;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Linear scan comparing vids with TextUtils.equals; an empty list or an unmatched vid also
     * yields 0, so callers can't tell a miss from the first entry.
     */
    public int getCurrentVideoIndex() {
        int index = 0;
        for (PlayBackVideoInfo info : videoList) {
            if (TextUtils.equals(info.vid, currentVid)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    public static class PlayBackVideoInfo {
        public String vid;
        public String title;

        public PlayBackVideoInfo() {
            vid = "";
            title = "";
        }
    }
}
