package com.tencent.beacon.event.open;

/**
 * Stand-in for Beacon's event delivery types.
 */
public enum EventType {
    DT_NORMAL, DT_REALTIME
}
