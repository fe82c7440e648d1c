package com.tencent.imsdk.manager;

/** Stand-in for the IM SDK: BaseManager. */
public class BaseManager {
}
