/*
 * Mutable data holder for a URL plus its bitrate, size, width, height, duration, expiry,
 * definition, audio and video codec names and a speed-HD flag. It does no checks or conversion, so
 * each field keeps its Java default (zero, false or null) until its setter runs. The fields are
 * package-private, so classes in this package can also write them directly without the setters.
 */
package com.tencent.edu.eduvodsdk.qcloud.qcloud;

public class TranscodeItem {
    int    bitrate;
    /**
     * Unlike the other numeric fields, size is a long, so values above the int range still fit.
     */
    long   size;
    int    width;
    int    height;
    int    duration;
    /**
     * Units for expire, duration and bitrate are not fixed here; each holds whatever number the
     * caller sets.
     */
    int    expire;
    int    definition;
    boolean speedHd;
    String url;
    String audioCodec;
    String videoCodec;

    public void setIsSpeedHd(boolean isSpeedHd){
        speedHd = isSpeedHd;
    }

    public boolean isSpeedHd(){
        return speedHd;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getExpire() {
        return expire;
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public int getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDefinition() {
        return definition;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public String getUrl() {
        return url;
    }
}
