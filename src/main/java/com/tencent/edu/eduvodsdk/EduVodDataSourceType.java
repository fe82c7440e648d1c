package com.tencent.edu.eduvodsdk;

/**
 * Where a recorded video is served from: QCloud VOD through the ARM player, or TVK.
 */
public enum EduVodDataSourceType {
    EduVodDataSourceTypeARMQCloud,
    EduVodDataSourceTypeTVK
}
