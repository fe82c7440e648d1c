package com.tencent;

/** Stand-in for the old IM SDK's TIMUser: who logs in. */
public class TIMUser {
    private String identifier = "";
    /**
     * These two go unread here, though the old SDK's login sent them.
     */
    private String accountType;
    private String appIdAt3rd;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
        this.appIdAt3rd = appIdAt3rd;
    }
}
