package com.tencent.tiny.push;

import android.os.Bundle;

/** Stand-in for the Tiny SDK's TinyRequest: one push with its labels and body. */
public class TinyRequest {
    public String url;
    public Bundle labels;
    public byte[] bizBuf;
    public int bizBufType;
    public ExtInfo extInfo;

    public static class ExtInfo {
        public long seq;
        public String roomId;
        public int fromType;
        public String traceId;
        public int pushType;
        public long roomSeq;
        public ReliableConfig reliableConfig;
    }

    public static class ReliableConfig {
        public long reliableSeq;
    }
}
