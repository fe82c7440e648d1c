package com.tencent.ugc;

/** Stand-in for the LiteAV UGC SDK: TXUGCRecord. */
public class TXUGCRecord {
}
