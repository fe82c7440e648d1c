package com.tencent.edu.arm.player.misc;

/**
 * One audio, video or subtitle track of the media.
 */
public interface ITrackInfo {
    int getTrackType();

    String getLanguage();
}
