package com.tencent.msdk.dns.base.log;

/** Stand-in for the MSDK HTTPDNS ILogNode: a log sink. */
public interface ILogNode {
    void println(int priority, String tag, String msg, Throwable throwable);
}
