package com.tencent.base.os.clock;

/** Stand-in for the WNS base library's OnClockListener. */
public interface OnClockListener {
    boolean onClockArrived(Clock clock);
}
