package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMManager. */
public class TIMManager {
}
