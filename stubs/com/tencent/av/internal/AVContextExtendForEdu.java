package com.tencent.av.internal;

/** Stand-in for the Tencent AV SDK: AVContextExtendForEdu. */
public class AVContextExtendForEdu {
}
