package com.tencent.msdk.dns.core;

/** Stand-in for the MSDK HTTPDNS lookup-extra type (name as the SDK ships it). */
public interface f {
    interface a {
    }
}
