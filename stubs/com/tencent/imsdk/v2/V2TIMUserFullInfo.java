package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMUserProfile;

/** Stand-in for the IM SDK's V2TIMUserFullInfo. */
public class V2TIMUserFullInfo extends V2TIMUserInfo {
    void setTIMUserProfile(TIMUserProfile profile) {
        this.profile = profile;
    }
}
