package com.tencent.tiny.iptransform;

/** Stand-in for the Tiny SDK's ITinyIPTrans: resolves the channel's host. */
public interface ITinyIPTrans {
    TinyIPTransResult getIPWithDomain(String domain);
}
