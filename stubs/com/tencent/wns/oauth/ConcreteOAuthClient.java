package com.tencent.wns.oauth;

import com.tencent.wns.data.UserId;

/** Stand-in for the WNS SDK's ConcreteOAuthClient: one code-based sign-in in progress. */
public class ConcreteOAuthClient {

    private String openId;
    private int loginType;
    private UserId userId;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }
}
