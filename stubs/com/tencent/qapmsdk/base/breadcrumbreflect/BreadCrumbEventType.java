package com.tencent.qapmsdk.base.breadcrumbreflect;

/**
 * Stand-in for QAPM's breadcrumb event types.
 */
public enum BreadCrumbEventType {
    EVENT_LAUNCH_PERF, EVENT_PAGE_PERF, EVENT_SLOW_REQUEST, EVENT_HTTP_ERROR, EVENT_LAG, EVENT_CRASH, EVENT_ANR,
    EVENT_FOREGROUND, EVENT_BACKGROUND
}
