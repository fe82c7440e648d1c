package com.tencent.edu.eduvodsdk;

/**
 * Where a recorded video is served from: TVK, or QCloud VOD through the ARM player. The value is
 * the code sent in reports; 0 there means no video.
 */
public enum EduVodDataSourceType {
    EduVodDataSourceTypeTVK(1),
    EduVodDataSourceTypeARMQCloud(2);

    private final int value;

    EduVodDataSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
