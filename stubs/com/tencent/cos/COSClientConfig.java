package com.tencent.cos;

import com.tencent.cos.common.COSEndPoint;

/**
 * Stand-in for the COS client configuration: region, protocol and retry count.
 */
public class COSClientConfig {
    COSEndPoint endPoint = COSEndPoint.COS_GZ;
    String httpProtocol = "https://";
    int maxRetryCount = 1;

    public void setEndPoint(COSEndPoint endPoint) {
        this.endPoint = endPoint;
    }

    public void setHttpProtocol(String httpProtocol) {
        this.httpProtocol = httpProtocol;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }
}
