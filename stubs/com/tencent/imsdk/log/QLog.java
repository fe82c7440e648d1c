package com.tencent.imsdk.log;

/** Stand-in for the IM SDK: QLog. */
public class QLog {
}
