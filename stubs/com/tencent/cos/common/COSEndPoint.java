package com.tencent.cos.common;

/**
 * Stand-in for COS's region end points. Objects stay on this device, so the end point only names
 * the region.
 */
public enum COSEndPoint {
    COS_GZ
}
