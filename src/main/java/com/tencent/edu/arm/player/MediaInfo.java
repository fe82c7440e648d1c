package com.tencent.edu.arm.player;

/**
 * Which player and decoders play the current media.
 */
public class MediaInfo {
    public String mediaPlayerName;
    public String videoDecoder;
    public String audioDecoder;
}
