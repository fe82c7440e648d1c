package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMSdkConfig. */
public class TIMSdkConfig {
}
