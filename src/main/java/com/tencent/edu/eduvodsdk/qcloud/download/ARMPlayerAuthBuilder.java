/*
 * Holds the authorization parameters for a play-info request. ARMVodDownloadManager passes them
 * unchanged to QCloudApi.get in the order appId, fileId, timeout, us, exper, sign, and passes the
 * https flag to QCloudApi.setHttps first.
 */
package com.tencent.edu.eduvodsdk.qcloud.download;

public class ARMPlayerAuthBuilder {
    int         appId;
    String      fileId;
    String      timeout;
    /**
     * Starts at -1 when setExper is never called, and that value is forwarded to QCloudApi.get as
     * is.
     */
    int         exper = -1;
    String      sign;
    String      us;
    protected   boolean https;  // 是否是https

    public int getAppId() {
        return appId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getTimeout() {
        return timeout;
    }

    public int getExper() {
        return exper;
    }

    public String getSign() {
        return sign;
    }

    public String getUs() {
        return us;
    }

    public boolean isHttps() {return https;}

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public void setExper(int exper) {
        this.exper = exper;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }
}
