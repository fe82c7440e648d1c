package com.tencent;

/** Stand-in for the IM SDK (old TIM API): GroupDeleteNotifier. */
public class GroupDeleteNotifier {
}
