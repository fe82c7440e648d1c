package com.tencent.qapmsdk.athena.eventcon.enums;

/**
 * Stand-in for QAPM's breadcrumb option keys.
 */
public enum AthenaEventKey {
    APP, APP_CHANNEL_OPEN, APP_CHANNEL_INSTALL, UPLOAD_STRATEGY, UPLOAD_CRON_PERIOD, UPLOAD_REALTIME_PERIOD, FLAG, LABEL
}
