package com.tencent.qapmsdk.athena.eventcon.callback;

/**
 * Stand-in for QAPM's breadcrumb callback for a plain value the host supplies.
 */
public interface AthenaPlainCallback {
    String getValue();
}
