package com.tencent.imcore;

/** Stand-in for the IM SDK core (imcore): UploadLogFileOpt. */
public class UploadLogFileOpt {
}
