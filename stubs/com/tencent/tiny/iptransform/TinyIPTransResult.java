package com.tencent.tiny.iptransform;

/** Stand-in for the Tiny SDK's TinyIPTransResult: an address with its port, scheme and header. */
public class TinyIPTransResult {

    public String ip;
    public final ExtraInfo extraInfo = new ExtraInfo();

    public static class ExtraInfo {
        public int port;
        public String scheme;
        public String extraHeader;
    }
}
