package com.tencent.av.internal;

import com.tencent.av.sdk.AVContext;

/** Stand-in for the Tencent AV SDK's internal education extension of AVContext. */
public class AVContextExtendForEdu {
    private AVContext context;

    public void setContext(AVContext context) {
        this.context = context;
    }
}
