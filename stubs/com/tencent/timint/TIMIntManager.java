package com.tencent.timint;

/** Stand-in for the IM SDK internal (timint): TIMIntManager. */
public class TIMIntManager {
}
