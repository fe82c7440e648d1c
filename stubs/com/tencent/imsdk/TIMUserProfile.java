package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMUserProfile. */
public class TIMUserProfile {
    private String identifier;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
