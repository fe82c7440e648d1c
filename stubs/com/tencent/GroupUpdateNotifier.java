package com.tencent;

/** Stand-in for the IM SDK (old TIM API): GroupUpdateNotifier. */
public class GroupUpdateNotifier {
}
