package com.tencent.av.sdk.extend;

import com.tencent.av.sdk.AVContext;

/** Stand-in for the Tencent AV SDK's education extension of AVContext: keeps the business settings. */
public class AVContextExtendForEdu {
    private AVContext context;
    private int bussType;
    private int authType;
    private byte[] extraData;

    public void setContext(AVContext context) {
        this.context = context;
    }

    public void setBussType(int bussType) {
        this.bussType = bussType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}
