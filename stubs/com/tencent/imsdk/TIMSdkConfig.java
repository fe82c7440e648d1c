package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMSdkConfig. */
public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean testEnv;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    /**
     * These three log setters ignore their argument, unlike the SDK's.
     */
    public TIMSdkConfig enableLogPrint(boolean enable) {
        return this;
    }

    public TIMSdkConfig setLogLevel(int level) {
        return this;
    }

    public TIMSdkConfig setLogPath(String path) {
        return this;
    }

    public TIMSdkConfig setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
        return this;
    }
}
