package com.tencent.httpproxy.api;

/**
 * Stand-in for the download proxy's record types: a normal download, or one prepared ahead.
 */
public enum RecordType {
    RECORD_TYPE_ENUM_NORMAL, RECORD_TYPE_ENUM_PREPARATION
}
