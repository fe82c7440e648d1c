package com.tencent;

/** Stand-in for the IM SDK (old TIM API): MemberQuitNotifier. */
public class MemberQuitNotifier {
}
