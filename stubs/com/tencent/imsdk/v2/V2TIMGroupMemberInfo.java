package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMUserProfile;

/** Stand-in for the IM SDK's V2TIMGroupMemberInfo. */
public class V2TIMGroupMemberInfo extends V2TIMUserInfo {
    void setTimUserProfile(TIMUserProfile profile) {
        this.profile = profile;
    }
}
