package com.tencent.av.sdk.extend;

import com.tencent.av.sdk.AVEndpoint;

/** Stand-in for the Tencent AV SDK's education extension of AVEndpoint. */
public class AVEndpointExtendForEdu {
    private AVEndpoint endpoint;

    public void setEndpoint(AVEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    public boolean hasMediaVideo() {
        return endpoint != null && endpoint.hasMediaVideo();
    }
}
