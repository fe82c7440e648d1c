package com.tencent.edu.eduvodsdk.qcloud.download;

/**
 * What to download: the authenticated file, the quality (0 is the source video) and the drm token.
 */
public class ARMVodDownloadDataSource {
    ARMPlayerAuthBuilder authBuilder;
    int quality;
    String token;

    public ARMVodDownloadDataSource(ARMPlayerAuthBuilder authBuilder, int quality) {
        this.authBuilder = authBuilder;
        this.quality = quality;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
