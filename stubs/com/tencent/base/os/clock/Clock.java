package com.tencent.base.os.clock;

/** Stand-in for the WNS base library's Clock: a named timer tick handed to OnClockListener. */
public class Clock {
}
