package com.tencent.imsdk;

/** Stand-in for the IM SDK: IMMsfCoreProxy. */
public class IMMsfCoreProxy {
}
