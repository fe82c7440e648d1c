package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMUser: an identifier with its tiny id. */
public class TIMUser {
    private String identifier = "";
    private long tinyId;
    private int sdkAppId;
    private String accountType;
    private String appIdAt3rd;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setTinyId(long tinyId) {
        this.tinyId = tinyId;
    }

    public long getTinyId() {
        return tinyId;
    }

    public void setSdkAppid(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
        this.appIdAt3rd = appIdAt3rd;
    }
}
