package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMUserProfile;

/** Stand-in for the IM SDK's V2TIMUserInfo: a user seen through its profile. */
public class V2TIMUserInfo {
    TIMUserProfile profile = new TIMUserProfile();

    public String getUserID() {
        return profile.getIdentifier();
    }
}
