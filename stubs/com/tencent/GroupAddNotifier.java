package com.tencent;

/** Stand-in for the IM SDK (old TIM API): GroupAddNotifier. */
public class GroupAddNotifier {
}
